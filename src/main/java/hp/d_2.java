package hp;

import logging.Logger;

/**
 * Short-named entry to the application's log; {@link #a} writes through {@link Logger#root}.
 */
public final class d_2 {
    public static final Levels a = new Levels();

    private d_2() {
    }

    /** One method per level: b info, c error, d warning with a cause, f debug, g error with a cause, j verbose. */
    public static final class Levels {
        public void b(String message, Object... args) {
            Logger.root.info(message, args);
        }

        public void c(String message, Object... args) {
            Logger.root.error(message, args);
        }

        public void d(Throwable t, String message, Object... args) {
            Logger.root.w(t, message, args);
        }

        public void f(String message, Object... args) {
            Logger.root.debug(message, args);
        }

        public void g(Throwable t, String message, Object... args) {
            Logger.root.error(t, message, args);
        }

        public void j(String message, Object... args) {
            Logger.root.v(message, args);
        }
    }
}
