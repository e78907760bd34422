package app.validation;

public final class BindableValue extends ObservableValue {
    public boolean enabled = true;
    /** The value, as its readers name it; kept equal to b. */
    public Object value;

    /**
     * enabled is always updated; the value is stored and b() called only when it differs by
     * reference.
     */
    public final void updateValue(Object value, boolean enabled) {
        this.enabled = enabled;

        if (value != b) {
            b = value;
            this.value = value;
            b();
        }
    }

    public final void setValue(Object value, boolean enabled) {
        updateValue(value, enabled);
    }

    /** Runs the listener after every change of the value. */
    public final void addListener(Runnable listener) {
        addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                listener.run();
            }
        });
    }
}
