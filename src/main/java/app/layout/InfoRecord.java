package app.layout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;

/**
 * A view holder's animation record: flags a (4 pre-layout, 8 post-layout), pre-layout bounds b and
 * post-layout bounds c. Spent records go back to the pool d.
 */
public final class InfoRecord {
    public static final Pool d = new Pool();
    public int a;
    public RecyclerView.ItemAnimator.ItemHolderInfo b;
    public RecyclerView.ItemAnimator.ItemHolderInfo c;

    /** A record from the pool, or a new one. */
    public static InfoRecord a() {
        InfoRecord record = d.a();
        return record != null ? record : new InfoRecord();
    }

    /** Keeps up to 20 spent records for reuse. */
    public static final class Pool {
        private final ArrayDeque<InfoRecord> records = new ArrayDeque<>();

        public synchronized InfoRecord a() {
            return records.poll();
        }

        public synchronized void b(InfoRecord record) {
            if (records.size() < 20) {
                records.push(record);
            }
        }
    }
}
