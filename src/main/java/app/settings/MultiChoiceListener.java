/*
 * Keeps a shared list of checked item positions in step with each tap in a multi-choice dialog.
 */
package app.settings;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ArrayList selected;

    public MultiChoiceListener(ArrayList arrayList) {
        this.selected = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        ArrayList arrayList = this.selected;
        // Checking appends the position; unchecking removes it by value, because the boxed Integer
        // selects remove(Object) rather than remove(int index).
        if (z) {
            arrayList.add(Integer.valueOf(i));
        } else if (arrayList.contains(Integer.valueOf(i))) {
            arrayList.remove(Integer.valueOf(i));
        }
    }
}
