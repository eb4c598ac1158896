package com.daltenex.ltxmllib5;

/**
 * This class is used to hold together the restrictions placed on
 * primitive types.
 */

public class PrimitiveRestrictions
{
    /**
     * An empty constructor - leaves all fields at their default values
     */
    public PrimitiveRestrictions()
    {
    }

    /**
     * An parameterised constructor - copies values into this object
     *
     * @param pattern     pattern regex
     * @param minLen      minLen
     * @param maxLen      maxLen
     * @param minInclusive   min value of range
     * @param maxInclusive   max value of range
     * @param minExclusive   min value of range
     * @param maxExclusive   max value of range
     * @param len   len
     */
     public PrimitiveRestrictions( 
        String pattern, 
        int minLen, 
        int maxLen, 
        String minInclusive, 
        String maxInclusive, 
        String minExclusive, 
        String maxExclusive, 
        int len)
     {
         // Each restriction is stored as given, with no check; the range bounds stay strings and
         // are only interpreted by the validator of the column type.
         _pattern = pattern;
         _minLen = minLen;
         _maxLen = maxLen;
         _minInclusive = minInclusive;
         _maxInclusive = maxInclusive;
         _minExclusive = minExclusive;
         _maxExclusive = maxExclusive;
         // Unlike the string fields, the int fields have no null marker, so callers must agree on
         // which value means "no limit".
         _len = len;
     }

    /** An Regular expression that the string representation must match */
    public String _pattern = null;

    /** The minimum length of the string representation. */
    public int _minLen;

    /** The maximum length of the string representation. */
    public int _maxLen;

    /** The minimum range of the range of the rep. */
    public String _minInclusive = null;

    /** The maximum range of the rep. */
    public String _maxInclusive = null;

    /** The minimum range of the rep. */
    public String _minExclusive = null;

    /** The maximum range of the rep. */
    public String _maxExclusive = null;

    /** The exact required length of the rep. */
    public int _len;
}
