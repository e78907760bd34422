/*
 * A SessionStep meant to run through ExtractorSessionStoreView.b, which holds the store's lock
 * while a() reads the session map. For kind 1, b is the store and c the list of wanted pack names;
 * the result maps each matching session's pack name to its session.
 */
package app.oblanex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Session store steps chosen by kind; kind 1: the sessions of the named packs, by pack name. */
public final class PackSessionsStep implements SessionStep {
    public final int a;
    public final Object b;
    public final Object c;

    public PackSessionsStep(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object a() {
        switch (a) {
            case 1: {
                List names = (List) c;
                Map result = new HashMap();
                for (Object value : ((ExtractorSessionStoreView) b).c.values()) {
                    ExtractionSession session = (ExtractionSession) value;
                    // Wanted names with no session are simply absent from the result; if two
                    // sessions share a pack name, the one met later in map iteration wins.
                    if (names.contains(session.c.name)) {
                        result.put(session.c.name, session);
                    }
                }
                return result;
            }
            default:
                // Any kind other than 1 throws here instead of returning null.
                throw new IllegalStateException("Unknown kind " + a);
        }
    }
}
