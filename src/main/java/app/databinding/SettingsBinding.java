/*
 * Binds a settings screen with 24 mapped slots and no included layouts. Slots 5 to 23 go to the
 * base binding, while slots 0 to 4 only have their tags cleared. No field is observed, so
 * dirtyFlags only marks that a pass is due: invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings resets it without writing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.garlalio.android.expensoor.R;

public final class SettingsBinding extends SummaryBindingBase {

    public SettingsBinding(View view) {
        // Passes null for the included layouts, since none are registered.
        this(view, AppDataBinding.mapBindings(view, 24, null, VIEW_IDS));
    }

    // Receives the views mapped from the layout before the base binding is built.
    private SettingsBinding(View view, Object[] objects) {
        // The base takes views by slot; for example, tvCurrency maps to 6 in VIEW_IDS, and
        // objects[6] is the second TextView argument.
        super(null, view, (LinearLayout) objects[5], (LinearLayout) objects[9],
            (SwitchCompat) objects[8], (TextView) objects[19], (TextView) objects[6],
            (TextView) objects[10], (TextView) objects[14], (TextView) objects[17],
            (TextView) objects[21], (TextView) objects[16], (TextView) objects[7],
            (TextView) objects[22], (TextView) objects[12], (TextView) objects[11],
            (TextView) objects[13], (TextView) objects[20], (TextView) objects[23],
            (TextView) objects[18], (TextView) objects[15]);

        // Slots 0 to 4 have no VIEW_IDS entry and are not handed to the base; they are cast only
        // so their tags can be cleared.
        ScrollView rootScroll = (ScrollView) objects[0];
        rootScroll.setTag((Object) null);

        FrameLayout globalSettingsContainer = (FrameLayout) objects[1];
        globalSettingsContainer.setTag((Object) null);

        FrameLayout fLinks = (FrameLayout) objects[2];
        fLinks.setTag((Object) null);

        FrameLayout applicationSettingsContainer = (FrameLayout) objects[3];
        applicationSettingsContainer.setTag((Object) null);

        LinearLayout privacyPolicyContainer = (LinearLayout) objects[4];
        privacyPolicyContainer.setTag((Object) null);

        setRootTag(view);
        invalidateAll();

    }

    /**
     * Must stay declared with its initializer above the static block. Static initializers run in
     * textual order, so otherwise the put calls would find it null.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Holds -1 until invalidateAll() in the constructor sets 1, so hasPendingBindings() is true from the start.
     */
    public long dirtyFlags = -1L;

    static {
          VIEW_IDS.put(R.id.lCurrency, 5);
          VIEW_IDS.put(R.id.tvCurrency, 6);
          VIEW_IDS.put(R.id.tvPasscode, 7);
          VIEW_IDS.put(R.id.swSettingsPasscodeLock, 8);
          VIEW_IDS.put(R.id.lDefaultScreen, 9);
          VIEW_IDS.put(R.id.tvDefaultScreen, 10);
          VIEW_IDS.put(R.id.tvSettingsNotifications, 11);
          VIEW_IDS.put(R.id.tvSettingsAppearance, 12);
          VIEW_IDS.put(R.id.tvSettingsTutorials, 13);
          VIEW_IDS.put(R.id.tvEditCategoriesTags, 14);
          VIEW_IDS.put(R.id.tvVersion, 15);
          VIEW_IDS.put(R.id.tvGooglePlay, 16);
          VIEW_IDS.put(R.id.tvFacebook, 17);
          VIEW_IDS.put(R.id.tvTwitter, 18);
          VIEW_IDS.put(R.id.tvBlog, 19);
          VIEW_IDS.put(R.id.tvSupport, 20);
          VIEW_IDS.put(R.id.tvFeatureRequest, 21);
          VIEW_IDS.put(R.id.tvPrivacyPolicy, 22);
          VIEW_IDS.put(R.id.tvTermsOfService, 23);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll() until the next executeBindings() clears the flags.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
          this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Always returns false, so a field change never marks this binding dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
