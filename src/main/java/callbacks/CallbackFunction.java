package callbacks;

import io.reactivex.functions.Consumer;

/** Callback that takes one value. */
public interface CallbackFunction extends Consumer {
}
