package app.ui.compat;

import com.google.android.gms.tasks.OnSuccessListener;

/** Receives a task's result; usable as a Play services success listener. */
public interface ResultListener<T> extends OnSuccessListener<T> {
    void onResult(T value);

    @Override
    default void onSuccess(T value) {
        onResult(value);
    }
}
