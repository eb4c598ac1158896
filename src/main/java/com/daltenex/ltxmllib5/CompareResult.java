/*
 * Gives the four possible outcomes of comparing two dates or durations as shared singleton
 * instances.
 */
package com.daltenex.ltxmllib5;

import java.io.Serializable;

/**
 * The result of comparing two DateTime or two Duration values
 */
public class CompareResult implements Serializable {

        /**
         * The results are told apart by reference identity, and code compares them with ==.
         */
        public static CompareResult lessThan = new CompareResult();

        public static CompareResult equal = new CompareResult();

        public static CompareResult greaterThan = new CompareResult();

        /** The order of the two values can not be decided (e.g. one has a time zone and the other does not) */
        public static CompareResult indeterminate = new CompareResult();
}
