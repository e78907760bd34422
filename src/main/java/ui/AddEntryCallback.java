/*
 * Serializable callback that is handed the AddEntryActivity it attaches to.
 */
package ui;

import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;

import java.io.Serializable;

public interface AddEntryCallback extends Serializable {
    void onAttach(AddEntryActivity addEntryActivity);
}
