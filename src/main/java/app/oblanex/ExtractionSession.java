package app.oblanex;

/** An asset pack extraction session in the session store: its id and the pack it extracts. */
public class ExtractionSession {
    public final int id;
    public final Pack c;

    public ExtractionSession(int id, Pack pack) {
        this.id = id;
        this.c = pack;
    }

    /** The extracted pack: its name and its status d (4 completed, 5 failed, 6 cancelled). */
    public static final class Pack {
        public final String name;
        public int d;

        public Pack(String name, int status) {
            this.name = name;
            this.d = status;
        }
    }
}
