package app.oblanex;

import android.view.View;
import android.widget.ScrollView;

import com.google.android.play.core.assetpacks.bs;
import com.garlalio.android.expensoor.activities.MainActivity;

import ui.UserRecord;

/**
 * Tells the listeners of a host (kind 0 fragment host, 1 chart holder) about a pack state. Built
 * with a target instead, kind 9 refreshes MainActivity's drawer for the current user and kind 28
 * scrolls the entry form down to the location section.
 */
public final class DispatchTask implements Runnable {
    public final PackListeners host;
    public final bs state;
    public final int kind;
    public final Object target;

    public DispatchTask(PackListeners host, bs state, int kind) {
        this.host = host;
        this.state = state;
        this.kind = kind;
        this.target = null;
    }

    public DispatchTask(Object target, int kind) {
        this.host = null;
        this.state = null;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (target == null) {
            host.notifyListeners(state);
            return;
        }
        switch (kind) {
            case 9: {
                MainActivity activity = (MainActivity) target;
                UserRecord user = activity.sessionManager != null ? activity.sessionManager.currentUser : null;
                // After log out the session holds an empty record: there is no user to draw, and
                // the log-in screen takes the main screen's place.
                if (user != null && user.loaded) {
                    MainActivity.updateDrawerContent(activity, user);
                }
                return;
            }
            case 28:
                ((ScrollView) target).fullScroll(View.FOCUS_DOWN);
                return;
            case 29: {
                // Posted once the account row is laid out: the row hands touches over its whole
                // height, from the edit button to its end, to the edit button.
                View button = (View) target;
                View row = (View) button.getParent();
                android.graphics.Rect area = new android.graphics.Rect();
                button.getHitRect(area);
                area.top = 0;
                area.bottom = row.getHeight();
                area.right = row.getWidth();
                row.setTouchDelegate(new android.view.TouchDelegate(area, button));
                return;
            }
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
