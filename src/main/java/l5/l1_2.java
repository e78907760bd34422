package l5;

import java.util.ArrayDeque;

/**
 * A view holder's animation record: flags a (4 pre-layout, 8 post-layout), pre-layout bounds b and
 * post-layout bounds c. Spent records go back to the pool d.
 */
public final class l1_2 {
    public static final Pool d = new Pool();
    public int a;
    public f0_2 b;
    public f0_2 c;

    /** A record from the pool, or a new one. */
    public static l1_2 a() {
        l1_2 record = d.a();
        return record != null ? record : new l1_2();
    }

    /** Keeps up to 20 spent records for reuse. */
    public static final class Pool {
        private final ArrayDeque<l1_2> records = new ArrayDeque<>();

        public synchronized l1_2 a() {
            return records.poll();
        }

        public synchronized void b(l1_2 record) {
            if (records.size() < 20) {
                records.push(record);
            }
        }
    }
}
