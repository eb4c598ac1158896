package com.daltenex.ltxmllib5;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * This class defines how whitespace is handled
 */
public final class WhitespaceRule implements Serializable 
{
	/** Preserve whitespace */
	public static WhitespaceRule Preserve = new WhitespaceRule("Preserve");
	
	/** Replace all #x9 (tab), #xA (line feed) and #xD (carriage return) characters with #x20 (space) */
	public static WhitespaceRule Replace  = new WhitespaceRule("Replace");
	
	/** After the processing implied by replace, contiguous sequences of #x20's
	     * are collapsed to a single #x20, and initial and/or final #x20's are
	     * deleted.
         */
	public static WhitespaceRule Collapse = new WhitespaceRule("Collapse");
	
	/** the name of the whitespace rule*/
    private final String name;
    
    /**
     * The constructor is private, so the three static instances are the only rules created here
     * and can be compared with ==.
     */
    private WhitespaceRule(String name) 
    {
        this.name = name;
    }
    
    /**
     * @return the name of the whitespace rule
     */
    
    public String toString() 
    {
        return name;
    }
    
    /**
     * resolves serialized WhitespaceRule objects
     */
    private Object readResolve() throws ObjectStreamException 
    {
	// Maps a deserialized copy back to the matching static instance so == comparisons such as
	// those in applyRule still work; an unknown name resolves to null.
	if (this.name.compareTo("Preserve") == 0)
            return(Preserve);
	else if (this.name.compareTo("Replace") == 0)
            return(Replace);
	else if (this.name.compareTo("Collapse") == 0)
            return(Collapse);
	else
            return(null);
    }
}
