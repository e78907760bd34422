package app.sheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Runs once per frame request: moves the side sheet to the state the helper last asked for. */
public final class SideSettleTask implements Runnable {
    public final SettleHelper helper;
    public final int kind;

    public SideSettleTask(SettleHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        helper.posted = false;
        ((SideSheetBehavior) helper.owner).setState(helper.targetState);
    }
}
