/*
 * Three shared instances mark how a class's child elements are grouped, and the converters tell
 * them apart by reference.
 */
package com.daltenex.ltxmllib5;

import java.io.Serializable;

/**
 * Defines the different element group types
 */
public class XmlElementGroupType implements Serializable {

        public static XmlElementGroupType Sequence = new XmlElementGroupType();

        public static XmlElementGroupType Choice = new XmlElementGroupType();

        public static XmlElementGroupType All = new XmlElementGroupType();

     
}
