/*
 * Binds the onboarding screen to SettingsBaseBinding, including a nested binding for the
 * bank-connection reminder layout. The public constructor collects 16 slots using both an include
 * table and an id map. Slot 2 holds the reminder's binding, which becomes the base's reminder
 * field and is linked back through containingBinding. The included binding is invalidated together
 * with this one and counts toward hasPendingBindings. executeBindings passes it to
 * executeBindingsOn after clearing this binding's own flags. When the reminder reports field 0 as
 * local field 0, dirty bit 0x1 is set, and invalidateAll sets 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout;

public final class OnboardingBinding extends SettingsBaseBinding {
    /**
     * Created with 16, the same slot count that is passed to mapBindings.
     */
    public static final TypedWrapper sIncludes = new TypedWrapper(16);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // The reminder layout is included inside slot 1, and its binding lands in slot 2, which
        // the constructor casts to AbstractSwitchBinding.
        sIncludes.setArrays(1, new String[] {"layout_bank_connection_reminder"},
            new int[] {2},
            new int[] {R.layout.layout_bank_connection_reminder});
        // The id slots run from 3 to 15. Slots 0 and 1 are the root and the reminder's parent
        // layout, and slot 2 is the included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lContent, 3);
        sViewsWithIds.put(R.id.lReminderContainer, 4);
        sViewsWithIds.put(R.id.ivImage, 5);
        sViewsWithIds.put(R.id.llApiExplanation, 6);
        sViewsWithIds.put(R.id.tvApiFirst, 7);
        sViewsWithIds.put(R.id.tvApiSecond, 8);
        sViewsWithIds.put(R.id.tvApiThird, 9);
        sViewsWithIds.put(R.id.tvApiFourth, 10);
        sViewsWithIds.put(R.id.tvTos, 11);
        sViewsWithIds.put(R.id.swTos, 12);
        sViewsWithIds.put(R.id.llNextBtn, 13);
        sViewsWithIds.put(R.id.bNext, 14);
        sViewsWithIds.put(R.id.pbLoader, 15);
    }

    public OnboardingBinding(View root) {
        // Unlike the other bindings, this one passes sIncludes, so slot 2 holds a binding rather
        // than a view.
        this(root, AppDataBinding.mapBindings(root, 16, sIncludes, sViewsWithIds));
    }

    private OnboardingBinding(View root, Object[] bindings) {
        // Picks by slot: 14 bNext, 5 ivImage, 3 lContent, 2 the reminder binding, 6
        // llApiExplanation, 12 swTos, 7/10/8/9 the four API texts and 11 tvTos.
        super(null, root, (Button) bindings[14], (ImageView) bindings[5], (RelativeLayout) bindings[3],
                (AbstractSwitchBinding) bindings[2], (LinearLayout) bindings[6],
                (SwitchCompat) bindings[12], (TextView) bindings[7], (TextView) bindings[10],
                (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[11]);
        // the base binding keeps no reference to these views, they are only type-checked
        FrameShadowLayout lReminderContainer = (FrameShadowLayout) bindings[4];
        LinearLayout llNextBtn = (LinearLayout) bindings[13];
        ProgressBar pbLoader = (ProgressBar) bindings[15];
        // reminder is slot 2 as stored by the base constructor. The link is skipped when that slot
        // came back null.
        AppDataBinding containedBinding = this.reminder;
        if (containedBinding != null) {
            containedBinding.containingBinding = this;
        }
        ((RelativeLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // This binding sets no view values itself. Its only remaining work is handing reminder to
        // executeBindingsOn.
        executeBindingsOn(this.reminder);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Uses bit 0x2. Bit 0x1 is reserved for the reminder change recorded in
                // reminder().
                this.mDirtyFlags = 0x2L;
        }
        // Invalidates the nested reminder binding before requesting this binding's own pass.
        this.reminder.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work even when this binding's flags are 0 but the nested reminder
        // binding still has work.
        if (reminder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the reminder binding. Any other local id reports no change.
                return reminder((AbstractSwitchBinding) variable, fieldId);
        }
        return false;
    }

    private boolean reminder(AbstractSwitchBinding reminderBinding, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1. Other field ids are ignored.
            case 0:
            {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

}
