/*
 * Holds one shared attribute key constant, is_pro.
 */
package com.garlalio.android.expensoor.utils;

public class BatchHelper {

    public static final String ATTRIBUTE_IS_PRO = "is_pro";

}
