/*
 * Defines a fixed set of shared marker objects, one per kind of value a column can hold. The
 * column classes pass one to their base constructor, as DateCol passes type_Date and DurationCol
 * passes type_Duration. The objects carry no fields, so a kind is known only by which instance it
 * is.
 */
package com.daltenex.ltxmllib5;

import java.io.Serializable;

public class ConversionType
implements Serializable
{	
	/**
	 * No equals is defined, so kinds are compared by reference with ==, and a separately
	 * constructed instance matches none of these.
	 */
	public static ConversionType type_HexBinary = new ConversionType();
	
	public static ConversionType type_Base64Binary = new ConversionType();
	
	// Fixed size Number types
	public static ConversionType type_I1 = new ConversionType();
	public static ConversionType type_I2 = new ConversionType();
	public static ConversionType type_I4 = new ConversionType();
	public static ConversionType type_I8 = new ConversionType();

	public static ConversionType type_UI1 = new ConversionType();
	public static ConversionType type_UI2 = new ConversionType();
	public static ConversionType type_UI4 = new ConversionType();
	public static ConversionType type_UI8 = new ConversionType();

	public static ConversionType type_R4 = new ConversionType();
	public static ConversionType type_R8 = new ConversionType();

	// date/time types
	public static ConversionType type_Duration = new ConversionType();

	/**
	 * The partial date kinds below go with DateTimeColBase columns, as DayCol uses type_Day.
	 */
	public static ConversionType type_YearMonth = new ConversionType();
	public static ConversionType type_MonthDay = new ConversionType();
	public static ConversionType type_Year = new ConversionType();
	public static ConversionType type_Month = new ConversionType();
	public static ConversionType type_Day = new ConversionType();
	
	public static ConversionType type_Date = new ConversionType();
	public static ConversionType type_DateTime = new ConversionType();
	public static ConversionType type_Time = new ConversionType();						

	// Other types
	public static ConversionType type_Char = new ConversionType();
	public static ConversionType type_String = new ConversionType();
	public static ConversionType type_Boolean = new ConversionType();
	public static ConversionType type_Decimal = new ConversionType();
	public static ConversionType type_Integer = new ConversionType();
}
