/*
 * Lists the export formats, each carrying the id string that toString returns. fromId maps an id
 * string back to a format.
 */
package export.ui;

import errors.ErrorDialogHelper;

public enum ExportFormat {
    PDF("pdf"),
    EXCEL("xls"),
    V1_EXPORT_EXCEL("excel"),
    CSV("csv"),
    OFX("ofx");
    
    public final String extension;

    ExportFormat(String str) {
        this.extension = str;
    }

    public static ExportFormat fromId(String str) {
        if ("pdf".equals(str)) {
            return PDF;
        }
        // Both "xls" and "excel" map to EXCEL, so fromId never returns V1_EXPORT_EXCEL. Any id not
        // matched here throws a RuntimeException naming it.
        if ("xls".equals(str) || "excel".equals(str)) {
            return EXCEL;
        }
        if ("csv".equals(str)) {
            return CSV;
        }
        if ("ofx".equals(str)) {
            return OFX;
        }
        throw new RuntimeException(ErrorDialogHelper.concat("Invalid id: ", str));
    }

    @Override
    public String toString() {
        return this.extension;
    }
}
