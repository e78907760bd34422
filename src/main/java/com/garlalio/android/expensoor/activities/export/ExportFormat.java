/*
 * Lists the export formats and the code string each one is sent or read as.
 */
package com.garlalio.android.expensoor.activities.export;

public enum ExportFormat {
    PDF("pdf"),
    EXCEL("xls"),
    V1_EXPORT_EXCEL("excel"),
    CSV("csv"),
    OFX("ofx");

    private final String format;

    ExportFormat(String format) {
        this.format = format;
    }

    /**
     * Returns the code rather than the constant name, so CSV prints as "csv".
     */
    @Override
    public String toString() {
        return format;
    }

    /**
     * Both "xls" and "excel" resolve to EXCEL, so V1_EXPORT_EXCEL is never returned. Any other
     * string, null included, throws.
     */
    public static ExportFormat fromValue(String value) {
        if (PDF.format.equals(value)) return PDF;
        if (EXCEL.format.equals(value) || V1_EXPORT_EXCEL.format.equals(value)) return EXCEL;
        if (CSV.format.equals(value)) return CSV;
        if (OFX.format.equals(value)) return OFX;

        throw new RuntimeException("Invalid id: " + value);
    }

}
