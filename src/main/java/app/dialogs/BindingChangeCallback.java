/*
 * Forwards data-binding property change notifications to a RepeatFragment by calling its updateUi
 * method.
 */
package app.dialogs;

public final class BindingChangeCallback extends androidx.databinding.Observable.OnPropertyChangedCallback {
    public final int type;
    public final RepeatFragment fragment;

    public BindingChangeCallback(RepeatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    // Every observed property change refreshes the fragment's UI
    @Override
    public final void onPropertyChanged(androidx.databinding.Observable sender, int i) {
        // The type only tells instances apart: cases 0 to 7 and the default all make the same
        // call, so any type value, including values outside 0 to 7, gives the same behavior.
        switch (this.type) {
            case 0:
                this.fragment.updateUi();
                return;
            case 1:
                this.fragment.updateUi();
                return;
            case 2:
                this.fragment.updateUi();
                return;
            case 3:
                this.fragment.updateUi();
                return;
            case 4:
                this.fragment.updateUi();
                return;
            case 5:
                this.fragment.updateUi();
                return;
            case 6:
                this.fragment.updateUi();
                return;
            case 7:
                this.fragment.updateUi();
                return;
            default:
                this.fragment.updateUi();
                return;
        }
    }
}
