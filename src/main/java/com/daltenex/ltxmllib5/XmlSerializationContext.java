/*
 * Option set shared by one save or load call. It controls which validation failures are ignored,
 * DTD or XSD name matching, namespace aliases, extra root attributes, processing instructions and
 * an inline schema. The static Default is the object used by every overload that takes no context,
 * so changing it alters those calls everywhere. Ignoring unknown elements and ignoring missing
 * mandatory elements exclude each other; the setters enforce this, so one must be cleared before
 * the other is set.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;

import java.util.ArrayList;

public class XmlSerializationContext
{
    // --- Statics
    // Access to all options, you can always set this if you want global settings
    public static XmlSerializationContext Default =  new XmlSerializationContext();
    
    // --- Private 
    private String defaultNamespaceUri = "";
    
    /**
     * Created on first access by getNamespaceAliases, so callers never receive null.
     */
    private AliasNamespaceDictionary namespaceAliases = null;
    private AttributeCol additionalRootAttributes = new AttributeCol("","##any","");
    /**
     * The getter returns this list itself, so callers add entries directly.
     */
    private ArrayList processingInstructions = new ArrayList();

    private String inLineSchema = null;
    
    private boolean ignoreInvalidCollectionCounts = false;
    private boolean ignoreMissingChoice = false;
    private boolean ignoreMissingMandatoryElements = false;
    private boolean ignoreUnknownElements = false;
    private boolean ignoreUnknownAttributes = false;
    private boolean ignoreNamespaces = false;
    /**
     * XSD is the default. DTD also forces getIgnoreNamespaces to true.
     */
    private SchemaType schemaType = SchemaType.XSD;

    // --- Public
    public boolean getIgnoreUnknownAttributes()
    {
        return ignoreUnknownAttributes;
    }
    public void setIgnoreUnknownAttributes(boolean value)
    {
        ignoreUnknownAttributes = value;
    }
    public boolean getIgnoreUnknownElements()
    {
        return ignoreUnknownElements;
    }
    /**
     * Throws without changing anything if missing mandatory elements are already ignored. Setting
     * the value to false is always allowed.
     */
    public void setIgnoreUnknownElements(boolean value) throws LtInvalidStateException
    {
        if (value && ignoreMissingMandatoryElements)
        {
            throw new LtInvalidStateException("The parser can only ignore additional elements, or ignore the fact that some required ones are missing, you can not ignore both" + "\n" + "Set IgnoreMissingMandatoryElements to false before setting IgnoreUnknownElements to true");
        }
        ignoreUnknownElements = value;
    }

    public boolean getIgnoreMissingMandatoryElements()
    {
        return ignoreMissingMandatoryElements;
    }
    /**
     * This setter mirrors setIgnoreUnknownElements, so clear that option before setting this one
     * to true.
     */
    public void setIgnoreMissingMandatoryElements(boolean value) throws LtInvalidStateException
    {
        if (value && ignoreUnknownElements)
        {
            throw new LtInvalidStateException("The parser can only ignore additional elements, or ignore the fact that some required ones are missing, you can not ignore both" + "\n" + "Set IgnoreUnknownElements to false before setting IgnoreMissingMandatoryElements to true");
        }
        ignoreMissingMandatoryElements = value;
    }
    
    public boolean getIgnoreMissingChoice()
    {
        return ignoreMissingChoice ;
    }
    public void setIgnoreMissingChoice( boolean bSet)
    {
        ignoreMissingChoice = bSet;
    }
    
    public boolean getIgnoreInvalidCollectionCounts()
    {
        return ignoreInvalidCollectionCounts;
    }
    public void setIgnoreInvalidCollectionCounts(boolean value)
    {
        ignoreInvalidCollectionCounts = value;
    }
    
    public boolean getIgnoreNamespaces()
    {
        // Returns true under DTD even if the flag is false, so setIgnoreNamespaces(false) has no
        // effect on what a DTD context reports.
        return ignoreNamespaces || schemaType == SchemaType.DTD;
    }
    public void setIgnoreNamespaces(boolean value)
    {
        ignoreNamespaces = value;
    }
    
    public SchemaType getSchemaType()
    {
        return schemaType;
    }
    public void setSchemaType(SchemaType eType)
    {
        schemaType =  eType;
    }
    
    public String getDefaultNamespaceURI()
    {
        return defaultNamespaceUri;
    }
    public void setDefaultNamespaceURI(String namespaceUri)
    {
        defaultNamespaceUri = namespaceUri;
    }
    
    public AliasNamespaceDictionary getNamespaceAliases()
    {
        if( namespaceAliases == null )
            namespaceAliases = new AliasNamespaceDictionary();
        
        return namespaceAliases ;
    }
    
    public AttributeCol getAdditionalRootAttributes()
    { 
        return additionalRootAttributes ;
    }
    
    public ArrayList getProcessingInstructions()
    {
        return processingInstructions;
    }

    // Schema
    public String getInLineSchema()
    {
        return inLineSchema;
    }
    public void setInLineSchema(String strSchema)
    {
        inLineSchema = strSchema;
    }
    
    
};
