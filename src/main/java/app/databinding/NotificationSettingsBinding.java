/*
 * Binds the notification-settings screen to BankSettingsBaseBinding. The public constructor
 * collects 23 slots from root: the root layout, two FrameLayouts, and twenty id-tagged views for
 * the reminder switch, the reminder-time view and paired app/email toggle images per notification
 * type. The private constructor passes thirteen of these slots to the base, casts seven more only
 * to check their types, clears the tags on slots 0 to 2 and requests a first pass. No variables
 * are bound, so the dirty-flag methods only set, report and clear one bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public final class NotificationSettingsBinding extends BankSettingsBaseBinding {

    /**
     * Slots 0 to 2 are not in this map. The constructor reads them as the root RelativeLayout and
     * two FrameLayouts and clears their tags, so the id slots start at 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Replaced by 1 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.swSettingsReminder, 4);
        sViewsWithIds.put(R.id.lReminder, 5);
        sViewsWithIds.put(R.id.bReminderTime, 6);
        sViewsWithIds.put(R.id.lOptionsDue, 7);
        sViewsWithIds.put(R.id.ivToggleDueApp, 8);
        sViewsWithIds.put(R.id.ivToggleDueEmail, 9);
        sViewsWithIds.put(R.id.lOptionsBudgets, 10);
        sViewsWithIds.put(R.id.ivToggleBudgetsApp, 11);
        sViewsWithIds.put(R.id.ivToggleBudgetsEmail, 12);
        sViewsWithIds.put(R.id.lOptionsHints, 13);
        sViewsWithIds.put(R.id.ivToggleHintsApp, 14);
        sViewsWithIds.put(R.id.ivToggleHintsEmail, 15);
        sViewsWithIds.put(R.id.lOptionsNews, 16);
        sViewsWithIds.put(R.id.ivToggleNewsApp, 17);
        sViewsWithIds.put(R.id.ivToggleNewsEmail, 18);
        sViewsWithIds.put(R.id.lOptionsReports, 19);
        sViewsWithIds.put(R.id.ivToggleReports, 20);
        sViewsWithIds.put(R.id.lOptionsMissYou, 21);
        sViewsWithIds.put(R.id.ivToggleMissYouEmail, 22);
    }

    public NotificationSettingsBinding(View root) {
        // 23 slots: 0 to 2 plus the ids at 3 to 22.
        this(root, AppDataBinding.mapBindings(root, 23, null, sViewsWithIds));
    }

    private NotificationSettingsBinding(View root, Object[] bindings) {
        // Arguments are picked by slot: 6 is bReminderTime, 11/12 budgets, 8/9 due, 14/15 hints,
        // 22 miss-you email, 17/18 news, 20 reports, 5 lReminder and 4 the reminder switch. Slots
        // 3, 7, 10, 13, 16, 19 and 21 are not passed.
        super(null, root, (TextView) bindings[6], (ImageView) bindings[11], (ImageView) bindings[12],
                (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[14],
                (ImageView) bindings[15], (ImageView) bindings[22], (ImageView) bindings[17],
                (ImageView) bindings[18], (ImageView) bindings[20], (LinearLayout) bindings[5],
                (SwitchCompat) bindings[4]);
        // the base binding keeps no reference to these views, they are only type-checked
        LinearLayout lOptionsBudgets = (LinearLayout) bindings[10];
        LinearLayout lOptionsDue = (LinearLayout) bindings[7];
        LinearLayout lOptionsHints = (LinearLayout) bindings[13];
        LinearLayout lOptionsMissYou = (LinearLayout) bindings[21];
        LinearLayout lOptionsNews = (LinearLayout) bindings[16];
        LinearLayout lOptionsReports = (LinearLayout) bindings[19];
        TextView textView2 = (TextView) bindings[3];
        ((RelativeLayout) bindings[0]).setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        ((FrameLayout) bindings[2]).setTag(null);
        // Runs after the three tags are cleared, so the root is tagged with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the single bit that hasPendingBindings reads.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed fields, so notifications are never handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so a pass only clears the flag.
            mDirtyFlags = 0L;
        }
    }
}
