/*
 * Converts typed values to and from their string form for a fixed set of types, selected by
 * ConversionType. toString and fromString are switchboards: each tests the type in turn and hands
 * the value to one convertXToString or convertXFromString method. Each wrapper class fromString
 * creates is the class toString casts to, so a parsed value can be written back. Every FromString
 * method first passes the text through WhitespaceUtils.applyRule and then parses it. The only
 * shared state is a lazily filled static cache of the BigDecimal method used to print decimals
 * without an exponent.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * All members are static, so callers use the class name directly; the only mutable member is
 * toPlainStringMethod.
 */
public final class Conversions {

    /**
     * Cache for BigDecimalToString: null until the first lookup succeeds, then the reflected
     * toPlainString method, or BigDecimal's toString if toPlainString is not found. Once set it is
     * never cleared, so later calls skip the search; if the lookup threw and left it null, the
     * next call searches again.
     */
    private static Method toPlainStringMethod = null;

    /**
     * Output form is whatever BinaryData produces; no whitespace rule is applied on the way out,
     * unlike the FromString side.
     */
    public static String convertHexBinaryToString(BinaryData bd) {
        return bd.getAsHexString();
    }

    public static String convertBase64BinaryToString(BinaryData bd) {
        return bd.getAsBase64();
    }

    /**
     * Primitive overloads like this one box the value and delegate, so the wrapper-typed version
     * holds the only formatting logic for each type.
     */
    public static String convertI1ToString(byte v) {
        return convertI1ToString(new Byte(v));
    }

    public static String convertI1ToString(Byte v) {
        return v.toString();
    }

    public static String convertI2ToString(short v) {
        return convertI2ToString(new Short(v));
    }

    public static String convertI2ToString(Short v) {
        return v.toString();
    }

    public static String convertI4ToString(int v) {
        return convertI4ToString(new Integer(v));
    }

    public static String convertI4ToString(Integer v) {
        return v.toString();
    }

    public static String convertI8ToString(long v) {
        return convertI8ToString(new Long(v));
    }

    public static String convertI8ToString(Long v) {
        return v.toString();
    }

    public static String convertUI1ToString(short v) throws LtInvalidValueException {
        return convertUI1ToString(new Short(v));
    }

    /**
     * Range check for an unsigned byte, 0 to 255, done on a Short because Java's byte is signed.
     * Example: 300 throws, 255 gives "255". A null argument fails on unboxing in the comparison
     * before any message is built.
     */
    public static String convertUI1ToString(Short v) throws LtInvalidValueException {
        if (v < 0 || v > 255)
            throw new LtInvalidValueException("The value [" + v.toString() + "] does not fit in a ui1");
        return v.toString();
    }

    public static String convertUI2ToString(int v) throws LtInvalidValueException {
        return convertUI2ToString(new Integer(v));
    }

    /**
     * Same check for 0 to 65535 (2^16 - 1), carried in an Integer because short cannot reach
     * 65535.
     */
    public static String convertUI2ToString(Integer v) throws LtInvalidValueException {
        if (v < 0 || v > 65535)
            throw new LtInvalidValueException("The value [" + v + "] does not fit in a ui2");
        return v.toString();
    }

    public static String convertUI4ToString(long v) throws LtInvalidValueException {
        return convertUI4ToString(new Long(v));
    }

    /**
     * The limit 4294967295 is 2^32 - 1, the largest unsigned 32-bit value; a long is needed
     * because it exceeds Integer.MAX_VALUE.
     */
    public static String convertUI4ToString(Long v) throws LtInvalidValueException {
        if (v < 0 || v > 4294967295L)
            throw new LtInvalidValueException("The value [" + v + "] does not fit in a ui4");
        return v.toString();
    }

    public static String convertUI8ToString(long v) throws LtInvalidValueException {
        return convertUI8ToString(new Long(v));
    }

    public static String convertUI8ToString(Long v) throws LtInvalidValueException {
        return v.toString();
    }

    public static String convertR4ToString(float v) {
        return convertR4ToString(new Float(v));
    }

    /**
     * Uses Float.toString, so whole numbers keep a trailing ".0" (1f gives "1.0") and large or
     * small magnitudes switch to exponent form such as "1.0E10".
     */
    public static String convertR4ToString(Float v) {
        return v.toString();
    }

    public static String convertR4ToString(float v, String pattern) {
        return convertR4ToString(new Float(v), pattern);
    }

    public static String convertR4ToString(Float v, String pattern) {
        // pattern is not applied
        return v.toString();
    }

    public static String convertR8ToString(double v) {
        return convertR8ToString(new Double(v));
    }

    /**
     * Double.toString follows the same rules as the float version; NaN and infinities come out as
     * "NaN", "Infinity" and "-Infinity".
     */
    public static String convertR8ToString(Double v) {
        return v.toString();
    }

    public static String convertR8ToString(double v, String pattern) {
        return convertR8ToString(new Double(v), pattern);
    }

    public static String convertR8ToString(Double v, String pattern) {
        // pattern is not applied
        return v.toString();
    }

    public static String convertDurationToString(Duration v) {
        return v.toString();
    }

    /**
     * Each DateTime writer accepts only a value whose getType matches its own type exactly, so for
     * example a dateTime value passed here is rejected with LtInvalidValueException. Both the
     * error text and the result use toString("s").
     */
    public static String convertYearMonthToString(DateTime v) throws LtInvalidValueException {
        if (v.getType() != DateTimeType.gYearMonth)
            throw new LtInvalidValueException("The value [" + v.toString("s") + "] must be type gYearMonth");
        return v.toString("s");
    }

    public static String convertMonthDayToString(DateTime v) throws LtInvalidValueException {
        if (v.getType() != DateTimeType.gMonthDay)
            throw new LtInvalidValueException("The value [" + v.toString("s") + "] must be type gMonthDay");
        return v.toString("s");
    }

    public static String convertYearToString(DateTime v) throws LtInvalidValueException {
        if (v.getType() != DateTimeType.gYear)
            throw new LtInvalidValueException("The value [" + v.toString("s") + "] must be type gYear");
        return v.toString("s");
    }

    public static String convertMonthToString(DateTime v) throws LtInvalidValueException {
        if (v.getType() != DateTimeType.gMonth)
            throw new LtInvalidValueException("The value [" + v.toString("s") + "] must be type gMonth");
        return v.toString("s");
    }

    public static String convertDayToString(DateTime v) throws LtInvalidValueException {
        if (v.getType() != DateTimeType.gDay)
            throw new LtInvalidValueException("The value [" + v.toString("s") + "] must be type gDay");
        return v.toString("s");
    }

    public static String convertDateToString(DateTime v) throws LtInvalidValueException {
        if (v.getType() != DateTimeType.date)
            throw new LtInvalidValueException("The value [" + v.toString("s") + "] must be type date");
        return v.toString("s");
    }

    public static String convertDateTimeToString(DateTime v) throws LtInvalidValueException {
        if (v.getType() != DateTimeType.dateTime)
            throw new LtInvalidValueException("The value [" + v.toString("s") + "] must be type dateTime");
        return v.toString("s");
    }

    public static String convertTimeToString(DateTime v) throws LtInvalidValueException {
        if (v.getType() != DateTimeType.time)
            throw new LtInvalidValueException("The value [" + v.toString("s") + "] must be type time");
        return v.toString("s");
    }

    public static String convertCharToString(char v) {
        return convertCharToString(new Character(v));
    }

    public static String convertCharToString(Character v) {
        return v.toString();
    }

    /**
     * Returns the same reference; a null input comes back as null.
     */
    public static String convertStringToString(String v) {
        return v;
    }

    /**
     * Always lowercase "true" or "false", both of which convertBooleanFromString accepts back.
     */
    public static String convertBooleanToString(boolean v) {
        return (v ? "true" : "false");
    }

    /**
     * Unboxing means a null Boolean throws NullPointerException here.
     */
    public static String convertBooleanToString(Boolean v) {
        return convertBooleanToString(v.booleanValue());
    }

    /**
     * BigDecimal.toString can use exponent form: a value of 1 with scale -3 prints "1E+3".
     */
    public static String convertDecimalToString(BigDecimal v) {
        return v.toString();
    }

    /**
     * Routes through BigDecimalToString instead, so the same value of 1 with scale -3 prints
     * "1000". This is the overload the ConversionType dispatcher uses for decimals.
     */
    public static String convertDecimalToString(BigDecimal v, String pattern) {
        // pattern is not applied
        return BigDecimalToString(v);
    }

    public static String convertIntegerToString(BigInteger v) {
        return v.toString();
    }

    /**
     * Dispatches on t with a chain of identity tests. valObj must be of the wrapper class the
     * matching branch casts to, for example UI1 needs a Short and UI4 a Long, or the cast throws
     * ClassCastException. Only R4, R8 and Decimal receive pattern, and none of them format with
     * it. A t matching no branch throws LtInvalidValueException.
     */
    public static String toString(ConversionType t, Object valObj, String pattern) throws LtInvalidValueException {
        if (t == ConversionType.type_HexBinary) {
            return convertHexBinaryToString((BinaryData) valObj);
        } else if (t == ConversionType.type_Base64Binary) {
            return convertBase64BinaryToString((BinaryData) valObj);
        } else if (t == ConversionType.type_I1) {
            return convertI1ToString((Byte) valObj);
        } else if (t == ConversionType.type_I2) {
            return convertI2ToString((Short) valObj);
        } else if (t == ConversionType.type_I4) {
            return convertI4ToString((Integer) valObj);
        } else if (t == ConversionType.type_I8) {
            return convertI8ToString((Long) valObj);
        } else if (t == ConversionType.type_UI1) {
            // Unsigned types are carried in the next wider signed wrapper: UI1 in Short, UI2 in
            // Integer, UI4 in Long; UI8 shares Long with I8.
            return convertUI1ToString((Short) valObj);
        } else if (t == ConversionType.type_UI2) {
            return convertUI2ToString((Integer) valObj);
        } else if (t == ConversionType.type_UI4) {
            return convertUI4ToString((Long) valObj);
        } else if (t == ConversionType.type_UI8) {
            return convertUI8ToString((Long) valObj);
        } else if (t == ConversionType.type_R4) {
            return convertR4ToString((Float) valObj, pattern);
        } else if (t == ConversionType.type_R8) {
            return convertR8ToString((Double) valObj, pattern);
        } else if (t == ConversionType.type_Duration) {
            return convertDurationToString((Duration) valObj);
        } else if (t == ConversionType.type_YearMonth) {
            return convertYearMonthToString((DateTime) valObj);
        } else if (t == ConversionType.type_MonthDay) {
            return convertMonthDayToString((DateTime) valObj);
        } else if (t == ConversionType.type_Year) {
            return convertYearToString((DateTime) valObj);
        } else if (t == ConversionType.type_Month) {
            return convertMonthToString((DateTime) valObj);
        } else if (t == ConversionType.type_Day) {
            return convertDayToString((DateTime) valObj);
        } else if (t == ConversionType.type_Date) {
            return convertDateToString((DateTime) valObj);
        } else if (t == ConversionType.type_DateTime) {
            return convertDateTimeToString((DateTime) valObj);
        } else if (t == ConversionType.type_Time) {
            return convertTimeToString((DateTime) valObj);
        } else if (t == ConversionType.type_Char) {
            return convertCharToString((Character) valObj);
        } else if (t == ConversionType.type_String) {
            return convertStringToString((String) valObj);
        } else if (t == ConversionType.type_Boolean) {
            return convertBooleanToString((Boolean) valObj);
        } else if (t == ConversionType.type_Decimal) {
            return convertDecimalToString((BigDecimal) valObj, pattern);
        } else if (t == ConversionType.type_Integer) {
            return convertIntegerToString((BigInteger) valObj);
        } else
            throw new LtInvalidValueException("unknown conversion type [" + t.toString() + "]");
    }


    // Conversion from string functions
    public static BinaryData convertHexBinaryFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        // If the whitespace rule or decoding throws LtInvalidParamException, it is thrown on as
        // LtInvalidValueException.
        BinaryData bd = null;
        try {
            // The rule is applied before decoding, so BinaryData sees the processed text, while
            // the error message quotes the original v and keeps the cause.
            bd = new BinaryData(WhitespaceUtils.applyRule(wsRule, v), BinaryData.HexEncoding);
        } catch (LtInvalidParamException e) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a hexBinary", e);
        }
        return bd;
    }

    public static BinaryData convertBase64BinaryFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        // As with hex, a failure throws LtInvalidValueException.
        BinaryData bd = null;
        try {
            bd = new BinaryData(WhitespaceUtils.applyRule(wsRule, v), BinaryData.Base64Encoding);
        } catch (LtInvalidParamException e) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a base64Binary", e);
        }
        return bd;
    }

    /**
     * Same steps as every integer parser: apply the whitespace rule, then parse with the wrapper's
     * String constructor, which also rejects text outside the type's range. Example: "127" gives
     * 127, while "128" and "abc" both throw NumberFormatException, reported as
     * LtInvalidValueException quoting the unprocessed v.
     */
    public static byte convertI1FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        byte r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            // A rule failure is only printed and s stays "", which the parse below rejects, so the
            // caller still gets LtInvalidValueException.
            e.printStackTrace();
        }
        try {
            r = (new Byte(s)).byteValue();
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a i1");
        }
        return r;
    }

    /**
     * Same as convertI1FromString with short's range, -32768 to 32767.
     */
    public static short convertI2FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        short r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = (new Short(s)).shortValue();
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a i2");
        }
        return r;
    }

    /**
     * Same as convertI1FromString with int's range; "2147483648" fails in the parse.
     */
    public static int convertI4FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        int r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = (new Integer(s)).intValue();
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a i4");
        }
        return r;
    }

    /**
     * Same as convertI1FromString with long's range.
     */
    public static long convertI8FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        long r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = (new Long(s)).longValue();
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a i8");
        }
        return r;
    }

    /**
     * Parses as a short, which holds all of 0 to 255, then range-checks. "-1" passes the parse and
     * fails the check; "70000" overflows short and fails in the parse; both give the same message.
     */
    public static short convertUI1FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        short r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = (new Short(s)).shortValue();
            // The LtInvalidValueException thrown here is not a NumberFormatException, so the catch
            // below does not intercept it and it goes straight to the caller.
            if (r < 0 || r > 255)
                throw new LtInvalidValueException("The value [" + v + "] can not be converted to a ui1");
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a ui1");
        }
        return r;
    }

    public static int convertUI2FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        int r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = (new Integer(s)).intValue();
            // Integer holds the whole 0 to 65535 range, so only this check rejects values such as
            // 70000 or -5.
            if (r < 0 || r > 65535)
                throw new LtInvalidValueException("The value [" + v + "] can not be converted to a ui2");
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a ui2");
        }
        return r;
    }

    public static long convertUI4FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        long r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = (new Long(s)).longValue();
            // Long holds the whole unsigned 32-bit range, so "4294967296" parses and is rejected
            // by this check.
            if (r < 0 || r > 4294967295L)
                throw new LtInvalidValueException("The value [" + v + "] can not be converted to a ui4");
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a ui4");
        }
        return r;
    }

    /**
     * Parsed as a signed long, so accepted text runs from 0 to 9223372036854775807; larger values
     * fail in the parse and negatives fail at the check.
     */
    public static long convertUI8FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        long r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = (new Long(s)).longValue();
            if (r < 0)
                throw new LtInvalidValueException("The value [" + v + "] can not be converted to a ui8");
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a ui8");
        }
        return r;
    }

    /**
     * Float(String) trims leading and trailing whitespace itself and accepts forms such as "NaN",
     * "Infinity" and "1e3". Values beyond float range become Infinity rather than failing, so only
     * malformed text throws.
     */
    public static float convertR4FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        float r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = (new Float(s)).floatValue();
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a r4");
        }
        return r;
    }

    /**
     * Same as convertR4FromString with double precision and range.
     */
    public static double convertR8FromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        double r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = (new Double(s)).doubleValue();
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a r8");
        }
        return r;
    }

    /**
     * The Duration is created first and filled in place by parseXSDDuration. No catch surrounds
     * the parse, so any exception it throws reaches the caller unchanged.
     */
    public static Duration convertDurationFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        Duration r = new Duration();
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        r.parseXSDDuration(s);
        return r;
    }

    /**
     * The DateTimeType given to the constructor is set before parsing and is the only difference
     * between the six date-like readers, which all call parseXSDDate. The matching writer later
     * checks that same type, so a value read here passes convertYearMonthToString.
     */
    public static DateTime convertYearMonthFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        DateTime r = new DateTime(DateTimeType.gYearMonth);
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        r.parseXSDDate(s);
        return r;
    }

    public static DateTime convertMonthDayFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        DateTime r = new DateTime(DateTimeType.gMonthDay);
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        r.parseXSDDate(s);
        return r;
    }

    public static DateTime convertYearFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        DateTime r = new DateTime(DateTimeType.gYear);
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        r.parseXSDDate(s);
        return r;
    }

    public static DateTime convertMonthFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        DateTime r = new DateTime(DateTimeType.gMonth);
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        r.parseXSDDate(s);
        return r;
    }

    public static DateTime convertDayFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        DateTime r = new DateTime(DateTimeType.gDay);
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        r.parseXSDDate(s);
        return r;
    }

    /**
     * Uses parseXSDDateTime rather than parseXSDDate; the type fixed here is what lets the result
     * pass convertDateTimeToString's check.
     */
    public static DateTime convertDateTimeFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        DateTime r = new DateTime(DateTimeType.dateTime);
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        r.parseXSDDateTime(s);
        return r;
    }

    /**
     * Uses parseXSDTime; as with the date readers, any failure from the parse is not caught here.
     */
    public static DateTime convertTimeFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        DateTime r = new DateTime(DateTimeType.time);
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        r.parseXSDTime(s);
        return r;
    }

    public static DateTime convertDateFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        DateTime r = new DateTime(DateTimeType.date);
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        r.parseXSDDate(s);
        return r;
    }

    /**
     * The rule runs before the length check, so whitespace it removes does not count; after it,
     * exactly one UTF-16 unit must remain. A character outside the Basic Multilingual Plane
     * occupies two units in a String and is therefore rejected, as is the empty s left by a rule
     * failure.
     */
    public static char convertCharFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        char r = 0;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        if (s.length() != 1)
            throw new LtInvalidValueException("The value [" + v + "] can not be a char as it is either empty of greater than 1 char long");
        r = s.charAt(0);
        return r;
    }

    /**
     * Only the whitespace rule is applied; if it fails the error is printed and "" is returned
     * instead of throwing.
     */
    public static String convertStringFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        String r = "";
        try {
            r = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * The comparison ignores case, so "TRUE" and "False" are accepted alongside "1" and "0". The
     * check runs on the processed s, while the message quotes the raw v.
     */
    public static boolean convertBooleanFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        boolean r = false;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("1")) {
            r = true;
        } else if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("0")) {
            r = false;
        } else {
            throw new LtInvalidValueException("A Boolean Value read from an XML document was invalid [" + v + "]. Valid values are 'true', 'false', '1', or '0'");
        }
        return r;
    }

    /**
     * BigDecimal(String) accepts exponent forms such as "1.5E3" and keeps the written scale, so
     * "1.50" and "1.5" give values that differ in scale. Whitespace the rule leaves in place makes
     * the parse fail.
     */
    public static BigDecimal convertDecimalFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        BigDecimal r = null;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = new BigDecimal(s);
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a BigDecimal");
        }
        return r;
    }

    /**
     * BigInteger(String) accepts an optional sign and decimal digits only; "1.0" and "1E3" both
     * throw and are reported as LtInvalidValueException.
     */
    public static BigInteger convertIntegerFromString(String v, WhitespaceRule wsRule) throws LtInvalidValueException {
        BigInteger r = null;
        String s = "";
        try {
            s = WhitespaceUtils.applyRule(wsRule, v);
        } catch (LtInvalidParamException e) {
            e.printStackTrace();
        }
        try {
            r = new BigInteger(s);
        } catch (NumberFormatException ex) {
            throw new LtInvalidValueException("The value [" + v + "] can not be converted to a BigInteger");
        }
        return r;
    }

    /**
     * Mirror of toString: primitive results are boxed into the same wrapper classes toString casts
     * to, so fromString's output for a type can be fed straight back into toString for that type.
     * wrule is passed unchanged to every reader.
     */
    public static Object fromString(ConversionType t, String valStringRepresentation, WhitespaceRule wrule) throws LtInvalidValueException {
        if (t == ConversionType.type_HexBinary) {
            return (Object) (convertHexBinaryFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_Base64Binary) {
            return (Object) (convertBase64BinaryFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_I1) {
            return (Object) (new Byte(convertI1FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_I2) {
            return (Object) (new Short(convertI2FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_I4) {
            return (Object) (new Integer(convertI4FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_I8) {
            return (Object) (new Long(convertI8FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_UI1) {
            return (Object) (new Short(convertUI1FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_UI2) {
            return (Object) (new Integer(convertUI2FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_UI4) {
            return (Object) (new Long(convertUI4FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_UI8) {
            return (Object) (new Long(convertUI8FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_R4) {
            return (Object) (new Float(convertR4FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_R8) {
            return (Object) (new Double(convertR8FromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_Duration) {
            return (Object) (convertDurationFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_YearMonth) {
            return (Object) (convertYearMonthFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_MonthDay) {
            return (Object) (convertMonthDayFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_Year) {
            return (Object) (convertYearFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_Month) {
            return (Object) (convertMonthFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_Day) {
            return (Object) (convertDayFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_Date) {
            return (Object) (convertDateFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_DateTime) {
            return (Object) (convertDateTimeFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_Time) {
            return (Object) (convertTimeFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_Char) {
            return (Object) (new Character(convertCharFromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_String) {
            return (Object) (convertStringFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_Boolean) {
            return (Object) (new Boolean(convertBooleanFromString(valStringRepresentation, wrule)));
        } else if (t == ConversionType.type_Decimal) {
            return (Object) (convertDecimalFromString(valStringRepresentation, wrule));
        } else if (t == ConversionType.type_Integer) {
            return (Object) (convertIntegerFromString(valStringRepresentation, wrule));
        } else
            throw new LtInvalidValueException("unknown conversion type [" + t.toString() + "]");
    }

    /**
     * Prints a BigDecimal in plain digits when toPlainString can be found, otherwise with
     * toString. The method is found by name through reflection on the first call and cached in
     * toPlainStringMethod. Example: a value of 1 with scale -3 gives "1000" through toPlainString,
     * where toString would give "1E+3".
     */
    protected static String BigDecimalToString(BigDecimal value) {
        String result = null;

        if (toPlainStringMethod == null) {
            // first time
            try {
                Class cls = Class.forName("java.math.BigDecimal");
                Method[] methods = cls.getMethods();
                for (int i = 0; i < methods.length; i++) {
                    // BigDecimal declares toPlainString with no parameters, so the invoke(value)
                    // call below needs no arguments.
                    if (methods[i].getName().equals("toPlainString")) {
                        toPlainStringMethod = methods[i];
                        break;
                    }
                }

                // This fallback makes the cache non-null so later calls skip the search; output is
                // then the same as value.toString().
                if (toPlainStringMethod == null)
                    toPlainStringMethod = cls.getMethod("toString");
            } catch (Throwable t) {
                // A lookup failure is only printed; the field stays null, so this call uses
                // value.toString() below and the next call retries the lookup.
                System.out.println(t);
            }
        }

        if (toPlainStringMethod == null) {
            // default to toString
            result = value.toString();
        } else {
            try {
                // value is passed as the receiver; any failure, including a result that is not a
                // String, drops to value.toString().
                result = (String) toPlainStringMethod.invoke(value);
            } catch (Throwable t) {
                // this is a catch all
                result = value.toString();
            }
        }

        return (result);
    }

}
