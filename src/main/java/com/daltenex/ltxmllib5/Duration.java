package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.io.Serializable;

/**
 * This is an xsd:duration held as separate non-negative fields plus a sign flag. Fields are never
 * normalised, so 90 minutes stays 90 minutes and is not turned into 1h30m.
 */
public final class Duration implements Serializable, Cloneable
{
	private short 		years 		= 0;
	private int 		months 		= 0;
	private int 		days 		= 0;
	private int 		hours 		= 0;
	private long 		minutes 	= 0;
	private long 		seconds		= 0;
	/**
	 * The fraction of a second is split into three parts, milli, micro and nano, each meant to be
	 * 0..999. For ".123456789" they are 123, 456 and 789.
	 */
	private short		milliSeconds= 0;
	private short		microSeconds= 0;
	private short		nanoSeconds	= 0;
	
	/**
	 * The sign covers the whole duration. Individual fields are never negative.
	 */
	private boolean negative = false;
	
	/**
	 * Uninitialized Duration
	 */
	public Duration() 
	{
	}

	/**
	 * Duration of hours, minutes, seconds
	 * @param aNumHours Hours
	 * @param aNumMinutes Minutes
	 * @param aNumSeconds Seconds
	 */
	public Duration(int aNumHours, long aNumMinutes, long aNumSeconds) 
	{
		setDuration(aNumHours, aNumMinutes, aNumSeconds);
	}	
	
	/**
	 * Duration of years, months, days, hours, minutes, seconds
	 * @param aNumYears Years
	 * @param aNumMonths Months
	 * @param aNumDays Days
	 * @param aNumHours Hours
	 * @param aNumMinutes Minutes
	 * @param aNumSeconds Seconds
	 */
	public Duration(short aNumYears, 
					int aNumMonths, 
					int aNumDays,
					int aNumHours, 
					long aNumMinutes, 
					long aNumSeconds) 
	{
		setDuration(aNumYears, aNumMonths, aNumDays, aNumHours, aNumMinutes, aNumSeconds);
	}

	/**
	 * Duration of years, months, days, hours, minutes, seconds, milliseconds, microseconds, nanoseconds
	 * @param aYears Years
	 * @param aMonths Months
	 * @param aDays Days
	 * @param aHours Hours
	 * @param aMinutes Minutes
	 * @param aSeconds Seconds
	 * @param aMilliSeconds MilliSeconds (10 ^ -3)
	 * @param aMicroSeconds MicroSeconds (10 ^ -6)
	 * @param aNanoSeconds Nanoseconds (10 ^ -9)
	 */
	public Duration(short aYears, 
					int aMonths, 
					int aDays,
					int aHours,
					long aMinutes, 
					long aSeconds, 
					short aMilliSeconds,
					short aMicroSeconds,
					short aNanoSeconds) 
	{
		setDuration(aYears, aMonths, aDays, aHours, aMinutes, aSeconds, aMilliSeconds, aMicroSeconds, aNanoSeconds);
	}

    /**
     * Is the duration is expressed in a negative sense?
     * That is, start date occurring after end date
     * @return Returns true if negative
     */
    public boolean isNegative()
    {
    	return negative;
    }
    
    /**
	 * Get the number of Years in the duration
	 * @return Returns the years
	 */
	public short getYears() {
		return years;
	}

    /**
     * Get the number of Months in the duration
     * @return Returns the months
     */
    public int getMonths() {
        return months;
    }

    /**
     * Get the number of days in the duration
     * @return returns the number of days
     */
    public int getDays() {
        return days;
    }

    /**
     * Get the number of Hours in the duration
     * @return Returns the hours
     */
    public int getHours() {
        return hours;
    }

    /**
     * Get the number of minutes in the duration
     * @return Returns the min
     */
    public long getMinutes() {
        return minutes;
    }

    /**
     * Get the number of seconds in the duration
     * @return Returns the sec
     */
    public long getSeconds() {
        return seconds;
    }

	/**
	 * Get the number of Milliseconds in the decimal seconds component
	 * of the time portion of the duration
	 * @return Returns the milliseconds
	 */
	public short getMilliSeconds() {
		return this.milliSeconds;
	}

	/**
	 * Get the number of Microseconds in the decimal seconds component
	 * of the time portion of the duration
	 * @return Returns the microSeconds
	 */
	public short getMicroSeconds() {
		return this.microSeconds;
	}

	/**
	 * Get the number of Nanoseconds in the decimal seconds component
	 * of the time portion of the duration
	 * @return Returns the nanoSeconds
	 */
	public short getNanoSeconds() {
		return this.nanoSeconds;
	}

    /**
     * Negate the duration (change negative to positive)
     */
    public void negate()
    {
    	// This flips the sign, so calling negate twice restores the original. It does not only
    	// turn a negative duration positive.
    	negative = !negative;
    }
    
	/** 
	 * @param aNumDays  set the number of days
	 * @throws LtInvalidValueException
	 */
	public void setDays(int aNumDays) throws LtInvalidValueException
	{
		if (aNumDays < 0) throw new LtInvalidValueException("Invalid Days (0 <= Days");
		days = aNumDays;
	}
	
	/**
	 * @param aNumHours The number of hours to set
	 * @throws LtInvalidValueException
	 */
	public void setHours(int aNumHours) throws LtInvalidValueException 
	{
		if (aNumHours < 0) throw new LtInvalidValueException("Invalid Hours (0 <= Hours");
		hours = aNumHours;
	}

	/**
	 * @param aNumNanoSeconds The number of nanoseconds
	 * @throws LtInvalidValueException
	 */
	public void setNanoSeconds(short aNumNanoSeconds) throws LtInvalidValueException
	{
		// Only the lower bound is checked. A value above 999 is accepted even though the message
		// states an upper limit.
		if (aNumNanoSeconds < 0) throw new LtInvalidValueException("Invalid NanoSeconds (0 <= NanoSeconds <= 999");
		nanoSeconds = aNumNanoSeconds;
	}

	/**
	 * @param aNumMicroSeconds The number of MicroSeconds
	 * @throws LtInvalidValueException
	 */
	public void setMicroSeconds(short aNumMicroSeconds) throws LtInvalidValueException
	{
		if (aNumMicroSeconds < 0) throw new LtInvalidValueException("Invalid MicroSeconds (0 <= MicroSeconds <= 999");
		microSeconds = aNumMicroSeconds;
	}
	
	/**
	 * @param aNumMilliSeconds The number of milliSeconds
	 * @throws LtInvalidValueException
	 */
	public void setMilliSeconds(short aNumMilliSeconds) throws LtInvalidValueException
	{
		if (aNumMilliSeconds < 0) throw new LtInvalidValueException("Invalid MilliSeconds (0 <= MilliSeconds <= 999");
		milliSeconds = aNumMilliSeconds;
	}
	
	/**
	 * @param aNumMinutes The number of minutes
	 * @throws LtInvalidValueException
	 */
	public void setMinutes(long aNumMinutes) throws LtInvalidValueException 
	{
		if (aNumMinutes < 0) throw new LtInvalidValueException("Invalid Minutes (0 <= Minutes");
		minutes = aNumMinutes;
	}

	/**
	 * @param aNumMonths The number of months
	 * @throws LtInvalidValueException
	 */
	public void setMonths(int aNumMonths) throws LtInvalidValueException 
	{
		if (aNumMonths < 0) throw new LtInvalidValueException("Invalid Months (0 <= Months");
		months = aNumMonths;
	}

	/**
	 * @param aNumSeconds The number of seconds
	 * @throws LtInvalidValueException
	 */
	public void setSeconds(long aNumSeconds) throws LtInvalidValueException 
	{
		if (aNumSeconds < 0)throw new LtInvalidValueException("Invalid Seconds (0 <= Seconds");			
		seconds = aNumSeconds;
	}

	/**
	 * @param aNumYears The number of years
	 * @throws LtInvalidValueException
	 */
	public void setYears(short aNumYears) throws LtInvalidValueException 
	{
		if (aNumYears < 0) throw new LtInvalidValueException("Invalid Years (0 <= Years");
		years = aNumYears;
	}
    
	/**
     * Perform a clone of the object
     */
    public Object clone()
    {
    	try
    	{
    		return (Duration)super.clone();    		
    	}
    	catch(CloneNotSupportedException cnse)
    	{
    		cnse.printStackTrace();
        	throw new InternalError();
    	}    		
    }
    
	/**
	 * 
	 * @param theDuration
	 * @return true if they are the same
	 */
	public boolean equals(Object theDuration) 
	{ 
		// Equality uses compareTo, so two durations with different field values can be equal. For
		// example, PT60M equals PT1H. An indeterminate comparison counts as not equal.
		return theDuration instanceof Duration ?  compareTo((Duration)theDuration) == CompareResult.equal : false;
	} 
    
    /**
     * Obtain a hashcode for this duration
     */
    public int hashCode()
    {
    	// equals compares by effect, so the hash is taken from where the duration ends when added
    	// to the first start date that compareTo uses. PT60M and PT1H hash alike.
    	try
    	{
    		DateTime start = new DateTime();
    		start.setDateTime((short)1696, (byte)9, (byte)1, (byte)0, (byte)0, (byte)0);
    		return start.add(this).hashCode();
    	}
    	catch(LtException e)
    	{
    		e.printStackTrace();
    		throw new InternalError();
    	}
    }
    
	/** If indeterminate, false
	 * 
	 * @return true if this duration is shorter than the one given.
	 */
	public boolean shorter(Duration aDuration)
	{
		return compareTo(aDuration) == CompareResult.lessThan;
	}
	
	/** If indeterminate, false
	 * 
	 * @return true if this duration is longer than the one given.
	 */
	public boolean longer(Duration aDuration)
	{
		return compareTo(aDuration) == CompareResult.greaterThan;
	}
    
    /**
     * Get a representation of this duration that is negative (swaps the start and end date)
     * with the current duration value.
     * @return The current duration with the end date earlier than the start date.
     */
    public Duration getAsNegative()
    {
    	Duration ret = (Duration)clone();
    	// The sign is turned over, so a negative duration becomes positive.
    	ret.negative = !negative;
    	
    	return ret;
    }
    
	/**
     * Set up the duration.
     * @param aNumHours Hours
     * @param aNumMinutes Minutes
     * @param aNumSeconds Seconds
     */
    public void setDuration(int aNumHours, long aNumMinutes, long aNumSeconds) 
    {
		setDuration((short)0, 0, 0, aNumHours, aNumMinutes, aNumSeconds, (short)0, (short)0, (short)0);
    }

    /**
     * Set up the duration.
     * @param aNumYears Years
     * @param aNumMonths Months
     * @param aNumDays Days
     * @param aNumHours Hours
     * @param aNumMinutes Minutes
     * @param aNumSeconds Seconds
     */
    public void setDuration(short aNumYears, 
    						int aNumMonths, 
    						int aNumDays,
    						int aNumHours, 
    						long aNumMinutes, 
    						long aNumSeconds) 
    {
		setDuration(aNumYears, aNumMonths, aNumDays, aNumHours, aNumMinutes, aNumSeconds, (short)0, (short)0, (short)0);
    }
    
    /**
     * Set up the duration.
     * @param aNumYears Years
     * @param aNumMonths Months
     * @param aNumDays Days
     * @param aNumHours Hours
     * @param aNumMinutes Minutes
     * @param aNumSeconds Seconds
     * @param aNumMilliSeconds MilliSeconds (10 ^ -3)
     * @param aNumMicroSeconds MicroSeconds (10 ^ -6)
     * @param aNumNanoSeconds Nanoseconds (10 ^ -9)
     */    
    public void setDuration(short aNumYears, 
                            int aNumMonths, 
                            int aNumDays, 
                            int aNumHours, 
                            long aNumMinutes, 
                            long aNumSeconds, 
                            short aNumMilliSeconds,
                            short aNumMicroSeconds,
                            short aNumNanoSeconds)
    {
        // reset also clears the negative flag, so every setDuration overload produces a positive
        // duration. None of them checks that the fields are non-negative.
        reset();
        
        years = aNumYears;
        months = aNumMonths;
        days = aNumDays;
        hours = aNumHours;
        minutes = aNumMinutes;                    
        seconds = aNumSeconds;
        milliSeconds = aNumMilliSeconds;
        microSeconds = aNumMicroSeconds;
        nanoSeconds = aNumNanoSeconds;
    }

	/**
	 * Dump duration as an xsd duration
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer ();

		// Only fields greater than 0 are written. An all-zero duration is written as "PT0S" (or
		// "-PT0S"), as "P" alone is not a valid duration.
		sb.append (negative ? "-P" : "P");

		if (years > 0)
		{
			sb.append(years);
			sb.append('Y');
		}

		if (months > 0)
		{
			sb.append (months);
			sb.append('M');
		}

		if (days > 0)
		{
			sb.append (days);
			sb.append('D');
		}
        
		// The 'T' is written only when some time field is present, so a date-only duration like
		// "P1D" gets no trailing T.
		if (hours > 0 || minutes > 0 || (seconds > 0 || milliSeconds > 0 || microSeconds > 0 || nanoSeconds > 0))
		{
			sb.append('T');

			if (hours > 0)
			{
				sb.append (hours);
				sb.append('H');
			}

			if (minutes > 0)
			{
				sb.append (minutes);
				sb.append('M');
			}

			if (seconds > 0 || milliSeconds > 0 || microSeconds > 0 || nanoSeconds > 0)
			{
				sb.append (seconds);
				sb.append (Util.formatFraction(milliSeconds, microSeconds, nanoSeconds));
				sb.append('S');
			}
		}

		if (sb.length() == (negative ? 2 : 1))
		{
			sb.append("T0S");
		}
		
		return sb.toString ();
	}


	/**
	 * Parse a duration from an xsd duration representation
	 * @param aDurStr An xsd duration representation
	 * @throws LtInvalidValueException
	 */
	public void parseXSDDuration(String aDurStr) throws LtInvalidValueException
	{
		// The reset happens before validation, so a failed parse leaves the object zeroed rather
		// than holding its previous value.
		reset();
		
		if(aDurStr == null)  throw new LtInvalidValueException("Invalid XSD Duration (Null String)");

		int lg = aDurStr.length();

		if (lg == 0) throw new LtInvalidValueException("Invalid XSD Duration (Empty String)");

		char cs[] = aDurStr.toCharArray();

		int i = 0; 
		
        /* Check for optional - */
        if (cs[i] == '-') 
        {
            negative = true;
            i++;
        }    		
        
		if (i < lg && cs[i] == 'P') 
		{
			i++;
		}
		else
		{
			throw new LtInvalidValueException("Invalid XSD Duration ["+aDurStr+"] expected [-]P[nY][nM][nD][T[nH][nM][nS.ff]]"); 
		}
		
		long n;
		int ss;
        boolean ok = true;
        // mm records the last component accepted. Each designator must advance it, which enforces
        // the order Y, M, D, T, H, M, S.
        int mm = 0;

        /* Min state required */
        final int nys = 1; /* Year */
        final int nms = 2; /* Month */
        final int hhs = 4; /* Hour */
        
        /* Current state */
        final int yys = 1; /* Year */
        final int dds = 3; /* Day */
        final int hhh = 5; /* Hours */
        final int mmi = 6; /* Minutes */
        final int sss = 7; /* Seconds */
        final int ess = 8; /* Exit state for sub second */
        

        /* Loop while no error */
        while (ok && i < lg) 
        {
            /* Collect character digits */
            for (n = 0; i < lg && Util.isDigit(cs[i]); i++) n = (n * 10) + (cs[i] - '0');

            /* Process count; digits with no designator after them end in the default case */
            switch (i < lg ? cs[i++] : ' ') 
            {
	            // "Y" is accepted only first, so a repeated or out-of-order "Y" is rejected.
	            case 'Y':               /* Accept years */
	                if (mm >= yys) ok = false;
	                else 
	                {
	                    years = (short)n;
	                    mm = yys;
	                }

	                break;
	
	            case 'M':               /* Accept months or minutes */
		            // 'M' means months before the 'T' (mm at most the year state) and minutes
		            // after it (the hour or after-T state).
		            if (mm <= nys) 
		            {
		                months = (int)n;
		                mm = nms;
		            } 
		            else if (mm >= hhs && mm <= hhh) 
		            {
		                minutes = (int)n;
		                mm = mmi;
		            } 
		            else ok = false;
	
		            break;
	
	            case 'D':               /* Accept days */
	                if (mm > nms) ok = false;
	                else 
	                {
	                    days = (int)n;
	                    mm = dds;
	                }

	                break;
	
	            case 'T':               /* Accept TIME part */
	                if (mm > dds) 
	                    ok = false;
	                else 
	                    mm = hhs;

	                break;
	
	            case 'H':              /* Accept hours */
	                if (mm != hhs) 
	                    ok = false;
	                else 
	                {
	                    hours = (int)n;
	                    mm = hhh;
	                }

	                break;
	            // '.' reaches this case after the whole seconds, and the fraction digits are read
	            // below. A '.' must be followed by 'S'.
	            case '.': /* Fall through */
	            case 'S':              /* Accept seconds and microseconds */
	                if (mm >= hhs && mm <= mmi) 
	                {
	                    seconds = (int)n;
	                    mm = sss;
	
		                if (cs[i-1] == '.') 
		                {
		                    /* Now have to handle milliSeconds, microSeconds and nanoSeconds up to datatypes limit */
	                        ss = 0;
	                        // The multiplier restarts at 100 for each group of three digits. For
	                        // example, ".5" gives 500 ms, and ".0000012" gives 1 µs plus 200 ns.
	                        int msmult = 100;
	                        while(i < lg && Util.isDigit(cs[i])) 
	                        {
								if(ss == 3 || ss == 6) msmult = 100;
								
								if(ss < 3)
								{
									milliSeconds += ((cs[i] - '0') * msmult);	        
								}
	                            else if(ss < 6)  // 4 - 6
								{
	                        		microSeconds += ((cs[i] - '0') * msmult);
								}
	                            else  // 7 ..
								{
	                            	// A tenth fraction digit throws at once, because the split
	                            	// fields hold only 9 digits.
	                            	if(ss >= 9) throw new LtInvalidValueException("Invalid XSD Duration ["+aDurStr+"] Fraction part too ulong"); 
	                            	
	                            	nanoSeconds += ((cs[i] - '0') * msmult);
								}
								
								msmult /= 10;
								i++;
								ss++;
							}
	

	                        mm = ess;

	                        // i is advanced past the 'S' here, because the case consumed '.'
	                        // rather than 'S'.
	                        if (i >= lg || cs[i++] != 'S') ok = false;
	                    }
	                } 
	                else ok = false;

	                break;
                
		            default:  /* Should not occur */
		                ok = false;
            }
        }
        
        // A state of 0 means no component was read ("P"), and state 4 means a trailing 'T' with
        // nothing after it ("P1DT"). Both are rejected.
        if(ok && mm >= 1 && mm != 4) // have valid terminal state
        {
	        return;
        }
        else
        {
        	throw new LtInvalidValueException("Invalid XSD Duration ["+aDurStr+"] expected [-]P[nY][nM][nD][T[nH][nM][nS.ff]]");        	
        }   
	} 

	/**
	 * Compares the durations by adding both to a few fixed start dates;
	 * the result only stands if it is the same for every start date.
	 * 
	 * @param aDuration
	 * @return the comparison result, indeterminate if it can't be determined
	 */
	public CompareResult compareTo(Duration aDuration) 
	{ 		
		
		try
		{
			CompareResult ret = CompareResult.indeterminate;
			
			CompareResult imposed = CompareResult.indeterminate;
			DateTime start = new DateTime();		
			start.setDateTime((short)1696, (byte)9, (byte)1, (byte)0, (byte)0, (byte)0); // 	1696-09-01 (likely to not be a daylight savings time, in all timezones, also 1697-02-01. 
			start.setUTC();

			// Durations with years or months have no fixed length, so they are compared by adding
			// them to fixed UTC start dates. Month lengths differ between these starts, so P1M
			// against P30D gives different results and ends up indeterminate.
			DateTime dt1 = start.add(this);
			DateTime dt2 = start.add(aDuration);
			
			imposed = dt1.compareTo(dt2);
			
			if(imposed != CompareResult.indeterminate)
			{
				start.setDateTime((short)1697, (byte)2, (byte)1, (byte)0, (byte)0, (byte)0);
				start.setUTC();
	
				dt1 = start.add(this);
				dt2 = start.add(aDuration);
			
				ret = dt1.compareTo(dt2);
				
				// Every start date must give the same result as the first one. Any disagreement,
				// or any indeterminate step, falls through to indeterminate.
				if(ret != CompareResult.indeterminate && ret == imposed)
				{
					start.setDateTime((short)1903, (byte)3, (byte)1, (byte)0, (byte)0, (byte)0);
					start.setUTC();

					dt1 = start.add(this);
					dt2 = start.add(aDuration);
				
					ret = dt1.compareTo(dt2);
					
					if(ret != CompareResult.indeterminate && ret == imposed)
					{
						start.setDateTime((short)1903, (byte)7, (byte)1, (byte)0, (byte)0, (byte)0);
						start.setUTC();
	
						dt1 = start.add(this);
						dt2 = start.add(aDuration);
					
						ret = dt1.compareTo(dt2);
						
						if(ret != CompareResult.indeterminate && ret == imposed) return imposed;
					}
				}
			}
		}
		catch (LtInvalidValueException e)
		{
			// Exceptions from the date arithmetic are printed and not rethrown, so the caller only
			// sees indeterminate.
			e.printStackTrace();
		}
		catch (LtInvalidStateException e)
		{
			e.printStackTrace();
		}
		
		return CompareResult.indeterminate;
	}

	/**
	 * reset the duration
	 */
	private void reset()
	{
        years = 0;
        months = 0;
        days = 0;
        hours = 0; 
        minutes = 0L; 
        seconds = 0L; 
        milliSeconds = 0; 
        microSeconds = 0; 
        nanoSeconds = 0;
        
		negative = false;
    }   
}
