/*
 * Starts an all-data export when a button is clicked. Action 0 exports attachments, and any other
 * action exports user data.
 */
package export.ui;

import android.view.View;

import com.telbelia.api.rest.model.ExportType;

public final class ExportTargetClickListener implements View.OnClickListener {
    public final int action;
    public final AllDataExportFragment target;

    public ExportTargetClickListener(AllDataExportFragment allDataExportFragment, int action) {
        this.action = action;
        this.target = allDataExportFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AllDataExportFragment allDataExportFragment = this.target;
        switch (action) {
            case 0:
                allDataExportFragment.startExport(ExportType.ATTACHMENTS);
                return;
            default:
                allDataExportFragment.startExport(ExportType.USER_DATA);
                return;
        }
    }
}
