package app.sheet;

/** Told when the user swipes; direction is Gravity.START or Gravity.END. */
public interface SwipeCallback {
    void onSwipe(int direction);
}
