/*
 * Maps each supported report format to the lowercase string used on the wire. Gson reads and
 * writes that string through SerializedName, and toString returns the same string. fromValue turns
 * the string back into a constant by looking it up in a static map, which is filled once when the
 * class is initialised.
 */
package com.telbelia.api.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Supported report formats
 */
public enum ReportFormat {

    /**
     * Each constructor argument matches its SerializedName, so Gson output, toString and fromValue
     * all use the same string.
     */
    @SerializedName("csv") CSV("csv"),
    @SerializedName("xls") XLS("xls"),
    @SerializedName("pdf") PDF("pdf"),
    @SerializedName("gdoc") GDOC("gdoc"),
    @SerializedName("qif") QIF("qif"),
    @SerializedName("ofx") OFX("ofx"),
    @SerializedName("qfx") QFX("qfx"),
    @SerializedName("evernote") EVERNOTE("evernote");


    private final String value;
    /**
     * Enum constants are built before this field is set, so the constructor cannot fill the map;
     * the static block below fills it instead.
     */
    private static final Map<String, ReportFormat> CONSTANTS = new HashMap<String, ReportFormat>();

    private ReportFormat(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup: "pdf" returns PDF, while "PDF", null or any unknown string
     * throws IllegalArgumentException carrying the given value.
     */
    public static ReportFormat fromValue(String value) {
        ReportFormat constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    static {
        ReportFormat[] formats = values();
        for (ReportFormat c : formats) {
            CONSTANTS.put(c.value, c);
        }
    }
}
