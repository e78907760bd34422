package app.validation;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

/** An observable field: b holds the value, b() tells the observers. */
public class ObservableValue extends BaseObservable implements Serializable {
    public Object b;

    public ObservableValue() {
    }

    public ObservableValue(Object value) {
        this.b = value;
    }

    public final void b() {
        notifyChange();
    }
}
