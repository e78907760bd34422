/*
 * Supplies the text that group views show as their label.
 */
package com.garlalio.android.expensoor.widgets.harmonica;

public interface GroupViewLabelAdapter {

    String getLabel();
}
