/*
 * Pairs an element position with a success flag so that a read can return both.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlElement;

public class XmlReturn 
{
    public XmlReturn(XmlElement xmlElePtr,boolean success)
    {
        XmlChild = xmlElePtr;
        Result=success;
    }
    
    public XmlElement XmlChild;
    public boolean Result ;
}
