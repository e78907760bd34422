package result;

import androidx.activity.result.ActivityResultCallback;

/** Receives the result of an activity or permission request. */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void deliver(Object result);

    @Override
    default void onActivityResult(Object result) {
        deliver(result);
    }
}
