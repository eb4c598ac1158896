package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

/**
 * Collection member of a choice group. Items are read into the existing collection returned by the
 * getter.
 */
public class ElementInfoChoiceCol extends ElementInfoChoice
{

	public ElementInfoChoiceCol(String elementName, String namespaceRestriction, Method propInfoGet)
	{
		super(elementName, namespaceRestriction, propInfoGet);
	}
	
	@Override
	protected boolean	elementToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		return elementToXmlCol(mgr, parent, theWriter); 
	}


	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext mgr, XmlObjectBase parent, 
										XmlElement parentDomNode, XmlElement domNode, String defaultNS, XmlElementType elementType) throws Exception
	{
		XmlCollectionBase	col					= (XmlCollectionBase) PropInfoGet.invoke(parent, (Object[]) null);
		// Returns the node after the last item consumed. Getting the same node back means no item
		// was read.
		XmlElement			foundNode			= ElementInfo.fromXml((XmlObjectBase) col, parentDomNode, domNode,
																mgr, false);

		// Report the field as matched if we get here
		if (foundNode != domNode)
		{
			// if there was something there then we have a match (ie only mark this up the hierarchy as matched if we actually did something at this level
			if (mgr.getIgnoreInvalidCollectionCounts() == false)
			{
				// The count is checked only when something was actually read and the context does
				// not ignore collection counts.
				col.validateCount(mgr);
			}

			return new XmlReturn (foundNode, true);
		}
		else
		{
			// Nothing was read, so the node is left for the next choice member.
			return new XmlReturn (domNode, false);
		}
	}
}
