/*
 * Public contract for XML-bound objects: each one can be saved to a file, a byte array or a string
 * and loaded from a file, a byte array, a string or a DOM element. XmlObjectBase implements every
 * member, with final methods for all but the string loaders. Overloads without a context use
 * XmlSerializationContext.Default. The interface extends Serializable and Cloneable, and clone is
 * redeclared public.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.xml.sax.SAXException;

public interface XmlObjectInterface extends Serializable,Cloneable
{
    /**
     * Returns the object whose element name and attributes the library reads, which need not be
     * this object itself.
     */
    public XmlObjectBase getBase();
    
    public String getTargetNamespace();
    public String getNamespace();
    
    // -------------------------------------------------
    // MARK: Xml Save
    // -------------------------------------------------

    // XML file functions 
    public void toXmlFile(String fileName) throws LtException,FileNotFoundException,UnsupportedEncodingException,IOException;
    public void toXmlFile(String fileName, EOLType eolType) throws LtException,FileNotFoundException,IOException;
    public void toXmlFile(String fileName, boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType) throws LtException,FileNotFoundException,UnsupportedEncodingException,IOException;
    public void toXmlFile(String fileName, boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType, XmlSerializationContext context) throws LtException,FileNotFoundException,UnsupportedEncodingException,IOException;
    
    /**
     * The shortest overloads use indented UTF-8 with a declaration and CRLF line ends.
     */
    public byte[] toXmlStream() throws LtException,IOException;
    public byte[] toXmlStream(boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType) throws LtException, UnsupportedEncodingException, IOException;
    public byte[] toXmlStream(boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType, XmlSerializationContext context) throws LtException, UnsupportedEncodingException, IOException;
    
    public String toXml() throws LtException,UnsupportedEncodingException,IOException;
    public String toXml(EOLType eolStyle) throws LtException,IOException;
    public String toXml(boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType) throws LtException, UnsupportedEncodingException, IOException;
    public String toXml(boolean includeDeclaration, Formatting eFormatting, Encoding eEncoding, EOLType eolType, XmlSerializationContext context) throws LtException, UnsupportedEncodingException, IOException;
    
    /**
     * Redeclared because Object.clone is protected and would not be callable through this
     * interface.
     */
    public Object clone() throws CloneNotSupportedException;
    
    // -------------------------------------------------
    // MARK: Xml Load
    // -------------------------------------------------
    
     public void fromXmlFile(String fileName) throws LtException, SAXException, IOException;
     /**
      * Loading replaces this object's contents from the root element's children; only the
      * overloads taking a context let the caller change the parse options.
      */
     public void fromXmlFile(String fileName, XmlSerializationContext context) throws LtException, IOException;
     
     public void fromXmlStream(byte[] buffer) throws LtException,IOException;
     public void fromXmlStream(byte[] buffer, XmlSerializationContext context) throws LtException,IOException;
     
     public void fromXml(String str) throws LtException, SAXException, IOException;
     public void fromXml(String str,XmlSerializationContext context) throws LtException, IOException;
     
     /**
      * The element given becomes the parent, and reading starts at its first child element.
      */
     public void fromXmlElement(XmlElement xmlEle) throws LtException,IOException;
     public void fromXmlElement(XmlElement xmlEle, XmlSerializationContext context) throws LtException,IOException;
    
}
