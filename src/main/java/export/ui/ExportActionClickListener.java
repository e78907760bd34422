/*
 * Handles a click on an export file row by opening the file if it is downloaded, or starting its
 * download if not. Both action codes run the same steps. The adapter's onExportPressedListener
 * receives the call, and the row position is passed along with any download.
 */
package export.ui;

import android.view.View;

import export.ExportModel;

import androidx.core.content.ContextCompat;

public final class ExportActionClickListener implements View.OnClickListener {
    public final int action;
    public final ExportModel item;
    public final int position;
    public final ExportFileViewHolder holder;
    public final ExportAdapter owner;

    public ExportActionClickListener(ExportAdapter exportsAdapter, ExportModel exportModel, ExportFileViewHolder exportFileViewHolder, int position, int action) {
        this.action = action;
        this.owner = exportsAdapter;
        this.item = exportModel;
        this.holder = exportFileViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ExportAdapter exportsAdapter = this.owner;
        ExportModel exportModel = this.item;
        switch (action) {
            case 0:
                ExportItemActions exportItemActions = exportsAdapter.onExportPressedListener;
                // A downloaded file is only opened; no loading state is shown.
                if (exportModel.downloaded) {
                    exportItemActions.openFile(exportModel);
                    return;
                } else {
                    // The holder's loading state starts only when write-storage permission is
                    // already granted, since 0 equals PERMISSION_GRANTED. downloadFile is called
                    // either way.
                    if (ContextCompat.checkSelfPermission(exportsAdapter.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        exportsAdapter.startLoading(this.holder);
                    }
                    exportItemActions.downloadFile(exportModel, this.position);
                    return;
                }
            default:
                ExportItemActions exportItemActions2 = exportsAdapter.onExportPressedListener;
                if (exportModel.downloaded) {
                    exportItemActions2.openFile(exportModel);
                } else {
                    if (ContextCompat.checkSelfPermission(exportsAdapter.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        exportsAdapter.startLoading(this.holder);
                    }
                    exportItemActions2.downloadFile(exportModel, this.position);
                }
                return;
        }
    }
}
