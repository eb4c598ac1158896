package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtInvalidParamException;

/**
 * This class is used to remove whitespace from strings according to a given rule
 */
public final class WhitespaceUtils 
{
    public static String preserve(String s)
    {
	// Preserve only drops carriage returns and keeps tabs and line feeds; strings without a CR are
	// returned as the same object.
	if (s.indexOf((char) 0x0D) == -1)
            return(s);
	else
	{
            StringBuffer b = new StringBuffer(s.length());
    		
            for (int i = 0; i < s.length(); i++)
            {
                if (s.charAt(i) != 0xD)
                    b.append(s.charAt(i));
            }
    	
            return(b.toString());
	}
    }
    
    public static String replace(String s)
    {
	// The CR is removed first, so a CR LF pair becomes one space rather than two.
	return(preserve(s).replace('\t', ' ').replace('\n', ' '));
    }
    
    public static String collapse(String s)
    {
	// Starting as true makes leading whitespace count as a run, so a string that begins with
	// whitespace is rebuilt.
	boolean needTranslate = false, lastWasSpace = true;
    	
	// check for any of the following conditions requiring us to rewrite the string
	for (int i = 0, strlen = s.length(); i < strlen; i++)
	{
            char c = s.charAt(i);
    			
            if (c == (char) 0xD || c == '\t' || c == '\n' || c == ' ')
            {
                if (lastWasSpace)
                {	// two or more spaces in sequence ... we need to translate
                    needTranslate = true;
                    break;
                }
    				
                // we didn't previously see a space, but it is one now
                else if (c == ' ')
                    lastWasSpace = true;
                    
                else
                {	// string contains a character that needs to be removed
                    needTranslate = true;
                    break;
                }
            }
                
            else
                lastWasSpace = false;
        }
		
    	if (needTranslate)
    	{	// we saw a condition that requires us to translate characters
            // Reset so that leading whitespace is dropped rather than turned into a space.
            lastWasSpace = true;
    			
            StringBuffer b = new StringBuffer(s.length());
    		
            for (int i = 0, strlen = s.length(); i < strlen; i++)
            {
                char c = s.charAt(i);
    			
                // A CR is dropped without ending the current run, so "a\r b" becomes "a b".
                if (c == (char) 0xD)
                    // do nothing
                    ;
        			
                else if (c == '\t' || c == '\n' || c == ' ')
                {
                    if (!lastWasSpace)
                    {
                            b.append(' ');
                            lastWasSpace = true;
                    }
                }
        			
                else
                {	// non-whitespace character
                    b.append(c);
                    lastWasSpace = false;
                }
            }
    		
            // At most one trailing space can remain because runs are already collapsed to a single
            // space.
            if (b.length() > 0 && b.charAt(b.length() - 1) == ' ')
                return(b.substring(0, b.length() - 1));
            else
                return(b.toString());
    	}
    	else
    	{	// nothing to do
    		// This path only sees single spaces between words, so removing one trailing space is
    		// enough.
    		if (s.length() > 0 && s.charAt(s.length() - 1) == ' ')
                    return(s.substring(0, s.length() - 1));
                else
                    return(s);
    	}
    }
    	
    public static String applyRule(WhitespaceRule rule, String val)
        throws LtInvalidParamException
    {
        // Rules are compared by identity, which relies on readResolve for deserialized rules; null
        // or any other object gets LtInvalidParamException.
        if (rule == WhitespaceRule.Collapse)
            return(collapse(val));
	else if (rule == WhitespaceRule.Preserve)
            return(preserve(val));
	else if (rule == WhitespaceRule.Replace)
            return(replace(val));
	else
            throw new LtInvalidParamException("Unknown WhitespaceRule " + rule);
    }
}
