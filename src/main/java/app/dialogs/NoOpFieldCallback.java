/*
 * Property-change callback whose onPropertyChanged ignores every notification it receives.
 */
package app.dialogs;

import androidx.databinding.Observable;

public final class NoOpFieldCallback extends Observable.OnPropertyChangedCallback {
    @Override
    public final void onPropertyChanged(Observable observable, int i) {
        // Intentionally empty.
    }
}
