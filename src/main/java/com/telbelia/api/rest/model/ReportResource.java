/*
 * Maps each report resource to its lowercase wire string in the same way as ReportFormat.
 * SerializedName drives Gson, toString returns the string, and fromValue looks up a constant in a
 * static map built during class initialisation.
 */
package com.telbelia.api.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Supported report resources
 */
public enum ReportResource {

    @SerializedName("expenses") EXPENSES("expenses"),
    @SerializedName("incomes") INCOMES("incomes"),
    @SerializedName("budgets") BUDGETS("budgets"),
    @SerializedName("summary") SUMMARY("summary");


    private final String value;
    /**
     * Filled in the static block because enum constants are created before this map exists.
     */
    private static final Map<String, ReportResource> CONSTANTS = new HashMap<String, ReportResource>();

    private ReportResource(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * "summary" returns SUMMARY; any string not in the map, including null, throws
     * IllegalArgumentException.
     */
    public static ReportResource fromValue(String value) {
        ReportResource constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    static {
        ReportResource[] resources = values();
        for (ReportResource c : resources) {
            CONSTANTS.put(c.value, c);
        }
    }
}
