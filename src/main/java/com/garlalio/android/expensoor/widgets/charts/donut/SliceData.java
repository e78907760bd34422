/*
 * Holds one slice's id, label, BigDecimal value and int count. All four are set once in the
 * constructor; there are no setters, and nothing checks them for null.
 */
package com.garlalio.android.expensoor.widgets.charts.donut;

import java.math.BigDecimal;

public class SliceData {
    private String id;
    private String label;
    private BigDecimal value;
    private int count;

    public SliceData(String id, String label, BigDecimal value, int count) {
        this.id = id;
        this.label = label;
        this.value = value;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public BigDecimal getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
