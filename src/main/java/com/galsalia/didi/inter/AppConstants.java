/*
 * Holds one shared string constant whose value is the text first_open.
 */
package com.galsalia.didi.inter;

public class AppConstants {
    public static final String FIRST_OPEN = "first_open";
}
