/*
 * A callback that receives the adapter position of a clicked item.
 */
package app.entries3;

public interface PositionCallback {
    void onPositionClicked(int position);
}
