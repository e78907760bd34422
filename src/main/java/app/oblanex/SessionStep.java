package app.oblanex;

/** A step run under the session store's lock; returns its result. */
public interface SessionStep {
    Object a();
}
