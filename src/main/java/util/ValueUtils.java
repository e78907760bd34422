/*
 * Static helpers for merging result holders by weight, running a continuation on the main thread,
 * building tag and message strings, checking five integers, and naming numeric data source and
 * stage codes.
 */
package util;

import androidx.lifecycle.z0_2;

import kotlin.coroutines.Continuation;

import threading.ThreadKind;
import threading.ThreadRunner;

import values.ResultHolder;
import values.WeightedResult;

public abstract class ValueUtils {
    /**
     * If both are weighted, out's content is kept with out's weight, or with in's weight when
     * out's is NaN. If only one is weighted, that one is returned. Otherwise out.orElse decides,
     * with in wrapped as the fallback.
     */
    public static ResultHolder mergeValues(ResultHolder in, ResultHolder out) {
        boolean newOutput = out instanceof WeightedResult;
        if (newOutput && in instanceof WeightedResult) {
            WeightedResult result = (WeightedResult) out;
            // For example, out with weight NaN and in with weight 0.7 gives out's content at
            // weight 0.7.
            return new WeightedResult(
                    result.content,
                    Float.isNaN(result.weight)
                            ? ((WeightedResult) in).weight
                            : result.weight
            );
        } else if (newOutput && !(in instanceof WeightedResult)) {
            return out;
        } else if (!newOutput && in instanceof WeightedResult) {
            return in;
        }
        return out.orElse(new z0_2(in, 27));
    }

    public static Object runOnMainThread(ThreadRunner delegate, Continuation continuation) {
        // Hands the continuation to the runner tagged for the main thread and returns whatever the
        // runner returns.
        return delegate.run(ThreadKind.Main, continuation);
    }

    /**
     * Builds first, a, second, b, so (3, 4, "x", "y") gives "x3y4".
     */
    public static String buildTagString(int a, int b, String first, String second) {
        return new StringBuilder(first).append(a).append(second).append(b).toString();
    }

    /**
     * For example, (42, "id=") gives "id=42".
     */
    public static String appendLong(long value, String first) {
        return new StringBuilder(first).append(value).toString();
    }

    /**
     * Returns the builder unfinished so callers can keep appending.
     */
    public static StringBuilder buildMessage(String first, int a, String second, int b, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }

    public static void checkArguments(int overrideHeight, int overrideWidth, int i, int i2, int width) {
        // Each of the five values goes through the same check, in argument order.
        com.bumptech.glide.c_2.c(overrideHeight);
        com.bumptech.glide.c_2.c(overrideWidth);
        com.bumptech.glide.c_2.c(i);
        com.bumptech.glide.c_2.c(i2);
        com.bumptech.glide.c_2.c(width);
    }

    public static String dataSourceName(int width) {
        // Codes 1 to 5 map to LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE and
        // MEMORY_CACHE. Any other value, 0 included, gives the text "null".
        return width != 1 ? width != 2 ? width != 3 ? width != 4 ? width != 5 ? "null" : "MEMORY_CACHE" : "RESOURCE_DISK_CACHE" : "DATA_DISK_CACHE" : "REMOTE" : "LOCAL";
    }

    /**
     * Codes 1 to 6 map to the stage names in order, and any other value gives the text "null".
     */
    public static String stageName(int width) {
        switch (width) {
            case 1: return "INITIALIZE";
            case 2: return "RESOURCE_CACHE";
            case 3: return "DATA_CACHE";
            case 4: return "SOURCE";
            case 5: return "ENCODE";
            case 6: return "FINISHED";
            default: return "null";
        }
    }
}
