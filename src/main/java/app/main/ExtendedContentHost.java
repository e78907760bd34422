/*
 * Adds to the content host a call that receives an AddEntryFragment.
 */
package app.main;

import app.dialog.AddEntryFragment;

public interface ExtendedContentHost extends ContentViewHost {
    void showResult(AddEntryFragment fragment);
}
