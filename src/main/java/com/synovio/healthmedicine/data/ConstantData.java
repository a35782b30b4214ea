/*
 * Holds one static switch, set from BuildConfig.DEBUG, so it is on in debug builds only.
 */
package com.synovio.healthmedicine.data;

import com.synovio.healthmedicine.BuildConfig;

public class ConstantData {
    // Common.DisplayLog writes only while this is on.
    public static boolean log_enable = BuildConfig.DEBUG;
}
