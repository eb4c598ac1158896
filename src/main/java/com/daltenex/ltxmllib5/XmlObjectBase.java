/*
 * Abstract base for XML-bound objects that provides the public save and load entry points and
 * leaves the element- and attribute-level work to subclasses through the abstract toXml,
 * attributesToXml and fromXml. Saving wraps a file, byte array or string in a 2048-character
 * buffered writer for the chosen encoding. It then writes the optional declaration, the
 * ValueValidator header comment and the root element, with the target namespace passed as the
 * prefix argument. Loading parses with XmlDocumentXerces and hands the document element and its
 * first child element to the subclass fromXml. Protected helpers keep a choice group to one
 * selected member, check mandatory properties and element names, read collections and match
 * elements by name and namespace.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlDocument;
import com.daltenex.ltxmllib5.dom.XmlDocumentXerces;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidNamespaceException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Each public save and load entry runs LicenseChecker.checkLicense first and throws LtException
 * once isTrialExpired reports true, before any file is opened or any text is parsed.
 */
public abstract class XmlObjectBase implements XmlObjectInterface
{
    
    // -------------------------------------------------
    // MARK: Public Abstract Methods
    // -------------------------------------------------
    
    public abstract XmlObjectBase getBase();
    /**
     * Used by every save path as the namespace argument given to the root toXml call.
     */
    public abstract String getTargetNamespace();
    public abstract String getNamespace();
    
    // Class specific implementation parts of Xml
    protected abstract void attributesToXml(XmlTextWriter writer, XmlSerializationContext context) throws LtException,IOException;
    /**
     * Calls the abstract attributesToXml on the object returned by aCls.getBase(), not on aCls
     * itself, so the override that runs belongs to that base object.
     */
    protected final void attributesToXml(XmlObjectBase aCls, XmlTextWriter writer, XmlSerializationContext context) throws LtException, IOException
    {
        aCls.getBase().attributesToXml(writer,context);
    }
    
    protected abstract void toXml(XmlTextWriter writer, boolean rootElement, String namespacePrefix, XmlSerializationContext context, boolean includeNamespaceDeclarations) throws LtException, IOException;
    /**
     * Unlike the attribute helper, this calls toXml on aCls directly, so a subclass can write a
     * child object through the protected method of another instance.
     */
    protected final void toXml(XmlObjectBase aCls,XmlTextWriter writer,boolean rootElement, String namespacePrefix, XmlSerializationContext context, boolean includeNamespaceDeclarations) throws LtException, IOException
    {
        aCls.toXml(writer,rootElement,namespacePrefix,context,includeNamespaceDeclarations);
    }
    
    /**
     * The returned element is the next one left to read. choice_Read_Collection treats a result
     * equal to the element passed in as meaning nothing was consumed.
     */
    protected abstract XmlElement fromXml(XmlElement parentElement, XmlElement xmlElement, XmlSerializationContext context, boolean isAttribute) throws LtException;
    /**
     * Always reads as an element: isAttribute is fixed to false.
     */
    protected static final XmlElement fromXml(XmlObjectBase aCls,XmlElement xmlParent, XmlElement xmlElement,XmlSerializationContext context)throws LtException
    {
        return aCls.fromXml(xmlParent, xmlElement, context, false);
    }
    
    
    // -------------------------------------------------
    // MARK: Xml Save
    // -------------------------------------------------
    
    // XML file functions
    public final void toXmlFile(String fileName) throws LtException,FileNotFoundException,IOException
    {
    	// Uses the shared XmlSerializationContext.Default, so any option set on that static object
    	// applies here. The UnsupportedEncodingException is turned into InternalError because the
    	// encoding is fixed to UTF8.
    	try
    	{
    		toXmlFile(fileName, true, Formatting.Indented, Encoding.UTF8, EOLType.CRLF, XmlSerializationContext.Default);
        } catch (UnsupportedEncodingException e)
        {
            // Should never hit this as we are using UTF8 all the time
            throw new InternalError();
        }
    }

    public final void toXmlFile(String fileName, EOLType eolStyle) throws LtException,FileNotFoundException,IOException
    {
    	try
    	{
    		toXmlFile(fileName, true, Formatting.Indented, Encoding.UTF8, eolStyle, XmlSerializationContext.Default);
        } catch (UnsupportedEncodingException e)
        {
            // Should never hit this as we are using UTF8 all the time
            throw new InternalError();
        }
    }
    
    /**
     * Same as the full overload, with the shared default context.
     */
    public final void toXmlFile(String fileName, boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType) throws LtException,FileNotFoundException,UnsupportedEncodingException,IOException
    {
        toXmlFile( fileName,  includeDeclaration,  eFormatting,  eEncoding, eolType, XmlSerializationContext.Default);
    }
    
    /**
     * The writer chain is out, then an OutputStreamWriter in the chosen charset, then a
     * 2048-character BufferedWriter, then an XmlTextWriter that applies the EOL style and
     * formatting.
     */
    public final void toXmlFile(String fileName, boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType, XmlSerializationContext context) throws LtException,FileNotFoundException,UnsupportedEncodingException,IOException
    {
        LicenseChecker.checkLicense();
        if( LicenseChecker.isTrialExpired() )
        {
            throw new LtException("Trial License Expired");
        }
        
        // The file is opened, and truncated if it exists, before serialisation starts. A failure
        // in toXml therefore leaves a partial file; the stream is closed on that path too.
        FileOutputStream out = new FileOutputStream(fileName);
        Writer writer = null;
        try
        {
            // Encoding.NONE names no charset, so the OutputStreamWriter falls back to the platform
            // default charset. Any other value is looked up by its toString() name, which can
            // raise UnsupportedEncodingException.
            if (eEncoding == Encoding.NONE)
            {
            	writer = new BufferedWriter(new OutputStreamWriter(out), 2048);
            } else
            {
            	writer = new BufferedWriter(new OutputStreamWriter(out, eEncoding.toString()), 2048);
            }
            
            XmlTextWriter xmlwriter = new XmlTextWriter(writer,eolType);
            // Formatting must be set before the first write so that the declaration and header
            // follow it too.
            xmlwriter.formatting(eFormatting);
            
            // Write the document
            if (includeDeclaration )
                xmlwriter.writeStartDocument(eEncoding);
            
            // The header comment is written even when the declaration is left out, and it always
            // comes before the root element.
            ValueValidator.writeHeaderComment(xmlwriter);
                    
        	// The root call passes rootElement true, the target namespace as namespacePrefix, and
        	// includeNamespaceDeclarations false.
        	toXml(xmlwriter, true, getTargetNamespace(), context, false);
            
            if (includeDeclaration)
                xmlwriter.writeEndDocument();
            
            // Closing the BufferedWriter flushes both the character buffer and the encoder into
            // the file. Without this the tail of the document would be lost.
            writer.close();
        }
        finally
        {
            // Runs on success and on failure. On success the stream is already closed by
            // writer.close(), and closing a FileOutputStream a second time has no effect.
            out.close();
        }
    }
    
    /**
     * Same as the full overload, with the shared default context.
     */
    public final byte[] toXmlStream(boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType)
            throws LtException, UnsupportedEncodingException, IOException
    {
        return toXmlStream(includeDeclaration, eFormatting, eEncoding, eolType, XmlSerializationContext.Default);
    }
    
    /**
     * Builds the same writer chain and document as toXmlFile, but in memory, and returns the
     * encoded bytes.
     */
    public final byte[] toXmlStream(boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType, XmlSerializationContext context)
            throws LtException, UnsupportedEncodingException, IOException
    {
        LicenseChecker.checkLicense();
        if( LicenseChecker.isTrialExpired() )
        {
            throw new LtException("Trial License Expired");
        }
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Writer writer = null;
        if (eEncoding == Encoding.NONE)
        {
        	writer = new BufferedWriter(new OutputStreamWriter(out), 2048);
        } else
        {
        	writer = new BufferedWriter(new OutputStreamWriter(out, eEncoding.toString()), 2048);
        }
        
        XmlTextWriter xmlwriter = new XmlTextWriter(writer,eolType);
        xmlwriter.formatting(eFormatting);
        
        // Write the document
        if (includeDeclaration )
            xmlwriter.writeStartDocument(eEncoding);
        
        ValueValidator.writeHeaderComment(xmlwriter);
                
    	toXml(xmlwriter, true, getTargetNamespace(), context, false);
        
        if (includeDeclaration)
            xmlwriter.writeEndDocument();
        
        // The close must come before toByteArray so that the buffered characters reach out. A
        // ByteArrayOutputStream stays readable after it is closed.
        writer.close();
        return out.toByteArray();
    }

    
    /**
     * Produces indented UTF-8 bytes with a declaration and CRLF line ends.
     */
    public final byte[] toXmlStream() throws LtException,IOException
    {
        try
        {
            return toXmlStream(true,Formatting.Indented,Encoding.UTF8,EOLType.CRLF);
        } catch (UnsupportedEncodingException e)
        {
            // Should never hit this as we are using UTF8 all the time
            throw new InternalError();
        }
    }
    
    /**
     * Produces an indented string with a declaration and CRLF line ends. The declaration still
     * names UTF8 as the encoding.
     */
    public final String toXml() throws LtException,IOException
    {
        try
        {
            return toXml(true,Formatting.Indented,Encoding.UTF8,EOLType.CRLF);
        } catch (UnsupportedEncodingException e)
        {
            // Should never hit this as we are using UTF8 all the time
            throw new InternalError();
        }
    }

    /**
     * Same as toXml() except that the caller picks the line-end style.
     */
    public final String toXml(EOLType eolType) throws LtException, IOException
    {
    	try
        {
            return toXml(true,Formatting.Indented,Encoding.UTF8,eolType);
        } catch (UnsupportedEncodingException e)
        {
            // Should never hit this as we are using UTF8 all the time
            throw new InternalError();
        }
    }
    
    public final String toXml(boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType)
            throws LtException, UnsupportedEncodingException, IOException
    {
        return toXml(includeDeclaration, eFormatting, eEncoding, eolType, XmlSerializationContext.Default);
    }
    
    /**
     * Encodes the document into bytes in the chosen charset and then decodes them back into a
     * String, so characters that charset cannot hold do not survive the round trip.
     */
    public final String toXml(boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType,XmlSerializationContext context)
            throws LtException, UnsupportedEncodingException, IOException
    {
        LicenseChecker.checkLicense();
        if( LicenseChecker.isTrialExpired() )
        {
            throw new LtException("Trial License Expired");
        }
        
        // The 2048 figure is only the starting byte capacity; the stream grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
        Writer writer = null;
        if (eEncoding == Encoding.NONE)
        {
        	writer = new BufferedWriter(new OutputStreamWriter(out), 2048);
        } else
        {
        	writer = new BufferedWriter(new OutputStreamWriter(out, eEncoding.toString()), 2048);
        }
        
        XmlTextWriter xmlwriter = new XmlTextWriter(writer,eolType);
        xmlwriter.formatting(eFormatting);
        
        // Write the document
        if (includeDeclaration )
        	xmlwriter.writeStartDocument(eEncoding);
        
        ValueValidator.writeHeaderComment(xmlwriter);
                
        toXml(xmlwriter, true, getTargetNamespace(), context, false);
        
        
        if (includeDeclaration)
        	xmlwriter.writeEndDocument();
        
        // A flush is enough here because the bytes only need to reach the in-memory stream before
        // it is decoded.
        writer.flush();        
        
        // The bytes are decoded with the charset they were written in.
        return eEncoding == Encoding.NONE ? out.toString() : out.toString(eEncoding.toString());
    }
    
    // -------------------------------------------------
    // MARK: Xml Load
    // -------------------------------------------------

    public final void fromXmlFile(String fileName) throws LtException,IOException
    {
        fromXmlFile(fileName, XmlSerializationContext.Default);
    }
    
    /**
     * Loads the whole file into a DOM first and only then fills this object, so parse errors
     * surface before any field is touched.
     */
    public final void fromXmlFile(String fileName, XmlSerializationContext context) throws LtException,IOException
    {
        LicenseChecker.checkLicense();
        
        if( LicenseChecker.isTrialExpired() )
        {
            throw new LtException("Trial License Expired");
        }
        
        XmlDocument xmlDoc = new XmlDocumentXerces();
        xmlDoc.parse(fileName);
        
        XmlElement xmlRootElement = xmlDoc.getDocumentElement();
        // The subclass receives the root as the parent and its first child element as the starting
        // point. This implies the root element itself belongs to this object and only its children
        // are read here.
        XmlElement xmlElePtr = xmlRootElement.getFirstChildElement();
        
        // The returned next-element pointer is discarded, so elements left unread after the
        // subclass stops are not reported here.
        fromXml(xmlRootElement,xmlElePtr, context,false);
    }
    
    public final void fromXmlStream(byte[] buffer) throws LtException,IOException
    {
        fromXmlStream(buffer, XmlSerializationContext.Default);
    }
    
    /**
     * Same flow as fromXmlFile, with the parser reading from the byte array, so the document's own
     * declaration decides the decoding.
     */
    public final void fromXmlStream(byte[] buffer, XmlSerializationContext context) throws LtException,IOException
    {
        LicenseChecker.checkLicense();
        
        if( LicenseChecker.isTrialExpired() )
        {
            throw new LtException("Trial License Expired");
        }
        
        XmlDocument xmlDoc = new XmlDocumentXerces();
        xmlDoc.parse( new ByteArrayInputStream(buffer));

        XmlElement xmlRootElement = xmlDoc.getDocumentElement();
        XmlElement xmlElePtr = xmlRootElement.getFirstChildElement();
        
        fromXml(xmlRootElement,xmlElePtr,context,false);
    }
    
    /**
     * Unlike the other load entry points this one is not final, and neither is the two-argument
     * overload, so subclasses may override either.
     */
    public void fromXml(String str) throws LtException,IOException
    {        
        fromXml(str,XmlSerializationContext.Default);
    }
    
    /**
     * Parses the string with the same root and first-child handoff as the file and byte loaders.
     */
    public void fromXml(String str, XmlSerializationContext context) throws LtException,IOException
    {
        LicenseChecker.checkLicense();
        
        if( LicenseChecker.isTrialExpired() )
        {
            throw new LtException("Trial License Expired");
        }
        
        XmlDocument xmlDoc = new XmlDocumentXerces();
        
        // The text is handed on as UTF-8, the parser's default when no encoding is declared.
        xmlDoc.parse( new ByteArrayInputStream( str.getBytes("UTF-8") ) );
        
        XmlElement xmlRootElement = xmlDoc.getDocumentElement();
        XmlElement xmlElePtr = xmlRootElement.getFirstChildElement();
        
        fromXml(xmlRootElement,xmlElePtr,context,false);
    }
    
    public final void fromXmlElement(XmlElement xmlEle) throws LtException,IOException
    {
        fromXmlElement(xmlEle, XmlSerializationContext.Default);
    }
    
    /**
     * Skips parsing and starts straight from an element that already exists. xmlEle acts as the
     * root, and its first child element is the first one read.
     */
    public final void fromXmlElement(XmlElement xmlEle,XmlSerializationContext context) throws LtException,IOException
    {
        LicenseChecker.checkLicense();
        
        if( LicenseChecker.isTrialExpired() )
        {
            throw new LtException("Trial License Expired");
        }
        
        XmlElement xmlElePtr = xmlEle.getFirstChildElement();
        fromXml(xmlEle,xmlElePtr,context,false);
    }

    /**
     * Same as the two-argument overload, with the shared default context.
     */
    public final void fromXmlElement(Element xmlEle) throws LtException,IOException
    {
        fromXmlElement(xmlEle, XmlSerializationContext.Default);
    }

    /**
     * Round-trips through text: the element is written without a declaration, unformatted, as UTF8
     * with LF line ends, then parsed by fromXml(String, context). The license check therefore runs
     * twice, and any subclass override of fromXml(String, context) takes part.
     */
    public final void fromXmlElement(Element xmlEle,XmlSerializationContext context) throws LtException,IOException
    {
        LicenseChecker.checkLicense();
        
        if( LicenseChecker.isTrialExpired() )
        {
            throw new LtException("Trial License Expired");
        }
        // Serialise the element and read it back in
        String s = xmlEle.toXml(false,Formatting.None, Encoding.UTF8, EOLType.LF, context);
        fromXml(s,context);
    }
    
    // -------------------------------------------------
    // MARK: protected
    // -------------------------------------------------
    
    // Each derived class is given a reference to the base in toXml etc
    // and can query that object for its element name
    
    // ---
    
    
    private String elementName;
    /**
     * Reads the field of another instance, which lets a subclass query the element name of any
     * object it holds.
     */
    protected final String getElementName(XmlObjectBase aCls)
    {
        return aCls.elementName;
    }
    protected final String getElementName()
    {
        return elementName;
    }
    
    /**
     * Sets the element name on another instance. The same field is then read back by
     * throw_IfElementNameDiffers through getBase().
     */
    protected final void setElementName(XmlObjectBase aCls, String value)
    {
        aCls.elementName = value;
    }
    protected final void setElementName(String value)
    {
        elementName = value;
    }
    
    // ---
    
    
    
    protected final String choice_SelectElement(String childName, Object oBj, String currentSelection) throws LtInvalidStateException
    {
        // The empty string means that nothing in the choice group is selected, and
        // currentSelection must not be null. For example, with "" plus childName "A" and a value,
        // the result is "A". With "A" plus childName "A" and null, the result is "". With "A" plus
        // childName "B" and a value, the call throws. With "A" plus childName "B" and null, the
        // result stays "A".
        if( currentSelection.equals(childName))
        {
            if( oBj == null )
            {
                // setting this element for deletion so reset the selection
                currentSelection = "";
            }
        }
        else if(currentSelection.equals(""))
        {
            // Only a value selects a member; null leaves the choice unselected.
            if( oBj != null )
                currentSelection = childName;
        }
        else 
        {
            // Clearing a member that is not the selected one is allowed and leaves the selection
            // unchanged.
            if (oBj != null)
            {
            	throw new LtInvalidStateException("The Property [" + currentSelection+ "] is already set. Only one element within this class bay be set at a time");
            }
        }
        // The caller must store the returned value, because reassigning the parameter does not
        // change the caller's field.
        return currentSelection;
    }// SelectElement
    
    /**
     * Returns the selected name while valid, and "" when the selected member is marked not valid;
     * marking another member not valid keeps the selection. A valid request selects the name when
     * nothing is selected, and throws for a name other than the selected one.
     */
    protected final String choice_SetElementValid(boolean bValid, String selectedElement, String nameofElementTying)  throws LtInvalidStateException
    {
        // For example, with selectedElement "" and a valid request for "X", the result is "X".
        // With "X" and a not-valid request for "X", the result is "". With "X" and a not-valid
        // request for "Y", the result stays "X".
        if(bValid)
        {
            if(!selectedElement.equals("") && !nameofElementTying.equals(selectedElement))
            {
                throw new LtInvalidStateException("The Property "+ nameofElementTying+" is already set. Only one element within this class bay be set at a time");
            }
            else
            {
                return nameofElementTying;
            }
        }
        else if(nameofElementTying.equals(selectedElement))
        {
            return "";
        }
        else
        {
            return selectedElement;
        }
    }// SetElementValid

    // Call when collection changes size
    protected final String choice_CollectionChanged(String propName, long newCount, String currentSelection)  throws LtInvalidStateException
    {
        // The rule is the same as choice_SelectElement, with a count standing in for null versus
        // value. For example, with "" and newCount 2 for "Items", the result is "Items". With
        // "Items" and newCount 0, the result is "". With "Other" and newCount 1, the call throws.
        // With "Other" and newCount 0, the result stays "Other".
        if( currentSelection.equals( propName ) )
        {
            if( newCount == 0 )
                currentSelection = "";
        }
        else if( currentSelection.equals(""))
        {
            if( newCount > 0 )
                currentSelection=propName; 
        }   
        else
        {
            if( newCount != 0 )
                throw new LtInvalidStateException("The Property "+ currentSelection +" is already set. Only one element within this class bay be set at a time");
        }
        
        return currentSelection;
    }

    /**
     * Intended for mandatory properties; it throws LtInvalidParamException rather than letting
     * null through.
     */
    protected final void throw_IfPropertyIsNull(Object objProp, String propName) throws LtInvalidParamException
    {
        if(objProp == null)
        {
            throw new LtInvalidParamException("The Property ["+ propName +"] is mandatory, it may node be null");
        }
    }
    
    /**
     * A null object passes. Otherwise the element name stored on the object's getBase() must equal
     * name exactly, and is compared case-sensitively.
     */
    protected final void throw_IfElementNameDiffers(XmlObjectInterface objInterface, String name)  throws LtInvalidParamException
    {
        if( objInterface != null )
        {
            if( !name.equals(getElementName(objInterface.getBase())) )
                throw new LtInvalidParamException("This property requrires an element with the name "+name+" the element being set has the element name "+getElementName(objInterface.getBase()));
        }
    }
    
    // ---
    
    
    protected final ReadState choice_Read_Collection(XmlCollectionBase col,XmlElement parent,XmlElement xmlEle, long currentCount,XmlSerializationContext context) throws LtException, LtValidationException
    {
        // Reads a choice member that is a collection, at most once. ReadState carries the count of
        // collections already read and the element to continue from.
        ReadState rs = new ReadState();
        rs.elementsRead = currentCount;
        rs.xmlChild = xmlEle;
        
        // If the collection was already read, no further read is attempted and the position stays
        // where it was.
        if(  rs.elementsRead > 0)
        {
            return rs;
        }
        
        // The collection reads from xmlEle onward and returns the first element it did not
        // consume.
        XmlElement xmlNewElePtr = col.fromXml(parent,rs.xmlChild,context,false); 
        
        // A changed pointer means at least one item was read. Only then is the count validated,
        // which can throw, and the read marked, so currentCount 0 gives elementsRead 1. An
        // unchanged pointer leaves elementsRead at 0 for the caller to try another member.
        if( xmlNewElePtr != rs.xmlChild )
        {
            rs.xmlChild = xmlNewElePtr;  // This is now the next element to read
            col.validateCount(context);
            
            rs.elementsRead++;
        }
        
        return rs;
    }
    
    // ---

    

    protected static final void testNamespace(String targetnamespace, String schemaid, String strNameSpaceComparent) throws LtInvalidNamespaceException
    {
        // Throws LtInvalidNamespaceException where isNamespaceValid would return false, as both
        // delegate to ValueValidator with the same three arguments.
        ValueValidator.checkNamespace(targetnamespace, schemaid, strNameSpaceComparent);
    }

    protected static final boolean isNamespaceValid(String targetnamespace, String schemaid, String strNameSpaceComparent)
    {
        return ValueValidator.isNamespaceAllowed(targetnamespace, schemaid, strNameSpaceComparent);
    }
    
    // -------------------------------------------------
    // MARK: User Virtual Methods
    // -------------------------------------------------
    
	public static final int CollectionChangeEvent = 0;
    /**
     * The default does nothing. A subclass overrides it to react, for example by calling
     * choice_CollectionChanged, and may throw LtInvalidStateException to reject the change.
     */
    protected void onEvent( XmlObjectBase msg,int id, Object evtArg) throws LtInvalidStateException
    {
    	
    }
    
    /**
     * Sends to source the collection's base object as msg, CollectionChangeEvent (0) as id, and
     * null as the argument.
     */
    static void raiseCollectionChangeEvent(XmlObjectBase source, XmlCollectionBase col) throws LtInvalidStateException
    {
        source.onEvent( col.getBase(), CollectionChangeEvent, null);
    }	
    
    /**
     * Passes the three values unchanged to ValueValidator.reportInvalidNamespace.
     */
    public static void register(String targetNamespace, String schemaId, String schemaLocation)
    {
        ValueValidator.reportInvalidNamespace(targetNamespace, schemaId, schemaLocation);
    }
    
    public static void noBanner()
    {
        LicenseChecker.hideBanner();
    }
    
    /**
     * A shallow Object.clone, so any reference fields, such as child objects and collections, are
     * shared with the copy.
     */
    public Object clone() throws CloneNotSupportedException
    {
    	return super.clone();
    }
    
    /**
     * Returns false for a null element or one without a local name. For DTD the qualified name is
     * compared and namespaces are not checked. Otherwise the local name must match, and then the
     * namespace URI must equal namespace unless the context ignores namespaces. For example, with
     * elementName "order" and namespace "urn:a", the element urn:a:order matches, urn:b:order does
     * not, and an unqualified order matches only when namespace is "".
     */
    protected static boolean CompareElement(XmlSerializationContext context,XmlElement xmlEle,String elementName, String namespace)
    {
        if (xmlEle != null )
        {
            if( xmlEle.getLocalName() != null )
            {
                // - Compare Schema Elements
                if( context.getSchemaType() == SchemaType.DTD )
                {
                    // getName is the qualified name, so a prefixed element such as p:order does
                    // not match "order" under DTD.
                    return xmlEle.getName().equals( elementName);
                    
                } else 
                {
                    if(xmlEle.getLocalName().equals( elementName)) 
                    {
                    	if (xmlEle.getNamespaceURI() == null)
                    	{
                    		// Elements name WITHOUT a namespace
                    		// Unless namespaces are ignored, only matches when no namespace is expected
                    		return context.getIgnoreNamespaces() || namespace.equals("");
                    	} else
                    	{
                    		// namespace must not be null here, because equals is applied to the
                    		// element's URI with namespace as the argument. An empty namespace
                    		// never equals a non-null URI.
                    		return context.getIgnoreNamespaces() || xmlEle.getNamespaceURI().equals(namespace);
                    	}
                    } else
                    {
                    	return false;
                    }
                    
                }
            }else
            {
                return false;
            }
        } else
        {
            return false;
        }
    }
    
}
