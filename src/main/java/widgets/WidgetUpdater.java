package widgets;

import com.google.android.gms.tasks.Tasks;

import results.RequestResult;

/** Small helpers of the messaging and byte-string code. */
public final class WidgetUpdater {
    /** The count that stands for "the whole size" when none is given. */
    public static final int DEFAULT_COUNT = -1234567890;

    private WidgetUpdater() {
    }

    /** A request already finished with the given result. */
    public static RequestResult forResult(Object value) {
        return new RequestResult(Tasks.forResult(value));
    }

    public static int resolveCount(int count, int size) {
        return count == DEFAULT_COUNT ? size : count;
    }
}
