/*
 * Callbacks that export rows use to download, open or share a file.
 */
package export.ui;

import export.ExportModel;

public interface ExportItemActions {

    void downloadFile(ExportModel exportModel, int position);

    void openFile(ExportModel exportModel);

    void shareFile(ExportModel exportModel);
}
