/*
 * Forwards a delivered result to static methods of PlaidFilePickerProxyActivity. The activity is
 * fixed at construction and kind picks the route. Kind 0 casts the object to a List and passes it
 * to a, kind 1 casts it to Boolean and passes it to b, and any other kind casts it to Boolean and
 * passes it to a.
 */
package plaid.filepicker;

import com.pelleza.internal.workflow.webview.PlaidFilePickerProxyActivity;

import result.ResultCallback;

import java.util.List;

public final class FilePickerResultHandler implements ResultCallback {

    public final int kind;
    public final PlaidFilePickerProxyActivity finalProxyActivity;

    public FilePickerResultHandler(PlaidFilePickerProxyActivity filePickerProxyActivity, int kind) {
        this.kind = kind;
        this.finalProxyActivity = filePickerProxyActivity;
    }

    @Override
    public final void deliver(Object obj) {
        // kind selects which activity handler receives the result
        switch (this.kind) {
            // The delivered object must match the cast for this kind; otherwise a
            // ClassCastException is thrown before the activity is called.
            case 0:
                List uriList = (List) obj;
                PlaidFilePickerProxyActivity filePickerProxyActivity = this.finalProxyActivity;
                PlaidFilePickerProxyActivity.a(filePickerProxyActivity, uriList);
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                PlaidFilePickerProxyActivity filePickerProxyActivity2 = this.finalProxyActivity;
                PlaidFilePickerProxyActivity.b(filePickerProxyActivity2, bool);
                return;
            default:
                Boolean permissionGranted = (Boolean) obj;
                PlaidFilePickerProxyActivity filePickerProxyActivity3 = this.finalProxyActivity;
                PlaidFilePickerProxyActivity.a(filePickerProxyActivity3, permissionGranted);
        }
    }
}
