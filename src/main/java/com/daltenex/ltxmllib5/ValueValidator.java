/*
 * Checks decoded XML values against XML Schema style facets, and checks namespace URIs against
 * wildcard namespace lists. validateValue is the entry point for values: it picks a per-type
 * checker from the ConversionType and casts the boxed value to the Java type that checker expects.
 * The range and length checkers read the PrimitiveRestrictions they are given and treat an empty
 * bound string or a negative length as no constraint. They parse bound strings through Conversions
 * with whitespace collapsed and throw LtInvalidValueException on the first failed check.
 * checkNamespace wraps isNamespaceAllowed the same way, and the last two methods delegate to
 * LicenseChecker, one for key validation and one to decide whether an XmlTextWriter gets a header
 * comment.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtInvalidNamespaceException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

import org.apache.xerces.impl.xpath.regex.RegularExpression;

/**
 * Holds only static members, and its one field is read but never written by the methods shown, so
 * callers need no particular order of calls.
 */
class ValueValidator
{
    /**
     * Passed unchanged as the first argument of LicenseChecker.validateKey by
     * reportInvalidNamespace.
     */
    private static String libraryCode = "LXDB5";

    /**
     * Turns a false result from isNamespaceAllowed into LtInvalidNamespaceException. The message
     * carries the checked namespace, the whole allowed list and the target namespace, so a caller
     * can see why the match failed. Returns normally when the namespace is accepted.
     */
    static void checkNamespace(String nsToCheck, String namespacesAllowed, String targetNamespace) throws LtInvalidNamespaceException
    {
        if (!isNamespaceAllowed(nsToCheck, namespacesAllowed, targetNamespace))
        {
            throw new LtInvalidNamespaceException("Invalid namespace [" + nsToCheck + "]. The namespace must be one of [" + namespacesAllowed + "] where the target namespace is [" + targetNamespace + "]");
        }
    }

    /**
     * Decides whether nsToCheck matches a space-separated list in the style of an XML Schema
     * wildcard. Tokens are tried left to right, and the first one that matches returns true; false
     * comes only after every token fails. Example with target "urn:a" and list "##other ##local":
     * "urn:b" passes at ##other; "" also passes at ##other because it differs from the target;
     * "urn:a" fails both tokens and gives false.
     */
    static boolean isNamespaceAllowed(String nsToCheck, String namespacesAllowed, String targetNamespace)
    {
        String[] tokens = Util.split(namespacesAllowed, ' ');
        // A list that splits into no tokens places no limit, so any namespace is accepted, even
        // before nsToCheck is looked at.
        if (tokens.length == 0)
        {
            return true;
        }

        for (int i = 0; i < tokens.length; i++)
        {
            // ##any and the empty list are the only paths that never call nsToCheck.equals; every
            // other token throws NullPointerException when nsToCheck is null.
            if (tokens[i].equals("##any"))
            {
                return true;
            }
            else if (tokens[i].equals("##other"))
            {
                // ##other rejects only an exact match of targetNamespace, and the empty namespace
                // counts as different from a non-empty target. After a rejection the loop goes on
                // to the later tokens, so a following ##local or explicit URI can still accept.
                if (!nsToCheck.equals(targetNamespace))
                {
                    return true;
                }
            }
            else if (tokens[i].equals("##local"))
            {
                // ##local accepts only the empty string, whatever the target namespace is.
                if (nsToCheck.equals(""))
                {
                    return true;
                }
            }
            else if (tokens[i].equals("##targetNamespace"))
            {
                // Compared against the targetNamespace argument of this call, so the same list
                // gives different answers for different targets.
                if (nsToCheck.equals(targetNamespace))
                {
                    return true;
                }
            }
            else
            {
                // An explicit namespace URI token matches by exact, case-sensitive string
                // equality. The empty namespace passes only through "##local".
                if (nsToCheck.equals(tokens[i]))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Dispatches on converType by identity and casts value to the boxed type each branch names. A
     * value of another boxed type throws ClassCastException before any facet is checked. Unsigned
     * kinds are carried in the next wider signed type. Char is the one branch that accepts any
     * object, because it only calls toString and then applies the string facets. A converType that
     * matches no branch is reported as an unknown type.
     */
    static final void validateValue(String name, Object value, ConversionType converType, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        // HexBinary and Base64Binary both carry BinaryData and differ only in which checker
        // receives it.
        if (converType == ConversionType.type_HexBinary)
        {
            validateHexBinary(name, (BinaryData)value, restrictions);
        }
        else if (converType == ConversionType.type_Base64Binary)
        {
            validateBase64Binary(name, (BinaryData)value, restrictions);
        }
        else if (converType == ConversionType.type_I1)
        {
            validateI1Range(name, (((Byte)value).byteValue()), restrictions);
        }
        else if (converType == ConversionType.type_I2)
        {
            validateI2Range(name, (((Short)value).shortValue()), restrictions);
        }
        else if (converType == ConversionType.type_I4)
        {
            validateI4Range(name, (((Integer)value).intValue()), restrictions);
        }
        else if (converType == ConversionType.type_I8)
        {
            validateI8Range(name, (((Long)value).longValue()), restrictions);
        }
        else if (converType == ConversionType.type_UI1)
        {
            // UI1 arrives as a Short so that 0..255 fit; validateUI1Range refuses anything outside
            // that range before looking at the facets.
            validateUI1Range(name, (((Short)value).shortValue()), restrictions);
        }
        else if (converType == ConversionType.type_UI2)
        {
            // UI2 values arrive boxed as Integer, which holds the full unsigned short range.
            validateUI2Range(name, ((((Integer)value).intValue())), restrictions);
        }
        else if (converType == ConversionType.type_UI4)
        {
            // UI4 values arrive boxed as Long, which holds the full unsigned int range.
            validateUI4Range(name, (((Long)value).longValue()), restrictions);
        }
        else if (converType == ConversionType.type_UI8)
        {
            validateUI8Range(name, (((Long)value).longValue()), restrictions);
        }
        else if (converType == ConversionType.type_R4)
        {
            validateR4Range(name, (((Float)value).floatValue()), restrictions);
        }
        else if (converType == ConversionType.type_R8)
        {
            validateR8Range(name, (((Double)value).doubleValue()), restrictions);
        }
        else if (converType == ConversionType.type_Duration)
        {
            validateDurationRange(name, (Duration)value, restrictions);
        }
        else if (converType == ConversionType.type_YearMonth)
        {
            // Each date and time kind from here to Time arrives as a DateTime, and the branch
            // chosen decides which converter parses the bound strings, so the branch must match
            // the kind of value held.
            validateYearMonthRange(name, (DateTime)value, restrictions);
        }
        else if (converType == ConversionType.type_MonthDay)
        {
            validateMonthDayRange(name, (DateTime)value, restrictions);
        }
        else if (converType == ConversionType.type_Year)
        {
            validateYearRange(name, (DateTime)value, restrictions);
        }
        else if (converType == ConversionType.type_Month)
        {
            validateMonthRange(name, (DateTime)value, restrictions);
        }
        else if (converType == ConversionType.type_Day)
        {
            validateDayRange(name, (DateTime)value, restrictions);
        }
        else if (converType == ConversionType.type_Date)
        {
            validateDateRange(name, (DateTime)value, restrictions);
        }
        else if (converType == ConversionType.type_DateTime)
        {
            validateDateTimeRange(name, (DateTime)value, restrictions);
        }
        else if (converType == ConversionType.type_Time)
        {
            validateTimeRange(name, (DateTime)value, restrictions);
        }
        else if (converType == ConversionType.type_Char)
        {
            // toString lets a Character be checked by length and pattern as text; for a Character
            // the length is always 1.
            validateStringFacets(name, value.toString(), restrictions);
        }
        else if (converType == ConversionType.type_String)
        {
            validateStringFacets(name, (String)value, restrictions);
        }
        else if (converType == ConversionType.type_Boolean)
        {
            boolean b = ((Boolean)value).booleanValue();
            validateBooleanFacet(name, b, restrictions);
        }
        else if (converType == ConversionType.type_Decimal)
        {
            // Decimal and Integer keep arbitrary precision, so their checkers compare through
            // compareTo rather than primitive operators.
            validateDecimalRange(name, (BigDecimal)value, restrictions);
        }
        else if (converType == ConversionType.type_Integer)
        {
            validateIntegerRange(name, (BigInteger)value, restrictions);
        }
        else
        {
            // Reached for any constant without a branch above; converType.toString names it in the
            // message.
            throw new LtInvalidValueException("unknown type" + " [" + converType.toString() + "]");
        }
    }

    /**
     * Applies the three length facets to binary content measured by BinaryData.getLength, where a
     * negative facet means unset. Checks run minLen, then maxLen, then len, and once one fails the
     * later ones are skipped. Example: length 6 with minLen 2, maxLen 4 and len 4 passes minLen
     * and fails maxLen, and the len check never runs. The failure message renders the content as
     * hex.
     */
    static final void validateHexBinary(String name, BinaryData value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;
        int iLength = value.getLength();

        if (ok && restrictions._minLen > -1)
        {
            ok = (iLength >= restrictions._minLen);
        }

        if (ok && restrictions._maxLen > -1)
        {
            ok = (iLength <= restrictions._maxLen);
        }

        if (ok && restrictions._len > -1)
        {
            ok = (iLength == restrictions._len);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value.getAsHexString() + "]");
        }
    }

    /**
     * Uses the same length facets and the same order as validateHexBinary, measured by
     * BinaryData.getLength, and its failure message also renders the content as hex.
     */
    static final void validateBase64Binary(String name, BinaryData value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;
        int iLength = value.getLength();

        if (ok && restrictions._minLen > -1)
        {
            ok = (iLength >= restrictions._minLen);
        }

        if (ok && restrictions._maxLen > -1)
        {
            ok = (iLength <= restrictions._maxLen);
        }

        if (ok && restrictions._len > -1)
        {
            ok = (iLength == restrictions._len);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value.getAsHexString() + "]");
        }

    }

    /**
     * The integer and floating checkers below share this shape. An empty bound string is ignored,
     * and each set bound is parsed again on every call through the matching Conversions method
     * with whitespace collapsed. Bounds are checked in the order minInclusive, maxInclusive,
     * minExclusive, maxExclusive, and the first failure skips the rest. Example: value 5 with
     * minInclusive "1" and maxExclusive "5" passes the first check and fails the last, because 5 <
     * 5 is false.
     */
    static final void validateI1Range(String name, byte value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        // An unset bound is signalled only by an empty string; length() is called on the bound
        // directly, so a null bound throws NullPointerException.
        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertI1FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertI1FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertI1FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertI1FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            // The exception text holds only the value, not which facet failed.
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same steps as validateI1Range over short values, with bounds parsed by the I2 converter.
     */
    static final void validateI2Range(String name, short value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertI2FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertI2FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertI2FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertI2FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same steps as validateI1Range over int values, with bounds parsed by the I4 converter.
     */
    static final void validateI4Range(String name, int value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertI4FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertI4FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertI4FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertI4FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same steps as validateI1Range over long values, with bounds parsed by the I8 converter.
     */
    static final void validateI8Range(String name, long value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertI8FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertI8FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertI8FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertI8FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * The value is a short holding the unsigned byte, so one outside 0..255 is refused. Bounds
     * come from the UI1 converter and are compared numerically with it.
     */
    static final void validateUI1Range(String name, short value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        // Example: a value of 300 or -1 sets ok to false here, so no bound string is parsed and
        // the exception reports the raw short.
        boolean ok = (value >= 0 && value <= 255);

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertUI1FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertUI1FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertUI1FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertUI1FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same steps as validateI1Range, with the int value compared against bounds parsed by the UI2
     * converter.
     */
    static final void validateUI2Range(String name, int value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertUI2FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertUI2FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertUI2FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertUI2FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same steps as validateI1Range, with the long value compared against bounds parsed by the UI4
     * converter.
     */
    static final void validateUI4Range(String name, long value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertUI4FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertUI4FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertUI4FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertUI4FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same steps as validateI1Range, with the long value compared against bounds parsed by the UI8
     * converter.
     */
    static final void validateUI8Range(String name, long value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertUI8FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertUI8FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertUI8FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertUI8FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Compares floats with primitive operators, so a NaN value fails whichever bound is checked
     * first, because every ordered comparison with NaN is false. With no bound set, NaN passes,
     * since ok starts true.
     */
    static final void validateR4Range(String name, float value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertR4FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertR4FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertR4FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertR4FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same shape as validateR4Range at double precision, so NaN again fails any set bound and
     * passes when none is set.
     */
    static final void validateR8Range(String name, double value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value >= Conversions.convertR8FromString(restrictions._minInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value <= Conversions.convertR8FromString(restrictions._maxInclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value > Conversions.convertR8FromString(restrictions._minExclusive, WhitespaceRule.Collapse));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value < Conversions.convertR8FromString(restrictions._maxExclusive, WhitespaceRule.Collapse));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Bounds are parsed as durations and compared with Duration.compareTo, which returns a
     * CompareResult rather than an int. An indeterminate result passes every bound: the inclusive
     * checks reject only the one opposite ordering, and the exclusive checks accept indeterminate
     * explicitly. Example: if the comparison with minExclusive reports equal, ok becomes false; if
     * it reports indeterminate, ok stays true.
     */
    static final void validateDurationRange(String name, Duration value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDurationFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) != CompareResult.lessThan);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDurationFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) != CompareResult.greaterThan);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            // Through the short-circuiting ||, compareTo is called a second time only when the
            // first result is not greaterThan.
            Duration durationVal = Conversions.convertDurationFromString(restrictions._minExclusive, WhitespaceRule.Collapse);
            ok = ((value.compareTo(durationVal) == CompareResult.greaterThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate));
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            Duration durationVal = Conversions.convertDurationFromString(restrictions._maxExclusive, WhitespaceRule.Collapse);
            ok = ((value.compareTo(durationVal) == CompareResult.lessThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate));
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Follows the same CompareResult rules as validateDurationRange, with bounds parsed by the
     * month-day converter; the local named durationVal holds a DateTime bound here.
     */
    static final void validateMonthDayRange(String name, DateTime value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertMonthDayFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) != CompareResult.lessThan);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertMonthDayFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) != CompareResult.greaterThan);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertMonthDayFromString(restrictions._minExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.greaterThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertMonthDayFromString(restrictions._maxExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.lessThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same CompareResult rules as validateMonthDayRange, with bounds parsed by the day converter.
     */
    static final void validateDayRange(String name, DateTime value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDayFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) != CompareResult.lessThan);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDayFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) != CompareResult.greaterThan);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertDayFromString(restrictions._minExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.greaterThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertDayFromString(restrictions._maxExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.lessThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same CompareResult rules as validateMonthDayRange, with bounds parsed by the month
     * converter.
     */
    static final void validateMonthRange(String name, DateTime value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertMonthFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) != CompareResult.lessThan);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertMonthFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) != CompareResult.greaterThan);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertMonthFromString(restrictions._minExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.greaterThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertMonthFromString(restrictions._maxExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.lessThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same CompareResult rules as validateMonthDayRange, with bounds parsed by the year converter.
     */
    static final void validateYearRange(String name, DateTime value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertYearFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) != CompareResult.lessThan);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertYearFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) != CompareResult.greaterThan);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertYearFromString(restrictions._minExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.greaterThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertYearFromString(restrictions._maxExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.lessThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Bounds are parsed by the date-time converter. Whether two values are ordered or
     * indeterminate is left to DateTime.compareTo, and an indeterminate result passes every bound
     * here, as in the other calendar checkers.
     */
    static final void validateDateTimeRange(String name, DateTime value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDateTimeFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) != CompareResult.lessThan);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDateTimeFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) != CompareResult.greaterThan);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertDateTimeFromString(restrictions._minExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.greaterThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertDateTimeFromString(restrictions._maxExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.lessThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same CompareResult rules as validateMonthDayRange, with bounds parsed by the year-month
     * converter.
     */
    static final void validateYearMonthRange(String name, DateTime value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertYearMonthFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) != CompareResult.lessThan);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertYearMonthFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) != CompareResult.greaterThan);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertYearMonthFromString(restrictions._minExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.greaterThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertYearMonthFromString(restrictions._maxExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.lessThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same CompareResult rules as validateMonthDayRange, with bounds parsed by the date converter.
     */
    static final void validateDateRange(String name, DateTime value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDateFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) != CompareResult.lessThan);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDateFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) != CompareResult.greaterThan);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertDateFromString(restrictions._minExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.greaterThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertDateFromString(restrictions._maxExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.lessThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Same CompareResult rules as validateMonthDayRange, with bounds parsed by the time converter.
     */
    static final void validateTimeRange(String name, DateTime value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertTimeFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) != CompareResult.lessThan);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertTimeFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) != CompareResult.greaterThan);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertTimeFromString(restrictions._minExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.greaterThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            DateTime durationVal = Conversions.convertTimeFromString(restrictions._maxExclusive, WhitespaceRule.Collapse);
            ok = (value.compareTo(durationVal) == CompareResult.lessThan) ||
                    (value.compareTo(durationVal) == CompareResult.indeterminate);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Applies the length facets, then a pattern, to a string. A negative length facet or an empty
     * pattern is unset, and the first failure skips the later checks, so a value of the wrong
     * length never reaches the regular expression.
     */
    static final void validateStringFacets(String name, String strVal, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        // String.length counts UTF-16 code units, so one character outside the Basic Multilingual
        // Plane counts as 2 against minLen, maxLen and len.
        int iLength = strVal.length();

        // -- length
        if (ok && restrictions._minLen > -1)
        {
            ok = (iLength >= restrictions._minLen);
        }

        if (ok && restrictions._maxLen > -1)
        {
            ok = (iLength <= restrictions._maxLen);
        }

        if (ok && restrictions._len > -1)
        {
            ok = (iLength == restrictions._len);
        }

        if (ok && restrictions._pattern.length() > 0)
        {
            // The pattern is compiled on every call with the Xerces option "X", which selects XML
            // Schema regular expression syntax, so patterns are read as schema facets rather than
            // as Java regexes.
            RegularExpression regExp = new RegularExpression(restrictions._pattern, "X");

            boolean result = regExp.matches(strVal);

            ok = result;
        }

        if (!ok)
        {
            // The message quotes the whole string value.
            throw new LtInvalidValueException("Invalid Value" + " - [" + strVal + "]");
        }
    }

    static final void validateBooleanFacet(String name, boolean value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value for " + name + " [" + value + "]");
        }
    }

    /**
     * BigDecimal.compareTo ignores scale, so values and bounds are compared by numeric value.
     * Example: with minInclusive "2.00", a value of 2.0 passes; with maxExclusive "2.00", the same
     * value fails. The check order and the empty-string rule for unset bounds match the
     * fixed-width checkers.
     */
    static final void validateDecimalRange(String name, BigDecimal value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDecimalFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) >= 0);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDecimalFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) <= 0);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDecimalFromString(restrictions._minExclusive, WhitespaceRule.Collapse)) > 0);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertDecimalFromString(restrictions._maxExclusive, WhitespaceRule.Collapse)) < 0);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * The converter result is compared through BigInteger.compareTo, so bounds beyond the long
     * range, such as "100000000000000000000", are compared exactly, with the same order and
     * empty-string rule as the other range checkers.
     */
    static final void validateIntegerRange(String name, BigInteger value, PrimitiveRestrictions restrictions) throws LtInvalidValueException
    {
        boolean ok = true;

        if (ok && restrictions._minInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertIntegerFromString(restrictions._minInclusive, WhitespaceRule.Collapse)) >= 0);
        }

        if (ok && restrictions._maxInclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertIntegerFromString(restrictions._maxInclusive, WhitespaceRule.Collapse)) <= 0);
        }

        if (ok && restrictions._minExclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertIntegerFromString(restrictions._minExclusive, WhitespaceRule.Collapse)) > 0);
        }

        if (ok && restrictions._maxExclusive.length() > 0)
        {
            ok = (value.compareTo(Conversions.convertIntegerFromString(restrictions._maxExclusive, WhitespaceRule.Collapse)) < 0);
        }

        if (!ok)
        {
            throw new LtInvalidValueException("Invalid Value" + " - [" + value + "]");
        }
    }

    /**
     * Forwards to LicenseChecker.validateKey along with this class's library code. It returns nothing
     * and throws no checked exception.
     */
    static void reportInvalidNamespace(String typeName, String namespaceUri, String namespaceStr)
    {
        LicenseChecker.validateKey(libraryCode, typeName, namespaceUri, namespaceStr);
    }

    /**
     * Writes a comment naming the licensee, depending on three LicenseChecker flags, and lets any
     * IOException from the writer propagate. Example: internal use, trial and a licensee name that
     * is set make every test in the condition false, so nothing is written; changing any one of
     * them, such as a non-trial licence, makes the comment appear.
     */
    static void writeHeaderComment(XmlTextWriter writer) throws IOException
    {
        // The generator comment is left out only when all three licence conditions allow it
        if (!LicenseChecker.isInternalUse() ||
                !LicenseChecker.isTrial() ||
                LicenseChecker.isLicenseeNameUnset())
        {
            // The licensee name is appended by string concatenation, so a null result from
            // getLicenseName appears as the text "null".
            writer.WriteComment("Created by Liquid XML Data Binding Libraries (www.databinding.example) for " + LicenseChecker.getLicenseName());
        }
    }
}
