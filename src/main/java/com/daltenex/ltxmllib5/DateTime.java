/*
 * Holds one XML Schema date or time value of one kind (dateTime, date, time or one of the
 * g-types), chosen by the type field, with the fields that kind does not carry kept at zero.
 * Values come in through the constructors, the setters built on assign, a GregorianCalendar or the
 * XSD parsers, which reset the object, fill the fields and then run validate. A zone has three
 * states: local (utc false), "Z" (utc true, no offset) and an offset (utc and hasZone true, a
 * signed hour plus a minute). compareTo normalizes zoned values to UTC by adding a Duration and
 * then compares field by field, and equals, hashCode and the before/after tests all rest on it.
 * toString writes the XSD lexical form, or a locale format for dates.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/*****************************************************************
 * Utility class to represent an XML Schema Date\Time
 *
 *        [-][CCYY-MM-DDThh:mm:ss.ff..f][Z|(+|-)hh:mm]
 * e.g.   1976-10-05T13:47:33.45189243-05:33
 * 
 * http://www.w3.org/TR/xmlschema-0/
 * http://www.w3.org/TR/xmlschema-1/
 * http://www.w3.org/TR/xmlschema-2/
 * http://www.w3.org/2001/05/xmlschema-errata
 *
 *****************************************************************/

public final class DateTime 
	implements Serializable, Cloneable
{
	/**
	 * Which XSD kind the value is; it decides which getters answer and which fields validate
	 * requires to be zero. The constructors replace this initializer, since each one calls reset
	 * directly or through assign or a parser, and yearZero then marks an empty value.
	 */
	private DateTimeType type = DateTimeType.dateTime; 		
	
	/**
	 * Signed year, 0 when the type carries no year; compareFields reads 0 as "no year", and
	 * validate keeps a carried year nonzero and within -9999..9999.
	 */
	private short year; 			
	/**
	 * 1..12 when the type carries a month, else 0; addDuration checks month != 0 to decide whether
	 * to roll months and clamp the day.
	 */
	private byte month;		 		
	private byte day;				
	
	private byte hour;				
	private byte minute; 			
	private byte second; 			
	
	/**
	 * The fraction of a second is split into three parts, each 0..999, so 0.451892430 s is held as
	 * 451, 892 and 430.
	 */
	private short milliSecond; 	
	private short microSecond; 	
	private short nanoSecond; 	
	
	/**
	 * Local is utc false; "Z" is utc true with hasZone false; an offset sets both true.
	 * setTimeZone and setUTC are the only methods here that set utc to true.
	 */
	private boolean utc; 			
	private boolean hasZone; 		
	/**
	 * zoneHour carries the sign (-23..23) and zoneMinute stays 0..59, so -05:30 is held as -5 and
	 * 30.
	 */
	private byte zoneHour; 		
	private byte zoneMinute; 		
	
	
	/**
	 * A new GregorianCalendar holds the current instant in the default zone. Exceptions are
	 * printed, not thrown, so the caller always gets an object back.
	 */
	public static DateTime getCurrentTime(boolean bUseTimeZone)
	{
		DateTime dt = new DateTime();
		try {
			dt.setDateTime(new GregorianCalendar(), bUseTimeZone);
		} catch (LtInvalidValueException e) {
			e.printStackTrace();
		} catch (LtInvalidStateException e) {
			e.printStackTrace();
		}
		
		return dt;
	}    
	
	// default
	public DateTime()
	{					
		// reset leaves the type at yearZero, so every type-checked getter throws and toString
		// returns the type's name until a setter or parser fills the value.
		reset();
	}

	// empty by type
	public DateTime(DateTimeType t)
	{			
		reset();
		// All fields stay zero and validate is not run, so for example a date built this way holds
		// month 0 and day 0 until it is set.
		type = t;
	}
	
	// string (XSD) by type
	public DateTime(DateTimeType t, String str) throws LtInvalidValueException
	{						
		// Any type other than dateTime or time goes to parseXSDDate, which takes its type from the
		// text and not from t: a gYear request given "2004-04-12" becomes a date.
		if (t == DateTimeType.dateTime)	{
			parseXSDDateTime(str);
		} else if (t == DateTimeType.time) {
			parseXSDTime(str);
		} else {
			parseXSDDate(str);
		}
	}
	
	// GregorianCalendar
	public DateTime(GregorianCalendar c, boolean timeZone) throws LtInvalidValueException
	{			
		try {
			// Only the state exception is caught here; a calendar value that fails validation
			// still throws LtInvalidValueException to the caller.
			setDateTime(c, timeZone);
		} catch (LtInvalidStateException e) {
			e.printStackTrace();
		}
	}

	// Date
	public DateTime(short _year, byte _month, byte _day)
	throws LtInvalidValueException
	{												
		try {
			// Out-of-range parts throw LtInvalidValueException from validate; the state exception
			// cannot come from these arguments and is only printed.
			assign(DateTimeType.date, _year, _month, _day, (byte) 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0);
		} catch (LtInvalidStateException e) {
			e.printStackTrace();
		}
	}
	
	public DateTime(short _year, byte _month, byte _day, byte _hour, byte _minute, byte _second)
		throws LtInvalidValueException
	{																	
		try {
			assign(DateTimeType.dateTime, _year, _month, _day, _hour, _minute, _second, (short) 0, (short) 0, (short) 0);
		} catch (LtInvalidStateException e) {
			e.printStackTrace();
		}
	}
	
	public DateTime(short _year, byte _month, byte _day, byte _hour, byte _minute, byte _second,
			short _milli, short _micro, short _nano)
	throws LtInvalidValueException
	{																		
		try {
			assign(DateTimeType.dateTime, _year, _month, _day, _hour, _minute, _second, _milli, _micro, _nano);
		} catch (LtInvalidStateException e) {
			e.printStackTrace();
		}
	}
	
	// access
	public DateTimeType getType()
		{return type;}
    
	/**
	 * Starts from a calendar at the current instant and overwrites its fields, so micro- and
	 * nanoseconds are dropped and a date comes out at midnight, its time fields being zero. Only
	 * date and dateTime can be turned into a calendar.
	 */
	public GregorianCalendar getCalendar(boolean withTimeZone) throws LtInvalidStateException
	{
		GregorianCalendar gc = new GregorianCalendar();
		
		if (type == DateTimeType.date || type == DateTimeType.dateTime) {
			// Calendar months are 0-based, so October (10) is set as 9.
			gc.set(year, month - 1, day, hour, minute, second);
			gc.set(Calendar.MILLISECOND, milliSecond);
			
			if (withTimeZone) {
				// ZONE_OFFSET is in milliseconds, so +05:30 is 330 minutes, or 19,800,000 ms. The sign
				// is held on the hour only, so -05:30 is -330 minutes. The offset is the whole offset,
				// so the default zone's daylight saving is cleared.
				gc.set(Calendar.ZONE_OFFSET, ( zoneHour * 60 + (zoneHour < 0 ? -zoneMinute : zoneMinute)) * 1000 * 60);
				gc.set(Calendar.DST_OFFSET, 0);
			}
		} else {
			throw new LtInvalidStateException("Failed to getCalendar. Invalid Date Type: " + type.toString());
		}
		
		return gc;
	}		       
	   
	/**
	 * A type that does not carry a year throws instead of returning 0; compareFields turns that
	 * throw into its "missing" marker, and the other getters below are used the same way.
	 */
	public short getYear() throws LtInvalidStateException
		{
			if (type == DateTimeType.dateTime 
			||	type == DateTimeType.date
			||  type == DateTimeType.gYearMonth
			||	type == DateTimeType.gYear) {
				return year;
			} else {
				throw new LtInvalidStateException("Failed to getYear. Invalid Date Type: " + type.toString());
			}		
		}
	
	public byte getMonth() throws LtInvalidStateException
		{
			if (type == DateTimeType.dateTime 
			||	type == DateTimeType.date
			||  type == DateTimeType.gYearMonth
			|| 	type == DateTimeType.gMonthDay
			|| 	type == DateTimeType.gMonth) {
				return month;			
			} else {
				throw new LtInvalidStateException("Failed to getMonth. Invalid Date Type: " + type.toString());
			}		
		}
	    
	public byte getDay() throws LtInvalidStateException
		{
			if (type == DateTimeType.dateTime 
			||	type == DateTimeType.date
			|| 	type == DateTimeType.gDay
			||  type == DateTimeType.gMonthDay) {
				return day;
			} else {		
				throw new LtInvalidStateException("Failed to getDay. Invalid Date Type: " + type.toString());
			}		
		}
	
	public byte getHour() throws LtInvalidStateException
		{
			if (type == DateTimeType.dateTime 
			||	type == DateTimeType.time) {
				return hour;
			} else {
				throw new LtInvalidStateException("Failed to getHour. Invalid Date Type: " + type.toString());
			}		
		}
	    
	public byte getMinute() throws LtInvalidStateException
		{
			if (type == DateTimeType.dateTime 
			||	type == DateTimeType.time) {
				return minute;
			} else {		
				throw new LtInvalidStateException("Failed to getMinute. Invalid Date Type: " + type.toString());
			}	
		}
	
	public byte getSecond() throws LtInvalidStateException
	{
		if (type == DateTimeType.dateTime 
		||	type == DateTimeType.time) {
			return second;
		} else {		
			throw new LtInvalidStateException("Failed to getSecond. Invalid Date Type: " + type.toString());
		}
	}

	/**
	 * Adds the three fraction parts to the whole seconds: 33 s with 451, 892 and 430 gives
	 * 33.45189243.
	 */
	public double getRealSecond() throws LtInvalidStateException
	{
		if (type == DateTimeType.dateTime 
		||	type == DateTimeType.time) {
			return (second + ((double)milliSecond)/1000 + ((double)microSecond)/1000000 + ((double)nanoSecond)/1000000000) ;
		} else {		
			throw new LtInvalidStateException("Failed to getSecond. Invalid Date Type: " + type.toString());
		}
	}
	
	public short getMilliSecond() throws LtInvalidStateException
	{
		if (type == DateTimeType.dateTime 
		||	type == DateTimeType.time) {
			return milliSecond;
		} else {		
			throw new LtInvalidStateException("Failed to getMilliSecond. Invalid Date Type: " + type.toString());
		}
	}

	public short getMicroSecond() throws LtInvalidStateException
	{
		if (type == DateTimeType.dateTime 
		||	type == DateTimeType.time) {
			return microSecond;
		} else {		
			throw new LtInvalidStateException("Failed to getMicroSecond. Invalid Date Type: " + type.toString());
		}
	}

	public short getNanoSecond() throws LtInvalidStateException
	{
		if (type == DateTimeType.dateTime 
		||	type == DateTimeType.time) {
			return nanoSecond;
		} else {		
			throw new LtInvalidStateException("Failed to getNanoSecond. Invalid Date Type: " + type.toString());
		}
	}
	
	/**
	 * Only date and dateTime carry a full calendar date, so other types throw.
	 */
	public byte getDayOfWeek() throws LtInvalidStateException
	{
		if (type == DateTimeType.dateTime 
		||	type == DateTimeType.date) {
			// Days before this year, then the day of the year; 0 is Sunday
			int y = year - 1;
			// For 2004-03-01, y = 2003: 731095 + 500 - 20 + 5 = 731580, plus day 61 gives 731641,
			// and 731641 mod 7 = 1, a Monday. floorDiv and floorMod keep negative years on the
			// same weekly cycle.
			return (byte) floorMod(y * 365 + floorDiv(y, 4) - floorDiv(y, 100) + floorDiv(y, 400) + getDayOfYear(), 7);
		} else {
			throw new LtInvalidStateException("Failed to getDayOfWeek. Invalid Date Type: " + type.toString());
		}
	}
	
	public short getDayOfYear() throws LtInvalidStateException
	{					
		if (type == DateTimeType.dateTime 
		||	type == DateTimeType.date) {
			// daysBeforeMonth is for a common year, so one day is added from March on in a leap
			// year: 2004-03-01 gives 59 + 1 + 1 = 61.
			return  (short) (daysBeforeMonth[month - 1] + day + (isLeapYear(year) && month > 2 ? 1 : 0));
		} else {
			throw new LtInvalidStateException("Failed to getDayOfYear. Invalid Date Type: " + type.toString());
		}
	}
	
	public boolean isUTC()				{return utc;}
	public boolean hasTimeZone() 		{return hasZone;}
	
	/**
	 * Throws for a local value and also for "Z", where hasZone is false; isUTC tells those two
	 * apart.
	 */
	public int getZoneHour() throws LtInvalidStateException 	{
			if (!hasZone) {
				throw new LtInvalidStateException("TimeZone is not been used");
			}
			return zoneHour;
		}
	
	public int getZoneMinute() throws LtInvalidStateException  	{		
			if (!hasZone) {
				throw new LtInvalidStateException("TimeZone is not been used");
			}
			
			return zoneMinute;
		}
		
	/**
	 * Every field is a primitive or an enum constant, so the field copy from Object.clone is a
	 * full independent value.
	 */
	public Object clone() 
	{
		try {
			DateTime other = (DateTime) super.clone();
			return other;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		} 			
	}
	
	/**
	 * An indeterminate result, such as a gYear against a date, counts as not equal, and any
	 * non-DateTime or null gives false.
	 */
	public boolean equals(Object other) 
	{
		boolean result = false;
		
		if (other instanceof DateTime) {
			result = (compareTo((DateTime) other) == CompareResult.equal);
        }
		
		return result;
	}

	public int hashCode() 
	{
		// equals compares the normalized values, field by field for the fields of the type, so the
		// hash is taken from the normalized value written without its zone.
		DateTime n = getNormalized();
		n.utc = false;
		n.hasZone = false;
		return n.toString().hashCode();
	}
	
    /**
     * An indeterminate or equal result gives false, so for two values of different kinds before,
     * after, beforeEqual and afterEqual can all be false.
     */
    public boolean before(DateTime p) throws LtInvalidStateException
    {
    	if (p == null) {
    		throw new  IllegalArgumentException("DateTime cannot be null");
    	}
        
        return (compareTo(p) == CompareResult.lessThan);
    }

    public boolean beforeEqual(DateTime p) throws LtInvalidStateException
    {
    	if (p == null) {
    		throw new  IllegalArgumentException("DateTime cannot be null");    		
    	}
        
    	CompareResult comp = compareTo(p);
        
        return ((comp == CompareResult.lessThan) || (comp == CompareResult.equal));
    }

    public boolean after(DateTime p) throws LtInvalidStateException
    {
    	if (p == null) {
    		throw new  IllegalArgumentException("DateTime cannot be null");    		
    	}
    	
    	return (compareTo(p) == CompareResult.greaterThan);
    }
    
    public boolean afterEqual(DateTime p) throws LtInvalidStateException
    {
    	if (p == null) {
    		throw new  IllegalArgumentException("DateTime cannot be null");    		
    	}
    	    	    	
    	CompareResult comp = compareTo(p);
        return ((comp == CompareResult.greaterThan) || (comp == CompareResult.equal));
    }
    
    /**
     * Works on a clone and returns it; increaseBy below changes this object instead.
     */
    public DateTime add(Duration d) throws LtInvalidValueException
    {		
    	if (d == null) {
    		throw new  IllegalArgumentException("Duration cannot be null");    		
    	}
    	    	    	
    	DateTime dt = (DateTime) this.clone();
		dt.addDuration(d);			
		
		return dt;
    }
    
    // increases this by a duration using dt += dDur
    public void increaseBy(Duration d) throws LtInvalidValueException 
    {
    	if (d == null) {
    		throw new  IllegalArgumentException("Duration cannot be null");    		
    	}
    	    	
    	addDuration(d);
    } 
    
    public DateTime subtract(Duration d) throws LtInvalidValueException
    {    	    	    	
    	if (d == null) {
    		throw new  IllegalArgumentException("Duration cannot be null");    		
    	}
   	    	
    	DateTime dt = (DateTime) this.clone();
		// The duration is negated and added, so subtracting and adding share the carry and
		// clamping rules of addDuration.
		dt.addDuration(d.getAsNegative());
		
		return dt;
    }
    
    public void decreaseBy(Duration d) throws LtInvalidValueException 
    {    	    	    	
    	if (d == null) {
    		throw new  IllegalArgumentException("Duration cannot be null");    		
    	}
    	
    	addDuration(d.getAsNegative());
    }
    
	/**
	 * Whether a value of kind t1 holds enough to become kind t2: the same kind and yearZero are
	 * always allowed, a dateTime can become any kind, a date any g-type, gYearMonth gMonth or
	 * gYear, gMonthDay gDay or gMonth, and time, gYear, gMonth and gDay only themselves. A
	 * yearZero source converts only to yearZero.
	 */
	private boolean isConvertible(DateTimeType t1, DateTimeType t2) throws LtInvalidStateException
	{
		boolean bResult = false;
		
		
		if ((t1 == t2) || (t2 == DateTimeType.yearZero)) {
			bResult = true;			
        } else if (t1 == DateTimeType.yearZero) {
			bResult = false;  			
        } else if (t1 == DateTimeType.dateTime) {
			bResult = true;
        } else if (t1 == DateTimeType.date) {
			
			bResult = (t2 == DateTimeType.gDay)
				   || (t2 == DateTimeType.gMonth)
				   || (t2 == DateTimeType.gYear)
				   || (t2 == DateTimeType.gMonthDay)
				   || (t2 == DateTimeType.gYearMonth);
			
        } else if (t1 == DateTimeType.gYearMonth) {	
			bResult = ((t2 == DateTimeType.gMonth) || (t2 == DateTimeType.gYear)); 			
        } else if (t1 == DateTimeType.gYear) {	
			bResult = false;
        } else if (t1 == DateTimeType.time) {		
			bResult = false;
        } else if (t1 == DateTimeType.gDay) {		
			bResult = false;
        } else if (t1 == DateTimeType.gMonth) {			
			bResult = false;
        } else if (t1 == DateTimeType.gMonthDay) {
    		
			bResult = (t2 == DateTimeType.gDay)		   
				   || (t2 == DateTimeType.gMonth);
			
		} else {			
			throw new LtInvalidStateException("Unknown date type " + t1.toString());		
		}
		
		return bResult;
	}
	
	// copy localtime
	public void setDateTime(DateTime dt, DateTimeType type) throws LtInvalidStateException
	{				
		if (!isConvertible(dt.getType(), type)) {
			throw new LtInvalidStateException("Attempting to set a Datetime of type " 
				+  type.toString()
				+ " using an XmlDateTime of type " 
				+ dt.getType().toString() 
				+ ". The source XmlDateTime does not contian enough data to allow the conversion."
			);
		}				
				
		// Every field is copied unchanged, including those the new type does not carry (the hour
		// when a dateTime becomes a date), and validate is not run; the getters for the new type
		// hide the extra fields.
		this.type = type;
		
		year =  dt.year;
		month = dt.month;
		day = dt.day;
		
		hour = dt.hour;
		minute = dt.minute;
		second = dt.second;
		
		milliSecond = dt.milliSecond;
		microSecond =  dt.microSecond;
		nanoSecond = dt.nanoSecond;
		
		utc = dt.utc;
		hasZone = dt.hasZone;
		zoneMinute = dt.zoneMinute;
		zoneHour = dt.zoneHour;
	}
	
	// GregorianCalendar
	public void setDateTime(GregorianCalendar calendar, boolean withZone) throws LtInvalidValueException, LtInvalidStateException // use local time
	{
		if (calendar == null) {
			throw new  IllegalArgumentException("GregorianCalendar cannot be null");    		
		}
		
		// assign runs first because its reset clears the zone fields; the zone is then set on top.
		// A BC era is stored as a negative year.
		assign(DateTimeType.dateTime, 
			calendar.get(Calendar.ERA) == GregorianCalendar.BC 
				? (short) -calendar.get(Calendar.YEAR) 
				: (short) calendar.get(Calendar.YEAR),
		
			(byte) (calendar.get(Calendar.MONTH) + 1),
			(byte) calendar.get(Calendar.DAY_OF_MONTH),
		
			(byte) calendar.get(Calendar.HOUR_OF_DAY),
			(byte) calendar.get(Calendar.MINUTE),
			(byte) calendar.get(Calendar.SECOND), 
		
			(short) calendar.get(Calendar.MILLISECOND),
			(short) 0,
			(short) 0);

		if (withZone) {
			// getRawOffset is the standard offset without daylight saving. For -12,600,000 ms the
			// minutes are -210, integer division gives hour -3, and the remainder -30 becomes 30,
			// so the zone is -03:30.
			TimeZone t = calendar.getTimeZone();
			
			// TODO: Daylight savings time
			int nMinutes = t.getRawOffset() / 60000;		
			
			// the sign is carried by the hour part, minutes stay positive
			setTimeZone((byte)(nMinutes / 60), (byte) Math.abs(nMinutes % 60));
		}
	}

	public void setDateTime(short year, byte month, byte day, byte hour, byte minute, byte second)
	throws LtInvalidValueException, LtInvalidStateException
	{		
		// Every setter here goes through assign, which resets the object, so a zone set earlier is
		// cleared and setTimeZone must be called after the setter.
		assign(DateTimeType.dateTime, year, month, day, hour, minute, second,(short) 0, (short) 0, (short)0);
	}
		
	public void setDateTime(short year, byte month, byte day, byte hour,byte minute, byte second, 
            short milliSecond, short microSecond, short nanoSecond) 
		throws LtInvalidValueException, LtInvalidStateException
	{	
		assign(DateTimeType.dateTime, year, month, day, hour, minute, second, milliSecond, microSecond, nanoSecond);
	}
	
	public void setGYear(short year)
	throws LtInvalidValueException, LtInvalidStateException
	{	
		assign(DateTimeType.gYear, year, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short)0);
	}
	
	public void setGYearMonth(short year, byte month)
	throws LtInvalidValueException, LtInvalidStateException
	{			
		assign(DateTimeType.gYearMonth, year, month, (byte) 0, (byte) 0, (byte) 0,(byte) 0, (short) 0, (short) 0, (short) 0);
	}

	public void setGMonth(byte month)
	throws LtInvalidValueException, LtInvalidStateException
	{		
		assign(DateTimeType.gMonth, (short) 0, month, (byte) 0, (byte) 0, (byte) 0,(byte) 0, (short) 0, (short) 0, (short) 0);
	}
		
	public void setGMonthDay(byte month, byte day)
	throws LtInvalidValueException, LtInvalidStateException
	{		
		assign(DateTimeType.gMonthDay, (short) 0, month, day, (byte) 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0);
	}
	    
	public void setGDay(byte day)
	throws LtInvalidValueException, LtInvalidStateException
	{		
		assign(DateTimeType.gDay, (short) 0, (byte) 0, day, (byte) 0, (byte) 0,(byte) 0, (short) 0,(short) 0, (short) 0);
	}
		
	public void setDate(short year, byte month, byte day)
	throws LtInvalidValueException, LtInvalidStateException
	{				
		assign(DateTimeType.date, year, month, day, (byte) 0, (byte) 0, (byte) 0,(short) 0, (short) 0, (short) 0);
	}
		
	public void setTime(byte hour, byte minute, byte second)
	throws LtInvalidValueException, LtInvalidStateException
	{		
		assign(DateTimeType.time, (short) 0, (byte) 0, (byte) 0, hour, minute, second,(short) 0, (short) 0, (short) 0);
	}
		
	public void setTime(byte hour, byte minute, byte second, short milliSecond, short microSecond, short nanoSecond)
	throws LtInvalidValueException, LtInvalidStateException
	{				
		assign(DateTimeType.time, (short)0, (byte) 0, (byte) 0, hour, minute, second, milliSecond, microSecond, nanoSecond);
	}
	
	/**
	 * Makes the value a time of 00:00:00 with only the fraction set; any earlier hour, minute and
	 * second are cleared by the reset in assign.
	 */
	public void setFracTime(short milliSecond, short microSecond, short nanoSecond)
	throws LtInvalidValueException, LtInvalidStateException
	{		
		assign(DateTimeType.time , (short)0,  (byte) 0, (byte) 0, (byte)0, (byte)0, (byte)0, milliSecond, microSecond, nanoSecond);
	}
	
	/**
	 * Also sets utc, so an offset always implies utc true; 0 and 0 give a value written "+00:00",
	 * not "Z". Out-of-range parts throw and leave the old zone in place.
	 */
	public void setTimeZone(byte hours, byte minutes) throws LtInvalidValueException
	{				
		if ( hours < -23 || hours > 23 || minutes < 0 || minutes > 59 ) {
			throw new LtInvalidValueException("Invalid TimeZone [" + hours + ":" + minutes + "]");		
		}
		
		this.utc = true;
		this.hasZone = true;
		this.zoneHour = hours;
		this.zoneMinute = minutes;
	}
	
	// specify none local time (UTC)
	public void setUTC()  throws LtInvalidValueException
	{		
		// Clears any offset so the value is written with "Z" and compares as already in UTC.
		utc = true;
		hasZone = false;
		zoneHour =0;
		zoneMinute =0;
	}
	
	// normalize to UTC (+ve)
	public DateTime getNormalized()
	{
		// Works on a clone, so this object is not changed. 10:00+05:30 has 5 h 30 min subtracted,
		// giving 04:30, while 10:00-05:30 has it added, giving 15:30; a date part rolls with the
		// hours.
		DateTime temp = (DateTime) this.clone();
		    
		if (hasZone) {
			try {
				// The hour's sign is dropped here and decides between adding and subtracting
				// below.
				Duration dur = new Duration(Math.abs(zoneHour), zoneMinute, 0L);
			
				if (zoneHour < 0) {
					temp.increaseBy(dur);
				} else {
					temp.decreaseBy(dur);
				}
			
				// The result keeps hasZone true with a zero offset, so it is written "+00:00" and
				// normalizing it again changes nothing.
				temp.setTimeZone((byte)0, (byte) 0);
			} catch (LtInvalidValueException e) {
				// An exception here is only printed, and the partly adjusted clone is still
				// returned.
				e.printStackTrace();
			}
		}
		return temp;
	}
	
	// XSD 'xsd:dateTime' format [\-]CCYY-MM-DDThh:mm:ss[.ff..f][Z|(+|-)hh:mm]
	public void parseXSDDateTime(String strDateTime) throws LtInvalidValueException
	{				        
		if (strDateTime == null) {
			throw new LtInvalidValueException("Invalid DateTime (Null String)");
        }
		
		// Only the first 'T' splits the text; the part before it must parse as a full date, so
		// "2004-04T10:00:00" reads as a gYearMonth and is rejected below.
		int iTPos = strDateTime.indexOf('T');

		if (iTPos != -1) {
			reset();			
			parseDatePart(strDateTime.substring(0, iTPos));
			
			if (type != DateTimeType.date) {
				throw new LtInvalidValueException("Invalid XSD DateTime [" + strDateTime + "] expected CCYY-MM-DDThh:mm:ss[.ff]");
			} 
			
			parseTimePart(strDateTime.substring(iTPos + 1));									
			// parseTimePart has just set the type to time, so the combined kind is set here,
			// before validate checks the day and time ranges together.
			type = DateTimeType.dateTime;						
			validate();		
			
		} else {			
			throw new LtInvalidValueException("Invalid XSD DateTime [" + strDateTime + "]");
		}				
	}	
	
	// valid \-?CCYY-MM-DD[Z|(+|-)hh:mm]	
	public void parseXSDDate(String strDate) throws LtInvalidValueException
	{		
		// A null string makes parseDatePart throw LtInvalidValueException; after the parse the
		// type is whichever date kind the text matched.
		reset();
		parseDatePart(strDate);
		validate();
	}
	
	//valid hh:mm:ss[.ff..f][Z|(+|-)hh:mm]	
	public void parseXSDTime(String strTime) throws LtInvalidValueException
	{		
		reset();
		parseTimePart(strTime);
		validate();
	}
    			               
	// compares both values after normalizing any time zone to UTC
	public CompareResult compareTo(DateTime pOpT)
	{		
		// A zoned side is replaced by its normalized copy and a local side by a plain clone, so
		// neither operand is changed.
		if (pOpT == null) {			
          	throw new  IllegalArgumentException("Invalud DateTime (null)");
		}
		
		DateTime pT = null;
		DateTime pOp = null;
		
		if (hasTimeZone()) {
			pT = getNormalized();			
        } else {
			pT = (DateTime)this.clone();
		}
		
		if (pOpT.hasTimeZone()) {
			pOp = pOpT.getNormalized();			
        } else {
			pOp =  (DateTime)pOpT.clone();
        }
		
		// When only one side has a zone, its UTC fields are compared with the other side's local
		// fields as they stand.
		return compareFields(pT, pOp);
	}
	
	public String toString()
	{
		return toString("s");
	}
	
	public String toString(String strFormat)
	{					
		// An empty value prints only its type name, whatever format is asked for.
		if (type == DateTimeType.yearZero) return type.toString();	
						    		
		StringBuffer str = new StringBuffer();
									    
		// null, "" or "G" give the default locale format through DateFormat for date and dateTime,
		// with the zone applied to values that have one; a local value is shown as it stands. "s"
		// gives the XSD form, and any other format yields an error text rather than an exception.
		if ((strFormat == null || strFormat.equals("") || strFormat.equals("G") )
		&&
			(type == DateTimeType.date || type == DateTimeType.dateTime)
		) {		                        
			try {
				str.append(DateFormat.getInstance().format(getCalendar(utc).getTime()));
			} catch (LtInvalidStateException e) {
				e.printStackTrace();
			}
		} else {
			if ("s".equals(strFormat)) {
				if (type == DateTimeType.date) {
					// The sign is written apart from the padded magnitude, so year -44 is written
					// "-0044".
					str.append(year < 0 ? "-" : "");
					str.append(Util.zeroPad(Math.abs(year), 4));
					str.append("-");
					str.append(Util.zeroPad(month,2));
					str.append("-");
					str.append(Util.zeroPad(day,2));				
					
				} else if (type == DateTimeType.dateTime) {				
					str.append(year < 0 ? "-" : "");
					str.append(Util.zeroPad(Math.abs(year), 4));
					str.append("-");
					str.append(Util.zeroPad(month,2));
					str.append("-");
					str.append(Util.zeroPad(day,2));
					str.append("T");
					str.append(Util.zeroPad(hour, 2));
					str.append(":");
					str.append(Util.zeroPad(minute, 2));
					str.append(":");
					str.append(Util.zeroPad(second, 2));
					str.append(Util.formatFraction(milliSecond, microSecond, nanoSecond));						
				} else if (type == DateTimeType.gDay) {
					str.append("---");
					str.append(Util.zeroPad(day,2));
					
				} else if (type == DateTimeType.gMonth) {
					str.append("--");
					str.append(Util.zeroPad(month,2));			
					
				} else if (type == DateTimeType.gMonthDay) {
					str.append("--");
					str.append(Util.zeroPad(month,2));
					str.append("-");
					str.append(Util.zeroPad(day,2));			
					
				} else if (type == DateTimeType.time) {				
					str.append(Util.zeroPad(hour, 2));
					str.append(":");
					str.append(Util.zeroPad(minute, 2));
					str.append(":");
					str.append(Util.zeroPad(second, 2));
					str.append(Util.formatFraction(milliSecond, microSecond, nanoSecond));						
														
				} else if (type == DateTimeType.gYear) {
					str.append(year < 0 ? "-" : "");
					str.append(Util.zeroPad(Math.abs(year), 4));						
																	
				} else if (type == DateTimeType.gYearMonth) {
					
					str.append(year < 0 ? "-" : "");
					str.append(Util.zeroPad(Math.abs(year), 4));
					str.append("-");
					str.append(Util.zeroPad(month,2));
				}
				
				// add the Time zone
				if (utc) {
					if (hasZone) {
						str.append(zoneHour < 0 ? "-" : "+");
						str.append(Util.zeroPad(Math.abs(zoneHour), 2));
						str.append(":");
						str.append(Util.zeroPad(zoneMinute, 2));
						
					} else {
						str.append("Z");
					}					
				}
					
			} else {
				str.append("Invalid Format for type: ");
				str.append(type.toString());
			}
		}					
												
		return str.toString();
	}
	    
	// private methods	
		
	private void assign(DateTimeType _type, short  _year, byte  _month, byte  _day,
								   byte  _hour, byte  _minute, byte  _second,
									short _milli, short _micro, short _nano)
    throws LtInvalidValueException, LtInvalidStateException
	{								
		// The reset clears the zone, so a value set through assign is always local until a zone is
		// set again.
		reset();
		
		if ((type != DateTimeType.yearZero) && (type !=_type)) {					
			throw new LtInvalidStateException("Failed to copy CDateTime. Invalid Date Type: " + type.toString() + " expected: " + _type.toString());
		} 
		
		this.type= _type;
		
		year = _year;						
		month = _month;
		day = _day;
		
		hour = _hour;
		minute = _minute;
		second = _second;
		
		milliSecond = _milli;
		microSecond = _micro;
		nanoSecond = _nano;
				
		// validate checks the new fields against _type, so a wrong field for that kind (a nonzero
		// hour on a date) throws.
		validate();				
	}
	
	private void parseDatePart(String strDate) throws LtInvalidValueException
	{		
		int chPtr = 0;
		int iLen = 0; 
		char [] chars = null;
		// These locals shadow the fields of the same names and only detect the suffix; the fields
		// are set later by parseZonePart.
		boolean utc = false; 			
		boolean zone = false;
		        
		if (strDate == null) {
			throw new LtInvalidValueException("Invalid Date (Null String)");
        }
		
		DateTimeType localtype = DateTimeType.yearZero;

		iLen = strDate.length();		
		chars = strDate.toCharArray();  
		
		// For "2004-04-12-05:00" there is no trailing 'Z' but there is a ':', so the zone is an
		// offset, iLen drops from 16 to 10 and the date case below matches.
		utc = iLen > 0 && strDate.charAt(iLen - 1) == 'Z';
		zone = strDate.indexOf(':') != -1;
		
		if (iLen == 0) {  			
			throw new LtInvalidValueException("Invalid Date (Empty String)");
		} else if (strDate.indexOf('T') != -1) {
			throw new LtInvalidValueException("Invalid Date ('T' not allowed)");	 		
		} else if (utc && zone) {
			throw new LtInvalidValueException("Invalid Date (Bad Zone value)");	 		
		} else {
			// length without the zone suffix
			if (utc) {
				iLen--;
			} else if (zone) {
				// An offset suffix is always six characters, "+hh:mm"; a malformed one is caught
				// later by parseZonePart.
				iLen -=6; 
			}
				 
			// gMonth, gDay and gMonthDay start with "--"
			if (iLen > 1 && chars[0] == '-' && chars[1] == '-') {
				switch (iLen) {
					case 4: 	// --MM
					{
						if (Util.isDigit(chars[2]) && Util.isDigit(chars[3])) {
							month = (byte)((chars[2] - '0') * 10 +
									(chars[3] - '0'));
						
							chPtr = 4;
							localtype = DateTimeType.gMonth;
						}
						break;
					}
					
					case 5:  	// ---DD
					{
						if (chars[2] == '-' && Util.isDigit(chars[3])
								&& Util.isDigit(chars[4])) {
							day = (byte)((chars[3] - '0') * 10 + (chars[4] - '0'));
												
							chPtr = 5;
							localtype = DateTimeType.gDay;
						}
						break;
					}
					// The "--MM--" form is also accepted as a gMonth, alongside "--MM".
					case 6:  	// --MM--
					{
						if (Util.isDigit(chars[2]) && Util.isDigit(chars[3])) {
								month = (byte)((chars[2] - '0') * 10 + (chars[3] - '0'));
								chPtr = 6;
								localtype = DateTimeType.gMonth;
							}							
						break;
					}
					
					case 7:  	// --MM-DD
					{
						if (Util.isDigit(chars[2]) && Util.isDigit(chars[3])
								&& chars[4] == '-' 
								&& Util.isDigit(chars[5]) && Util.isDigit(chars[6])) {
							month = (byte)((chars[2] - '0') * 10 +
									(chars[3] - '0'));
							day = (byte)((chars[5] - '0') * 10 +
									(chars[6] - '0'));
							
							chPtr = 7;
							localtype = DateTimeType.gMonthDay;
						}
						break;
					}
						 
					default: break; 				
				}
				
			} else {
				int iSign = 1;
				// normal Date-Time
				if (chars[0] == '-') {
					iSign = -1;
					iLen--;
									    
					// The array is rebuilt without the sign so the year cases below can index from
					// 0; iLen was already reduced to match.
					chars = strDate.substring(1).toCharArray();
				}
			
				switch (iLen) {
					case 4:		// CCYY
					{
						if (Util.isDigit(chars[0]) && Util.isDigit(chars[1])
								&& Util.isDigit(chars[2])
								&& Util.isDigit(chars[3])) {
							year = (short)((chars[0] - '0') * 1000 +
									(chars[1] - '0') * 100 +
									(chars[2] - '0') * 10 +
									(chars[3] - '0'));
							chPtr = 4;
							localtype = DateTimeType.gYear;
						}			        
						break;
					}
					
					case 7:		// CCYY MM 
					{
						if (Util.isDigit(chars[0]) && Util.isDigit(chars[1])
								&& Util.isDigit(chars[2])
								&& Util.isDigit(chars[3])
								&& chars[4] == '-' 
								&& Util.isDigit(chars[5]) && Util.isDigit(chars[6])) {
							year = (short)((chars[0] - '0') * 1000 +
									(chars[1] - '0') * 100 +
									(chars[2] - '0') * 10 +
									(chars[3] - '0'));
							month = (byte)((chars[5] - '0') * 10 +
									(chars[6] - '0'));
							chPtr = 7;
							localtype = DateTimeType.gYearMonth;
						}
						
						break;
					}
					
					case 10: 		// CCYY MM DD
					{
						if (Util.isDigit(chars[0]) && Util.isDigit(chars[1])
							&& Util.isDigit(chars[2])
							&& Util.isDigit(chars[3])
							&& chars[4] == '-'
							&& Util.isDigit(chars[5]) && Util.isDigit(chars[6])
							&& chars[7] == '-' 
							&& Util.isDigit(chars[8]) && Util.isDigit(chars[9])
						) {
							year = (short)((chars[0] - '0') * 1000 + (chars[1] - '0') * 100 + (chars[2] - '0') * 10 + (chars[3] - '0'));
						
							month = (byte)((chars[5] - '0') * 10 + (chars[6] - '0'));
						
							day = (byte)((chars[8] - '0') * 10 + (chars[9] - '0'));
							chPtr = 10;
													
							localtype = DateTimeType.date;
						}
						break;
					}
						
					default: break;
				}
						 
				if (iSign == -1) {
					year = (short)-year;
					// chPtr counted characters in the unsigned array, so "-0044Z" ends its year at
					// 4 here and the zone starts at index 5 of the full string.
					chPtr++; // past the sign, for the zone part cut from strDate
				}
			}
		}
		
		// No case matched the length and layout, so nothing was parsed and the text is rejected.
		if (localtype == DateTimeType.yearZero) {			
			throw new LtInvalidValueException("Invalid XSD Date [" + strDate + "] expected CCYY-MM-DD[Z|[+|-]hh:mm]");
		} 
		
		// got a good date
		type = localtype;		
			
		if (utc || zone) {
			// The type is set first, and the zone is parsed from the original string starting just
			// past the date digits.
			parseZonePart(strDate.substring(chPtr));
		}
	}
	
	// hh:mm:ss[.SSS]	
	private void parseTimePart(String strTime) throws LtInvalidValueException
	{								
		int iLen;
		int chPtr;
		char [] chars;
		boolean parsedOK = false;		
		
		if (strTime == null) {
			throw new LtInvalidValueException("Invalid Time (Null String)");
        }
		
		iLen = strTime.length();

		chars = strTime.toCharArray();   		
		
		// At least "hh:mm:ss", eight characters, is needed; shorter text falls through with
		// parsedOK false and throws below.
		if (iLen == 0) {
			throw new LtInvalidValueException("Invalid XSD Time (Empty String)");
		} else if (iLen > 7) {
			if (Util.isDigit(chars[0]) && Util.isDigit(chars[1])
					&& chars[2] == ':' 
					&& Util.isDigit(chars[3]) && Util.isDigit(chars[4])
					&& chars[5] == ':'
					&& Util.isDigit(chars[6]) && Util.isDigit(chars[7])) {
				hour = (byte)((chars[0] - '0') * 10 + (chars[1] - '0'));
				minute = (byte)((chars[3] - '0') * 10 + (chars[4] - '0'));
				second = (byte)((chars[6] - '0') * 10 + (chars[7] - '0'));
				// 24:00:00 is rejected here; minutes and seconds above 59 are also refused before
				// validate runs.
				if (hour < 24 && minute < 60 && second < 60) {
					parsedOK = true;
											
					chPtr = 8;
					
					if (iLen > 8) {		
						
						if (chars[chPtr] == '.') {
							chPtr++;
							
							// Digits at indexes 9, 10 and 11 fill the milliseconds at scales 100,
							// 10 and 1, and the scale restarts at 100 for the micro and nano
							// parts. ".45189243" gives 451 ms, 892 µs and 430 ns.
							int iScale = 100;
								
							for ( ; chPtr < iLen && Util.isDigit(chars[chPtr]); chPtr++)
							{
								if (chPtr == 12 || chPtr == 15) {
									iScale = 100;
								} 
								
								if (chPtr < 12) {
									milliSecond += (short)(iScale * (chars[chPtr] - '0'));
								} else if (chPtr < 15) {
									microSecond += (short)(iScale * (chars[chPtr] - '0'));
								} else if (chPtr < 18) {
									nanoSecond += (short)(iScale * (chars[chPtr] - '0'));
								} else {
									// More than nine fraction digits throw, since the three parts
									// hold only nine.
									throw new LtInvalidValueException("Invalid XSD Time [" + strTime + "] Fraction part too long");
								}
								 
								iScale /= 10;
							}							
						} else {
							parsedOK = false;
						}
					}
															
					// Whatever follows the seconds or fraction is read as a zone, which throws
					// unless it is one. Setting parsedOK again lets a zone directly after the
					// seconds, such as "13:47:33Z", pass, even though the '.' test above set it
					// false.
					if (chPtr < iLen) {
						parseZonePart( strTime.substring(chPtr));						
						parsedOK = true;
					}
				} else {
					parsedOK = false;
				}
			} else {
				parsedOK = false;
			}
		}

		if (!parsedOK) {							
			throw new LtInvalidValueException("Invalid XSD Time [" + strTime + "] expected hh:mm:ss[.ff]");
		} 
		
		// The type is set only after a successful parse; parseXSDDateTime overrides it to dateTime
		// afterwards.
		type = DateTimeType.time;		
	}				
	
	// [Z | (+|-)hh:mm]
	private void parseZonePart(String strTime)
		throws LtInvalidValueException
    {
		int  iLen = strTime.length();
		char [] chars = strTime.toCharArray();
		// Reads the first character, so an empty string would fail here; the callers only pass
		// text after checking there is some.
		char sign = chars[0];
		       
	    if (sign == 'Z' && iLen == 1) {
	    	setUTC();
	    } else if (sign == '+' || sign == '-') {
	    	if (iLen != 6 || !Util.isDigit(chars[1])
	    	||	!Util.isDigit(chars[2])
	    	|| 	chars[3] != ':'
	    	|| 	!Util.isDigit(chars[4])
	    	|| 	!Util.isDigit(chars[5])) {
	    		throw new LtInvalidValueException("Invalid XSD Time Zone [" + strTime + "]");
	    	}
	    	
	    	byte iLocZoneH = (byte)((chars[1] - '0') * 10 + (chars[2] - '0'));
	    	
	    	// A zone hour of 24 is read as 0, so "+24:00" becomes "+00:00".
	    	if (iLocZoneH == 24) {
	    		iLocZoneH = 0;
	    	}
	    	if (sign == '-') {
	    		iLocZoneH = (byte)-iLocZoneH;
	    	}
	    	
	    	// setTimeZone rejects the minute part above 59 and any hour above 23 in either
	    	// direction.
	    	setTimeZone(iLocZoneH, (byte)((chars[4] - '0') * 10 + (chars[5] - '0')));
	    } else {
	    	throw new LtInvalidValueException("Invalid XSD Time Zone [" + strTime + "]");
	    }
	}
		
    
	/**
	 * Compares year, month, day, hour, minute and then seconds with their fraction, returning at
	 * the first field that differs or is present on one side only; both inputs are expected to be
	 * already normalized by compareTo.
	 */
	private static CompareResult compareFields(DateTime l_pT, DateTime l_pOp)
	{	
		short t1 = -1, t2 = -1;
	
		try {
			t1 = l_pT.getYear();
		} catch (LtInvalidStateException e) {
			t1= 0;
		}
	
		try {
			t2 = l_pOp.getYear();
		} catch (LtInvalidStateException e1) {
			t2= 0;
		}	
										
		// A year can be negative and is never 0, so 0 marks a missing year; a year present on one
		// side only makes the result indeterminate.
		if ((t1 == 0) != (t2 == 0)) {
			return CompareResult.indeterminate;
        } 
		
		if (t1 < t2) {
			return CompareResult.lessThan;
        } 		
			
		if (t1 > t2) {
			return CompareResult.greaterThan; 
        }		

		// -1 marks the other fields when the type does not carry them. A product below zero, as
		// when a field is present on one side only, makes the result indeterminate. Two missing
		// fields give +1 and compare equal. A zero value gives a product of 0 and compares
		// normally.
		try {
			t1 = l_pT.getMonth();
		} catch (LtInvalidStateException e) {
			t1= -1;
		}
		
		try {
			t2 = l_pOp.getMonth();
		} catch (LtInvalidStateException e1) {
			t2= -1;
		}
							
		if (t1 * t2 < 0) {
			return CompareResult.indeterminate;
        } 
		
		if (t1 < t2) {
			return CompareResult.lessThan;
        }
		
		if (t1 > t2) {
			return CompareResult.greaterThan;			
        } 
				
		try {
			t1 = l_pT.getDay();
		} catch (LtInvalidStateException e) {
			t1= -1;
		}
		
		
		try {
			t2 = l_pOp.getDay();
		} catch (LtInvalidStateException e1) {
			t2= -1;
		}
							
		if (t1 * t2 < 0) {
			return CompareResult.indeterminate;
        } 
		
		if (t1 < t2) {
			return CompareResult.lessThan;
        }  			
			
		if (t1 > t2) {
			return CompareResult.greaterThan;
        }  
		
		try {
			t1 = l_pT.getHour();
		} catch (LtInvalidStateException e) {
			t1= -1;
		}                                      		
		
		try {
			t2 = l_pOp.getHour();
		} catch (LtInvalidStateException e1) {
			t2= -1;
		}
							
		if (t1 * t2 < 0) {
			return CompareResult.indeterminate;
        } 
		
		if (t1 < t2) {
			return CompareResult.lessThan;
        }  			
		
		if (t1 > t2) {
			return CompareResult.greaterThan;
        }
						
		try {
			t1 = l_pT.getMinute();
		} catch (LtInvalidStateException e) {
			t1= -1;
		}             		
		
		try {
			t2 = l_pOp.getMinute();
		} catch (LtInvalidStateException e1) {
			t2= -1;
		}
							
		if (t1 * t2 < 0) {
			return CompareResult.indeterminate;
        }
		
		if (t1 < t2) {
			return CompareResult.lessThan;
        }    		
			
		if (t1 > t2) {
			return CompareResult.greaterThan;
        }
	
		// Seconds are compared as doubles holding the fraction, so 33.451 sorts after 33.45.
		double dT1 = -1, dT2 = -1;
		
		try {
			dT1 = l_pT.getRealSecond();
		} catch (LtInvalidStateException e) {
			dT1= -1;
		}             		
		
		try {
			dT2 = l_pOp.getRealSecond();
		} catch (LtInvalidStateException e1) {
			dT2= -1;
		}
							
		if (dT1 * dT2 < 0) {
			return CompareResult.indeterminate;
        }
		
		if (dT1 < dT2) {
			return CompareResult.lessThan;
        }    		
			
		if (dT1 > dT2) {
			return CompareResult.greaterThan;
        }
		
		return CompareResult.equal;
	}

   /*****************************************************************
    * Misc Private Methods
    *****************************************************************/			

	// 1,4,100,400
	private static boolean isLeapYear(int year)
	{		
		// Masking the low two bits matches year % 4 == 0 for negative years as well; 2000 is a
		// leap year, 1900 is not, and 2004 is.
		return ((year & 3) == 0) &&
				(year % 100 != 0 || year % 400 == 0);
	}	

	/**
	 * Checks each field against the kind in type: fields the kind carries must be in range, and
	 * all others must be zero.
	 */
	private void validate() throws LtInvalidValueException
	{
		if (type == DateTimeType.yearZero) {
			throw new LtInvalidValueException(DateTimeType.yearZero.toString());			
		}					
				
		// cover all date types 
		if ((type == DateTimeType.date) ||
				(type == DateTimeType.dateTime) ||
				(type == DateTimeType.gMonth) ||
				(type == DateTimeType.gMonthDay) ||
				(type == DateTimeType.gYearMonth)) {		
			if (month < 1 || month > 12) {
				throw new LtInvalidValueException("Invalid Month [" + month + "] (1 <= month <= 12)");	
			}
		} else if (month != 0) {
				throw new LtInvalidValueException("Invalid Month [" + month + "] for " + type.toString());
		}
				
		if ((type == DateTimeType.date) 
		||	(type == DateTimeType.dateTime) 
		|| 	(type == DateTimeType.gYear)
		|| 	(type == DateTimeType.gYearMonth)) {
			// The year "0000" is an illegal year value		
			if (year ==0 || year < -9999 || year > 9999) {
				throw new LtInvalidValueException("Invalid Year [" + year + "] ("
					+ - 9999 + " <= year <= " + 9999 + " && year != 0)");
			}
		} else if (year != 0) {
			throw new LtInvalidValueException("Invalid Year [" + year + "] for " + type.toString());
		}				
					    
		if (type == DateTimeType.date || type == DateTimeType.dateTime) {
			// The table allows 29 for February, so a common year is caught separately: 2001-02-29
			// throws, 2004-02-29 passes.
			if ((day < 1) || (day > daysInMonth[month - 1])
				|| (day == 29 && month == 2 && !isLeapYear(year))) {
				throw new LtInvalidValueException("Invalid Day [" + day + "] (1 <= day <= days in month)");
			}
		} else if (type == DateTimeType.gMonthDay)	{
			// With no year to test, --02-29 is accepted as a gMonthDay.
			if (day < 1 || day > daysInMonth[month - 1]) {
				throw new LtInvalidValueException("Invalid Day [" + day + "] (1 <= day <= days in month)");
			}		
		} else if (type == DateTimeType.gDay) {
			if (day < 1 || day > 31) {
				throw new LtInvalidValueException("Invalid Day [" + day + "] (1 <= day <= 31)");
			}		
		} else	{
			if (day != 0) {
				throw new LtInvalidValueException("Invalid Day [" + day + "] for " + type.toString());
			}		
		}
		
		if (type == DateTimeType.time || type == DateTimeType.dateTime) {
			if (hour < 0 || hour > 23) { 
				throw new LtInvalidValueException("Invalid Hour [" + hour + "] (0 <= hour <= 23)");
			} else if(minute < 0 || minute > 59)  {
				throw new LtInvalidValueException("Invalid Minute [" + minute + "] (0 <= minute <= 59)");			
			} else 	if (second < 0 || second > 59) {
				throw new LtInvalidValueException("Invalid Second [" + second + "] (0 <= second <= 59)");					
			} else if (milliSecond < 0 || milliSecond > 999) {
				throw new LtInvalidValueException("Invalid Milli-Second [" + milliSecond + "] (0 <= milli <= 999)");		
			} else if (microSecond < 0 || microSecond > 999) {
				throw new LtInvalidValueException("Invalid Micro-Second [" + microSecond + "] (0 <= micro <= 999)");		
			} else if (nanoSecond < 0 || nanoSecond > 999) {
				throw new LtInvalidValueException("Invalid Nano-Second [" + nanoSecond + "] (0 <= nano <= 999)");		
			}				
		} else {
			if (hour != 0)	{
				throw new LtInvalidValueException("Invalid Hour [" + hour + "] for " + type.toString());
			} else if (minute != 0)	{
				throw new LtInvalidValueException("Invalid Minute [" + minute + "] for " + type.toString());			
			} else if (second != 0)	{
				throw new LtInvalidValueException("Invalid Second [" + second + "] for " + type.toString());			
			} else if (milliSecond != 0)	{
				throw new LtInvalidValueException("Invalid Milli-Second [" + milliSecond + "] for " + type.toString());			
			} else if (microSecond != 0)	{
				throw new LtInvalidValueException("Invalid Micro-Second [" + microSecond + "] for " + type.toString());			
			} else if (nanoSecond != 0)	{
				throw new LtInvalidValueException("Invalid Nano-Second [" + nanoSecond + "] for " + type.toString());			
			}				
		}						
	}	                                            	

	
	/**
	 * Adds the duration to this value in place: years and months first with the day clamped to the
	 * new month, then the fraction, seconds, minutes and hours with carries, then the days one
	 * month at a time. The sign from isNegative multiplies each part of the duration.
	 */
	private void addDuration(Duration d) throws LtInvalidValueException
	{
		
		long millis = 0;
		int date = 0;
		long temp = 0;
		int sign = d.isNegative() ? -1: 1;
		int	i=0;
		boolean hasMonth = (month != 0);
		    		
		//  add months and years 
		millis = month + sign * d.getMonths();
		
		// Months are shifted to 0-based before the floor division so the carry into years is right
		// for negatives too. November plus 3 months gives 14, floorDiv(13, 12) = 1, month 2 and
		// the year up by one. February minus 3 gives -1, floorDiv(-2, 12) = -1, month 11 of the
		// previous year.
		// A type without a month (gYear, time, gDay) keeps month 0.
		if (hasMonth) {
			i = floorDiv(millis - 1, 12);
			month = (byte) (1 + floorMod(millis - 1, 12));
		}
		// i holds the year carry from the month step, or 0 when there is no month.
		year = (short) (year + sign * d.getYears() + i);

		// As XML Schema adds durations (Part 2, appendix E), a value with a month has its day held
		// to the new month's length before the days are added: Jan 31 plus one month gives Feb 29
		// in a leap year, and Feb 29 plus one year gives Feb 28.
		if (hasMonth) {
			if (month == 2 && !isLeapYear(year) && day > 28) {
				day = 28;
			} else if (day > daysInMonth[month - 1]) {
				day = daysInMonth[month - 1];
			}
		}
		
		//     add seconds...
		temp =  nanoSecond + sign *  d.getNanoSeconds();
		
		// Each unit carries into the next by floor division, so a borrow works too: 0 ns minus 1
		// ns gives -1, a carry of -1 and 999 ns.
		i =  floorDiv(temp, 1000);
		nanoSecond = (short) floorMod(temp, 1000);
    
		temp = microSecond + i + sign * d.getMicroSeconds();
		i = floorDiv(temp, 1000);			
		microSecond = (short) floorMod(temp, 1000);
    				
		temp = milliSecond + i + sign * d.getMilliSeconds();
		i = floorDiv(temp, 1000);			
		milliSecond = (short) floorMod(temp, 1000);
		
		temp = second + i + sign * d.getSeconds();
		i = floorDiv(temp, 60);
		second = (byte) floorMod(temp, 60);
    		
		temp = minute + i + sign * d.getMinutes();
		i =  floorDiv(temp, 60);
		minute = (byte) floorMod(temp, 60);
    		
		temp = hour + i + sign * d.getHours();
		i = floorDiv(temp, 24);
		hour = (byte) floorMod(temp, 24);
    
		// The hour step's carry is added to the duration's days: 23:59:59 plus one second rolls
		// every unit to 0 and carries one day.
		date = i + sign * d.getDays();
    
		// Each pass either finishes the days within the current month or moves across one month
		// boundary and goes round again.
		while (date !=0) {
			// add days...
			if (date > 0) {
				byte max = 31;

				if (month == 0) {
					max = 31;
				} else if (month != 2 || isLeapYear(year)) {
					max = daysInMonth[month - 1];
				} else {
					max = 28;
				}
							
				// Jan 31 plus 1 day: 31 + 1 > 31, so date drops by 1 to 0, the day becomes 1 and
				// the month 2.
				if (day + date > max) {
					date -= (max + 1 - day);
					day = 1;
					month++;    
				} else {
					day += date;
					date = 0;   // done!
				}

			} else {
				// Mar 1 minus 2 days: 0 < 2, so date becomes -1 and the day moves to Feb 28 in a
				// common year; the next pass gives Feb 27.
				if (day - 1 < Math.abs(date)) {
					date += day;
					month--;
					                                              
					if (month == -1 || month == 0) {
						day = 31;
					} else if (month != 2 || isLeapYear(year)) {
						day = daysInMonth[month - 1]; 	
					} else {
						day = 28;			
                    }
				} else {
					day += date;
					date = 0; // done!
				}
			}
	        
			// adjust month, if needed...
			if (month == 0) {
				month = 12;
				year--;
			} else if (month == 13) {
				month = 1;
				year++;
			}
		}
	}
	             
	// Return floor(a/b), analagous to % operator 
	private static int floorDiv(long a, int b)
		{return (int)Math.floor((double)a / b);}

	// Return a - floor(a/b) * b
	private static long floorMod(long a, int b)
		{return a - floorDiv(a, b) * b;}  

   /*****************************************************************
    * reset()
    ******************************************************************
    * Recreate value object for type
    ******************************************************************/			
	private void reset()
	{		
		// yearZero is the empty marker: validate rejects it and toString prints only its name.
		type = DateTimeType.yearZero;
		
		year = 0;
		month = 0;		
		day = 0;
		
		hour = 0;
		minute = 0;
		second = 0;
		
		milliSecond = 0;
		microSecond = 0;
		nanoSecond = 0;
		
		utc = false;
		hasZone = false;
		zoneHour = 0;
		zoneMinute = 0;
	}
	
	/**
	 * February is listed as 29 so gMonthDay can accept the 29th; date checks and day arithmetic
	 * test isLeapYear separately.
	 */
	private static final byte[] daysInMonth =	new byte[] {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Days before each month in a common year, indexed by month - 1; the 13th entry is the length
     * of the whole year.
     */
    private static final short[] daysBeforeMonth = new short[] {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};	   	

}
