package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

/**
 * This handles a mandatory class element within a sequence. The property object is obtained from
 * the getter and populated in place, never created here.
 */
public class ElementInfoSeqClsMnd extends ElementInfoSeqNonCol
{
    public XmlElementType AttributeClassElementType;
    public Class ClsType;
    public boolean DoesClassContainMandatoryElements;


    public ElementInfoSeqClsMnd(String elementNameIn, String namespaceIn, Method propInfoGet, Method propInfoSet, XmlElementType attributeClassElementType, Class clsType, boolean doesClassContainMandatoryElements)
    {
        super(elementNameIn, namespaceIn, propInfoGet, propInfoSet);

        AttributeClassElementType = attributeClassElementType;
        DoesClassContainMandatoryElements = doesClassContainMandatoryElements;
        ClsType = clsType;
    }


    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter xmlWriter) throws Exception
    {
        return (elementToXmlCls(context, xmlObjectBase, xmlWriter, false));
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlElement prntElement, XmlElement firstChildElement, String attributeName,
            XmlElementType attributeType) throws Exception
    {

        // An explicit element wraps its own children. Otherwise the class content sits directly in
        // the parent, and fromXml reads from the parent's current child.
        if (AttributeClassElementType == XmlElementType.Element)        // an exlicit element
        {
            if (attributeType == XmlElementType.Element)        // an exlicit element
            {
                XmlObjectBase xmlPropertyValue;
                // Check there is something to process
                while (isThisElement(context, firstChildElement) == false)
                {
                    if (context.getIgnoreMissingMandatoryElements() == true)    // Check if we can ignore missing elements
                    {
                        // This returns true with the cursor unmoved, so the siblings still try to
                        // match the same element.
                        return new XmlReturn(firstChildElement, true); // Don't find us, and don't schedule our siblings 
                    } else if ((context.getIgnoreUnknownElements() == true) && (firstChildElement != null))
                    {
                        // search for the next child through the list (as we ignore it anyway)
                        firstChildElement = firstChildElement.getNextSiblingElement();
                    } else
                    {
                        // no match exist - check the element type
                        throw new LtValidationException("Failed to find a required element [" + ElementName + "]");
                    }
                }

                // The getter must return an existing object, because it is filled and never
                // replaced.
                xmlPropertyValue = (XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null);
                XmlElement firstChild = firstChildElement.getFirstChildElement();
                ElementInfo.fromXml(xmlPropertyValue, firstChildElement, firstChild, context, false);

                firstChildElement = firstChildElement.getNextSiblingElement();
                return new XmlReturn(firstChildElement, true);
            } else
            {
                if (isThisElement(context, firstChildElement) == true)
                {
                    XmlObjectBase xmlPropertyValue = (XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null);
                    XmlElement firstChild = firstChildElement.getFirstChildElement();
                    ElementInfo.fromXml(xmlPropertyValue, firstChildElement, firstChild, context, false);
                    firstChildElement = firstChildElement.getNextSiblingElement();
                    return new XmlReturn(firstChildElement, true);
                } else
                {
                    // No match exist - we are done
                    return new XmlReturn(firstChildElement, false);
                }
            }
        } else if (DoesClassContainMandatoryElements == true)
        {
            if (attributeType == XmlElementType.Element)        // an exlicit element
            {
                if (firstChildElement == null)
                {
                    throw new LtValidationException("Failed to find a required element [" + ElementName + "]");
                } else
                {
                    // Populate the child object (we will get our first child)
                    XmlObjectBase xmlPropertyValue = (XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null);
                    // Unwrapped content is read from the parent starting at the current child. The
                    // returned element is the first one it did not consume.
                    XmlElement firstChild = ElementInfo.fromXml(xmlPropertyValue, prntElement, firstChildElement, context, false);
                    // An unchanged cursor means none of the mandatory content was present.
                    if (firstChildElement == firstChild) // check if processed anything
                    {
                        throw new LtValidationException("Failed to find the required element [" + ElementName + "]");
                    } else
                    {
                        firstChildElement = firstChild;   // priepare to return this
                    }
                }
            } else if ((firstChildElement != null))
            {
                // Populate the child object (we will get our first child)
                XmlObjectBase xmlPropertyValue = (XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null);
                XmlElement firstChild = ElementInfo.fromXml(xmlPropertyValue, prntElement, firstChildElement, context, false);
                if (firstChildElement == firstChild) // check if processed anything
                {
                    // This is the non-element case: when nothing was consumed, the siblings are
                    // not scheduled.
                    return new XmlReturn(firstChildElement, false); // Rummed into some internal class element
                } else
                {
                    firstChildElement = firstChild;   // priepare to return this
                }
            } else
            {
                return new XmlReturn(firstChildElement, false); // No scheduling our siblings - we are at the end of of the scheduled list
            }
        } else if (AttributeClassElementType == XmlElementType.Element)
        {
            if (firstChildElement != null)
            {
                // Populate the child object (we will get our first child)
                XmlObjectBase xmlPropertyValue = (XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null);
                XmlElement firstChild = ElementInfo.fromXml(xmlPropertyValue, prntElement, firstChildElement, context, false);
                if (firstChildElement == firstChild) // check if processed anything
                {
                    return new XmlReturn(firstChildElement, false); // Rummed into some internal class element
                } else
                {
                    firstChildElement = firstChild;       // prepare to return this
                }
            }
        } else // must be a psudo element attribute
        {
            // Pseudo element content is read in place even when firstChildElement is null, so the
            // object may still pick up data from the parent.
            XmlElement result = ElementInfo.fromXml((XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null), prntElement, firstChildElement, context, false);
            // When unknown elements are ignored, an unconsumed explicit element ends this member
            // so that it can be left for others.
            if ((firstChildElement != null) && (firstChildElement == result) && (context.getIgnoreUnknownElements() == true)
                    && (attributeType == XmlElementType.Element))
            {
                // received an element, but its not one of ours
                return new XmlReturn(firstChildElement, false);      // We are done
            }
            firstChildElement = result;     // Next
        }

        // Reaching here means either something was consumed or the branch accepts an empty result,
        // so the siblings continue from the updated cursor.
        return new XmlReturn(firstChildElement, true);  // Assume we found something and move on, get my sibling to process the next element
    }

    protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter writer) throws Exception
    {
        if (AttributeClassElementType == XmlElementType.PseudoElement)
        {
            XmlObjectBase oAtt = (XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[])null);
            if (oAtt != null)
            {
               attributesToXml(oAtt, writer, context);
            }
        }
    }

}
