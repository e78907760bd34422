package swipe;

/** A bar that the snackbar manager shows and dismisses; token is its handle there. */
public abstract class SwipeTarget {
    public final SwipeToken token = new SwipeToken(this);

    public abstract void show();

    /** Hides the bar; event tells why (2 is the timeout). */
    public abstract void dismiss(int event);
}
