package f6;

import androidx.work.Logger;

/** WorkManager's logger under its machine name: g prefixes a log tag. */
public final class u_2 {
    private u_2() {
    }

    public static String g(String tag) {
        return Logger.tagWithPrefix(tag);
    }
}
