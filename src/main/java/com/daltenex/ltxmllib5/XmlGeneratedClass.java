/*
 * Converts an object to and from XML by walking metadata its subclass supplies: one class-info
 * record, an array of element members and an array of attribute members. Writing emits the start
 * tag, the attributes, the child members by group type (sequence, choice or all), optional element
 * text and the end tag. Reading resets the object with init, then takes the element name,
 * attributes, children and text in that order. The child readers receive the next unprocessed
 * child element and give back where they stopped, so a pseudo element can consume part of its
 * parent's children. Static helpers look up public methods by name through reflection.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.data.ElementInfoAll;
import com.daltenex.ltxmllib5.dom.XmlAttribute;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Base class where actual classes inherit from.
 */
public abstract class XmlGeneratedClass extends XmlObjectBase 
{
    /**
     * The metadata getters are called again at each use, so they are consulted many times per
     * conversion; anything they throw is wrapped by the converters.
     */
    abstract protected ParentElementInfo getClassInfo() throws Exception;
    abstract protected ElementInfo[] getClassElementInfo() throws Exception;
    abstract protected AttributeInfo[] getClassAttributeInfo() throws Exception;
    
    /**
     * fromXml runs init first, before any attribute or child is read into the object.
     */
    abstract protected void init();


	protected void attributesToXml( XmlTextWriter writer,XmlSerializationContext context) throws LtException, IOException
	{
		try 
		{
			// A type attribute is added only when the class has base classes and this object
			// carries an element name other than its class's own; it names the class's element and
			// namespace.
			if (getClassInfo().HasBaseClasses && !getElementName().equals(getClassInfo().ElementName))
			{
				writer.writeAttributeType(getClassInfo().ElementNamespace, getClassInfo().ElementName);
			}
			

			processAttributesToXml( context, getClassElementInfo(), getClassAttributeInfo(), writer );
		} 
		catch (LtException e)
		{
			// LtException and IOException pass through unchanged; only other failures, such as
			// those from the metadata getters, are wrapped.
			throw e;
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e) 
		{
			throw new LtException("Failed to convert attributes to XML",e);
		}
	}

	
	protected void toXml(XmlTextWriter w, boolean isRoot, String namespace,XmlSerializationContext context, boolean suppressMissingChoice) throws LtException, IOException
	{
		try
		{
			// Pseudo elements write no tag of their own; their children go straight into the
			// parent's open element.
			if (getClassInfo().ElementType == XmlElementType.Element)
			{
				if (isRoot)
				{
					// write out any processing instructions
					
					int i = 0;
					// Processing instructions come before the root start tag, each written raw on
					// its own line.
					for (i = 0; i < context.getProcessingInstructions().size(); i++)
					{
						w.WriteRaw( (String) context.getProcessingInstructions().get(i));
						w.WriteEOL();
					}
					// add all the namespaces so we don't have to put them on every
					// namespace attribute
					
					Iterator iter = context.getNamespaceAliases().getAliases().iterator();
					while (iter.hasNext())
					{
						String alias = (String) iter.next();
						w.addNamespace( alias, context.getNamespaceAliases().getNamespaceURI(alias));
					}
					// An empty default namespace URI means none is set on the writer.
					if (!context.getDefaultNamespaceURI().equals(""))
					{
						w.setDefaultNamespace(context.getDefaultNamespaceURI());
					}
				}
	
				w.writeStartElement(this.getElementName(), namespace);
	
				if (isRoot)
				{
					// The context's extra root attributes are written right after the root start
					// tag, ahead of this object's own attributes.
					toXml( context.getAdditionalRootAttributes() , w , false , namespace, context,suppressMissingChoice);
				}
	
				attributesToXml( w , context);
	
				if (isRoot)
				{
					// Inline schema text goes in raw after the attributes, behind a space and a
					// line end.
					if (context.getInLineSchema() != null)
					{
						w.writeString(" ");
						w.WriteEOL();
						w.WriteRaw(context.getInLineSchema());
					}
				}
			}
	
			// Group types are compared by reference to the three shared instances; any other value
			// fails and ends up wrapped below.
			if (getClassInfo().ElementGroupType == XmlElementGroupType.Sequence)
			{
				processElementSeqToXml(context, getClassElementInfo(), w);
			}
			else if (getClassInfo().ElementGroupType == XmlElementGroupType.Choice)
			{
				processElementChoiceToXml(context, getClassElementInfo(), w,suppressMissingChoice);
			}
			else if (getClassInfo().ElementGroupType == XmlElementGroupType.All)
			{
				processElementAllToXml(context, getClassElementInfo(), w);
			}
			else
			{
				throw new Exception("Unknown Group Type " + getClassInfo().ElementGroupType.toString());
			}
			
			// Element text is read through a reflective no-argument getter and written after all
			// child elements.
			if (getClassInfo().PropInfoElementTextGet != null)
			{
				 String text = (String)getClassInfo().PropInfoElementTextGet.invoke(this,null);
				 w.writeString(text);
			}
				
			if (getClassInfo().ElementType == XmlElementType.Element)
			{
				w.writeEndElement();
			}
		}
		catch(Exception e)
		{
			// Every failure, LtException and IOException included, leaves as an
			// LtValidationException naming this element.
			throw new LtValidationException("Failed to convert the element ["+getElementName() +"] to XML",e);
		
		}
	}

	protected XmlElement fromXml(XmlElement elm, XmlElement xmlChild, XmlSerializationContext context, boolean suppressMissingChoice) throws LtException
	{
		try
		{
			init();

			
			if (getClassInfo().ElementType == XmlElementType.Element)
			{
				// For DTD schemas the name comes from getName, otherwise from getLocalName; pseudo
				// elements keep their name unchanged.
				if (context.getSchemaType() == SchemaType.DTD)
				{
					setElementName(elm.getName());
				}
				else
				{
					setElementName(elm.getLocalName());
				}
			}
			// Attributes the metadata does not know are rejected only when the class info asks for
			// it.
			processAttributesFromXml(context , getClassAttributeInfo(), elm,getClassInfo().FromXmlFailIfAttributeUnknown);
	
			// retVal tracks the next child not yet consumed; each group reader returns its
			// stopping point, which goes back to the caller.
			XmlElement retVal = xmlChild;
			
			if (getClassInfo().ElementGroupType == XmlElementGroupType.Sequence)
			{
				retVal = processElementSeqFromXml(context, elm, xmlChild,getClassInfo().ElementType);
			}
			else if (getClassInfo().ElementGroupType == XmlElementGroupType.Choice)
			{
				retVal = processElementChoiceFromXml(context, elm, xmlChild,getClassInfo().ElementType,suppressMissingChoice);
			}
			else if (getClassInfo().ElementGroupType == XmlElementGroupType.All)
			{
				retVal = processElementAllFromXml(context, elm, xmlChild,getClassInfo().ElementType);
			}
			else
			{
				throw new Exception("Unknow Group Type " + getClassInfo().ElementGroupType.toString());
			}

			// set the element text for this object
			if (getClassInfo().PropInfoElementTextSet != null)
			{
				// The setter gets the element's whole text, after the children have been read.
				getClassInfo().PropInfoElementTextSet.invoke(this,elm.getElementText());
			}

			return retVal;
		}
		catch(Exception e)
		{
			// As in toXml, any failure becomes an LtValidationException, here naming the input
			// element's local name.
			throw new LtValidationException("Failed to process the element ["+elm.getLocalName() +"]",e);
		}

	}

	
    protected static Method findSetterMethod(String className,String methodName, String parameter) throws Exception
    {
    	try
    	{
	    	// Class.forName cannot load primitive names, so those map to their TYPE objects; for
	    	// example "int" finds setX(int), while "java.lang.String" loads that class and finds
	    	// setX(String). Only public methods are found, and any failure is rethrown as an
	    	// LtException naming the method.
	    	Class param;
	    	Object obj = null;
	    	Class c = Class.forName(className);
	
			// we have to handle primitives specially
			// perform a test for each primitive type so the test
			// is explicit.
			if (parameter.equals("boolean")) param = Boolean.TYPE;
			else if (parameter.equals("byte")) param = Byte.TYPE;
			else if (parameter.equals("short")) param = Short.TYPE;
			else if (parameter.equals("int")) param = Integer.TYPE;
			else if (parameter.equals("long")) param = Long.TYPE;
			else if (parameter.equals("float")) param = Float.TYPE;
			else if (parameter.equals("double")) param = Double.TYPE;
			else param = Class.forName(parameter);   // is a class so can get the type directly
	
			return c.getMethod(methodName,param);
    	}
    	catch (Exception e)
    	{
    		throw new LtException("Fatal Error - Failed to find the method " + className+"."+methodName+"("+parameter+")",e);
    	}
    }

    protected static Method findGetterMethod(String className,String methodName) throws Exception
    {
    	try
    	{
    		Class c = Class.forName(className);
    		// A null parameter list asks for the method that takes no arguments.
    		return c.getMethod(methodName,null);
    	}
    	catch (Exception e)
    	{
    		throw new LtException("Fatal Error - Failed to find the method " + className+"."+methodName+"()",e);
    	}
    }

    protected static Method getEnumFromString(String className) throws Exception
    {
    	try
    	{
    		Class c = Class.forName(className);
    		// className.getClass() is String.class, so this finds a public fromString(String) on
    		// the named class.
    		return c.getMethod( "fromString", className.getClass() );
    	}
    	catch (Exception e)
    	{
    		throw new LtException("Fatal Error - Failed to find the method " + className+".fromString(String)",e);
    	}
    }
    
    
    protected static Method getClassFactoryCreateMethod(String className, String methodName) throws Exception
    {
    	try
    	{
			Class c = Class.forName(className);
			// Factory methods are found by their single XmlElement parameter.
			Class elm = Class.forName("com.daltenex.ltxmllib5.dom.XmlElement"); 
			return c.getMethod(methodName, elm);
    	}
    	catch (Exception e)
    	{
    		throw new LtException("Fatal Error - Failed to find the method " + className+"."+methodName+"(com.daltenex.ltxmllib5.dom.XmlElement)",e);
    	}
    }

    final protected void processAttributesFromXml(XmlSerializationContext context,AttributeInfo[] attributeInfo,XmlElement element, boolean failOnUnexpectedlyFound) throws Exception
    {
        AttributeInfo info;
        
        // atbFound[j] records whether any input attribute matched member j; for example, members
        // id and name with only name present give [false, true], and id is then validated with
        // false.
        boolean atbFound[]= new boolean[attributeInfo.length];
        int i, j; // loop vars
        boolean res;
        // loop over assigned attributes
            
        for (i=0; i < element.getAttributes().getLength(); i++)
        {            
            XmlAttribute a = element.getAttributes().getItem(i);
               
        	// Namespace declarations are never matched against the metadata, so they can't count
        	// as unexpected.
        	if (a.isNamespaceAttribute(context))
        	{
        		continue;
        	}
        	
            res = false;

            // loop of all defined attributes until the one matching the
            // current element is found
            for (j=0; j < attributeInfo.length;j++)
            {        
                // Members are offered the attribute in array order and the first to accept it
                // claims it; two input attributes matching the same member just set its flag
                // again.
                info = attributeInfo[j];                                            
                res = info.attributeFromXml(context, this,a);
                
                if (res)
                { 
                    atbFound[j] = true;
                    break;
                }                            
            }
            
            // An unmatched attribute fails only when the caller asks for it and the context does
            // not ignore unknown attributes.
            if (!res && failOnUnexpectedlyFound && context.getIgnoreUnknownAttributes() == false)
            {
            	throw new LtValidationException("Unexpected Attribute ["+ a.getLocalName()+"] found.");
            }
        }


        //check the found attributes
        for (i=0; i < attributeInfo.length;i++)
        {
            info = attributeInfo[i];
            // Each member validates once with its found flag, after all input attributes are read.
            info.validate(context, atbFound[i]);
        }
    }
    

    final protected XmlElement processElementChoiceFromXml(XmlSerializationContext context, XmlElement element,XmlElement childElm, XmlElementType type, boolean suppressMissingChoice) throws Exception
    {
        int i;
        boolean res = false;

        XmlElement xmlChildSnapshot = childElm;
        
        do
        {
            // Each pass offers the current child to the members in order and stops at the first
            // that accepts it.
            for (i=0; i < getClassElementInfo().length; i++) 
            {
                XmlReturn r = getClassElementInfo()[i].elementFromXml(context, this,element,childElm,getNamespace(), type);
                    
                childElm = r.XmlChild;
                res = r.Result;
                    
                
                if (res) break;
            }
            
            // With unknown elements ignored, a real element skips a child no member accepted and
            // tries the next sibling, until a match or until the children run out; pseudo elements
            // never skip.
            if (childElm != null && context.getIgnoreUnknownElements() )
            {
	            if ( ! res && type == XmlElementType.Element)
	            {
	                // move onto next node, because this one failed to be proccessed
	                childElm = childElm.getNextSiblingElement();
	            }
            }
        }
        while ( context.getIgnoreUnknownElements() && ! res && childElm != null && type == XmlElementType.Element);
               

        // With no match, a suppressed choice ends quietly; otherwise a pseudo element ignoring
        // unknowns goes back to the child it started at.
        if ( !(res || suppressMissingChoice) ) 
        {
        	if (type == XmlElementType.PseudoElement 
        		&& context.getIgnoreUnknownElements() )
        	{
	        	childElm = xmlChildSnapshot;
        	}      	
        	
            // A real element fails here unless some member is a choice collection allowing zero
            // items or the context ignores missing choices.
            if ( type == XmlElementType.Element
                && ! hasOptionalChoiceCollection(getClassElementInfo()) 
            	&& !context.getIgnoreMissingChoice()
                ) 
            {
            	throw new LtValidationException( "No child elements within the element [" + element.getLocalName() + "] were populated. The element represents a choice, so one and only one element should be populated. The element contained no sutable child elements");
            }
        }
                    
        // Check the validation, if its a real element     
        if (type == XmlElementType.Element && childElm != null 
        		&& !context.getIgnoreUnknownElements())
        {
        	throw new LtValidationException("Failed read all the elements held within the element [" + element.getLocalName() + "]. The unexpected element [" + childElm.getLocalName() + "] remains un processed");
        }
        
    	// Returns the next unconsumed child, or null once all were used.
    	return childElm;
    }
    
    
    final protected XmlElement processElementAllFromXml(XmlSerializationContext context, XmlElement element, XmlElement childElm, XmlElementType type) throws Exception
    {
        int i;

        XmlElement xmlChildSnapshot = childElm;
        
        // results[i] is set once member i matches, and a matched member is not offered further
        // children.
        boolean[] results = new boolean[getClassElementInfo().length];

        XmlElement xmlChildSnapshot2;
        // Passes repeat while a pass moves the child forward, so members may match children in any
        // order; for example, members a and b with children b then a can take b in the first pass
        // and a in the second.
        for (; childElm != null;)
        {
            xmlChildSnapshot2 = childElm;
            
            for (i=0; i < getClassElementInfo().length; i++)
            {                    
                if (results[i] == false)
                {
                    XmlReturn r = getClassElementInfo()[i].elementFromXml(context, this,element,childElm,getNamespace(), type);
                    
                    results[i] = r.Result;
                    childElm = r.XmlChild;
                }
            }

            //if we have moved anything (ie progress has been made) loop around
            if (xmlChildSnapshot2 == childElm)
            {
                //fall though
                break;
            }
        }

        // perform validation on the child elements, and verify all populated ok
        for (i=0; i < getClassElementInfo().length; i++)
        {                    
            // Every member of an all group must be an ElementInfoAll, or this cast fails.
            ElementInfoAll a = (ElementInfoAll) getClassElementInfo()[i];
                
            // With IgnoreMissingMandatoryElements set, a missing member of an element is reported
            // as found, as the sequence members report it.
            boolean found = results[i] || (type == XmlElementType.Element && context.getIgnoreMissingMandatoryElements());
            boolean ok = a.validate(context, this, found,type == XmlElementType.Element);
                    
            if (ok == false)
            {
            	// A member failing validation makes the group hand back its starting child, as if
            	// nothing were consumed; no exception is raised here.
            	return xmlChildSnapshot;
            }                                         
        }

        // Check the validation, if its a real element     
        if (type == XmlElementType.Element && childElm != null 
        		&& !context.getIgnoreUnknownElements())
        {
        	throw new LtValidationException("Failed read all the elements held within the element [" + element.getLocalName() + "]. The unexpected element [" + childElm.getLocalName() + "] remains un processed");
        }
        
    	return childElm;
    }

    
    final protected XmlElement processElementSeqFromXml(XmlSerializationContext context, XmlElement element,XmlElement childElm, XmlElementType type) throws Exception
    {
        int i;
        boolean res;

        // The starting child is kept so a failed sequence can hand it back unconsumed.
        XmlElement xmlChildSnapshot = childElm;
        
        for (i=0; i < getClassElementInfo().length; i++)
        {
            // Members are read strictly in array order, each from the child the previous one left.
            XmlReturn r = getClassElementInfo()[i].elementFromXml(context, this,element,childElm,getNamespace(), type);
                
            childElm = r.XmlChild;
            res = r.Result;
                
            // if no element found check the next sibling
            if (res == false)
            {
            	// Without ignoring unknowns, or with no child left, a missing member stops the
            	// sequence and rewinds.
            	if (context.getIgnoreUnknownElements() == false
            		|| childElm == null)
            	{
            		 return xmlChildSnapshot; // there was an error
            	}
            	else
            	{
            		// we have ignore unknow set and there are still elemnets to process,
            		// skip this element and retry the same element info
            		childElm = childElm.getNextSiblingElement();
            		// Example with unknowns ignored: members a and b, children a, x, b; a takes a,
            		// b fails on x, x is skipped, and i steps back so b is tried again and takes
            		// b.
            		i--; // the for loop will incremented automatically
            		continue;
            	}
            }
        }

        // Check the validation, if its a real element     
        if (type == XmlElementType.Element && childElm != null 
        		&& !context.getIgnoreUnknownElements())
        {
        	throw new LtValidationException("Failed read all the elements held within the element [" + element.getLocalName() + "]. The unexpected element [" + childElm.getLocalName() + "] remains un processed");
        }
        
    	return childElm;
    }
    

    final protected void processAttributesToXml( XmlSerializationContext context, ElementInfo[] elementInfo,AttributeInfo[] attributeInfo, XmlTextWriter element) throws Exception
    {
        // write out the attributes
        for (int i=0; i < attributeInfo.length; i++)
        {                
            // Own attributes are written first, in array order, before any carried for pseudo
            // children.
            AttributeInfo info = attributeInfo[i];
            info.attributeToXml(context,this,element);
        }

        // write out the pseudo elements attributes
        for (int i=0; i < elementInfo.length; i++)
        {
            ElementInfo info = elementInfo[i];               
            info.pseudoChildAttributeToXml(context,this,element);
        }                            
    }

    final protected void processElementChoiceToXml( XmlSerializationContext context, ElementInfo[] elementInfo,XmlTextWriter element,boolean suppressNoChoiceItemError) throws Exception
    {
        boolean blnDone = false;

        // loop over the defined element and write
        // out any set elements
        int i;
        for (i=0; i < elementInfo.length; i++)
        {
            ElementInfo info = elementInfo[i];

            // The first member that reports having written something ends the loop, so later
            // members are not asked.
            blnDone = info.elementToXml(context, this, element);

            if (blnDone) break;                        
        }

        // if nothing written its a failure
        if (    !blnDone
        		&& !hasOptionalChoiceCollection(elementInfo)
        		&& ! suppressNoChoiceItemError
        		&& !context.getIgnoreMissingChoice()
        	)
        { 
            throw new LtValidationException("This element is a choice, and as such must have at one (and only one) valid item, currently there are none set");
        }
    }

    final protected  void processElementAllToXml( XmlSerializationContext context, ElementInfo[] elementInfo,XmlTextWriter element) throws Exception
    {
        // All-group members are written in declared order, though reading accepts any order; the
        // return value is not checked.
        for (int i=0; i < elementInfo.length; i++)
        {
            ElementInfo info = elementInfo[i];
            info.elementToXml(context, this, element);
                
        }
    }

    final protected void processElementSeqToXml( XmlSerializationContext context, ElementInfo[] elementInfo,XmlTextWriter element) throws Exception
    {
        // Each member decides by itself whether to write, and nothing fails here when one writes
        // nothing.
        for (int i=0; i < elementInfo.length; i++)
        {
            ElementInfo info = elementInfo[i];
                
            info.elementToXml(context,this,element);
        }
    }
    
    private final boolean hasOptionalChoiceCollection(ElementInfo[] elementInfo) throws LtException, InvocationTargetException, IllegalAccessException
    {
    	try
    	{
	        for (int j =0; j < elementInfo.length; j++)
	        {
	            // Classes are matched exactly, so subclasses of these five choice collection types
	            // don't count.
	            Class ot = elementInfo[j].getClass();
	            if (    ot.equals( Class.forName("com.daltenex.ltxmllib5.data.ElementInfoChoicePrimCol") )
	            	|| ot.equals( Class.forName("com.daltenex.ltxmllib5.data.ElementInfoChoiceClsCol") )
	            	|| ot.equals( Class.forName("com.daltenex.ltxmllib5.data.ElementInfoChoiceAbsClsCol") )
	            	|| ot.equals( Class.forName("com.daltenex.ltxmllib5.data.ElementInfoChoiceEnumCol") )
	            	|| ot.equals( Class.forName("com.daltenex.ltxmllib5.data.ElementInfoChoiceUntpdCol") )
	            )
	            {
	            	 // The member's collection is fetched through its getter; a minimum of zero
	            	 // means an empty choice is acceptable.
	            	 XmlCollectionBase c = (XmlCollectionBase) elementInfo[j].PropInfoGet.invoke(this,null);
	            	 if (c.getMinOccurs() == 0	)
	            	 {
	            		 return true;
	            	 }
	            }
	        }
	        return false;
    	}
    	catch (ClassNotFoundException e)
    	{
    		// A class among the five names that cannot be loaded is reported as an LtException.
    		throw new LtException("Coding error in doesElementContainOptionalElementCollections, report to Brightwave Systems support",e);
    	}
    }
    
    
  }
