/*
 * Coalesces settle requests for sheet behaviors and related helpers. Each constructor fixes kind
 * and fills owner and settleRunnable differently. requestSettle records the newest target state
 * and posts settleRunnable to the main thread once. It then keeps posted set, so further calls
 * made before posted is cleared only overwrite targetState.
 */
package app.sheet;

import app.oblanex.DispatchTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.playservices.SettleItem;


public final class SettleHelper {
    // Selects which constructor built this instance and how owner and settleRunnable are used.
    public final int kind;
    public final Object owner;
    public final Object settleRunnable;
    public int targetState;
    public boolean posted;
    /**
     * One main-looper handler shared by every instance, so posted tasks run on the UI thread.
     */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Kind 2: posted starts true only when the item array is non-null and background is set; type
     * is stored as the initial target state.
     */
    public SettleHelper(Config config, SettleItem[] context, boolean background, int type) {
        this.kind = 2;
        this.owner = config;
        this.settleRunnable = context;
        this.posted = context != null && background;
        this.targetState = type;
    }

    /**
     * Returns a config with enabled, resolved and mode all explicitly off.
     */
    public static Config createConfig() {
        Config config = new Config();
        config.enabled = false;
        config.resolved = false;
        config.mode = 0;
        return config;
    }

    public void requestSettle(int targetState) {
        switch (this.kind) {
            case 0:
                // The behavior keeps its view to itself, so the runnable goes to the main thread.
                this.targetState = targetState;
                if (!this.posted) {
                    MAIN.post((DispatchTask) this.settleRunnable);
                    this.posted = true;
                }
                return;

            default:
                // Every kind except 0 casts settleRunnable to SideSettleTask.
                this.targetState = targetState;
                if (!this.posted) {
                    MAIN.post((SideSettleTask) this.settleRunnable);
                    this.posted = true;
                }
                return;
        }
    }

    public SettleHelper(BottomSheetBehavior bt) {
        this.kind = 0;
        this.owner = bt;
        this.settleRunnable = new DispatchTask(this, 8);
    }

    public SettleHelper(SideSheetBehavior sheet) {
        this.kind = 3;
        this.owner = sheet;
        this.settleRunnable = new SideSettleTask(this, 0);
    }

    /**
     * Kind 1: owner is a GestureDetector whose listener refers back to this helper, and the swipe
     * callback is kept in settleRunnable.
     */
    public SettleHelper(Context context, SwipeCallback callback) {
        this.kind = 1;
        this.settleRunnable = callback;
        this.targetState = 0;
        this.owner = new GestureDetector(context, new GestureListener(this));
    }
}
