/*
 * Declares what the export screen's view must handle: a created export, received export data, no
 * network, errors, the exports list and a downloaded file for a list row.
 */
package com.garlalio.android.expensoor.activities.export.mvp;

import android.net.Uri;

import com.telbelia.api.rest.model.Export;

import java.util.List;

import export.ExportModel;

public interface ExportContract {

    interface View {
        void receivedExportPath();

        void receivedExportData(Export export);

        void showErrorNoNetwork();

        void displayError(Throwable e);

        void showExports(List<ExportModel> exports);

        void showDownloadedFile(int row, Uri fileUri);
    }
}
