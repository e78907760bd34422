/*
 * Callback that reports a change as two integers and a boolean flag.
 */
package callbacks;

public interface OnValuesChangedListener {
    void onValuesChanged(int first, boolean flag, int second);
}
