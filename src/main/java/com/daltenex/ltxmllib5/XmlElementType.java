package com.daltenex.ltxmllib5;

import java.io.Serializable;

/**
 * Defines if an element represents a pseudo element, or a real element
 */
public class XmlElementType implements Serializable {

        /**
         * Compared with == elsewhere; a PseudoElement gets no start or end tag of its own.
         */
        public static XmlElementType Element = new XmlElementType();

        public static XmlElementType PseudoElement = new XmlElementType();

     
}
