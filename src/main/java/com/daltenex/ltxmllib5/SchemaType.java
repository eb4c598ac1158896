package com.daltenex.ltxmllib5;

import java.io.Serializable;

/**
 * Schema types.
 */

public class SchemaType implements Serializable
{
	/** XML Schema. */
    public static SchemaType XSD = new SchemaType();
	
	/** XML-Data Reduced. */
    public static SchemaType XDR = new SchemaType();
	
	/** Document Type Definition. */
    public static SchemaType DTD = new SchemaType();
}
