/*
 * Pairs an owner with a second object, and the action code decides their types. Code 0 shares an
 * export file through the adapter's listener. Any other code forwards the click to a
 * DrawerClickHandler and then selects tab 1 on a TabSelector.
 */
package export.ui;

import android.view.View;

import export.ExportModel;

import app.click.DrawerClickHandler;
import tabs.TabSelector;
import tabs.TabSelectorBase;

public final class ExportPairClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object listener;

    public ExportPairClickListener(int action, Object obj, Object obj2) {
        this.action = action;
        this.owner = obj;
        this.listener = obj2;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object obj = this.listener;
        Object obj2 = this.owner;
        switch (action) {
            case 0:
                ExportAdapter exportsAdapter = (ExportAdapter)obj2;
                ExportModel exportModel = (ExportModel)obj;
                exportsAdapter.onExportPressedListener.shareFile(exportModel);
                return;
            default:
                TabSelectorBase selector = (TabSelector)obj2;
                ((DrawerClickHandler)obj).onClick(view);
                selector.select(1);
                return;
        }
    }
}
