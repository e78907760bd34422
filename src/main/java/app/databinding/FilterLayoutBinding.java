/*
 * Builds the filter screen binding: the public constructor maps the view tree into 32 slots, and
 * the private one casts them into HarmonicaPickerBinding's fields, adds a sixth child of its own,
 * links all six children back to this binding and calls invalidateAll(). Each executeBindings()
 * pass takes a snapshot of dirtyFlags; when 0x20 or 0x40 is set, it reads six
 * EntryDetailsPresenter models from the view model and hands one to each child before running
 * every child's bindings. onFieldChange() and its helpers only set bits, while the three walking
 * methods share one child order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import budget.ui.BudgetEditViewModel;
import com.garlalio.android.expensoor.widgets.harmonica.GeneralIconGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import app.entry.EntryDetailsPresenter;
import app.wrapper.TypedWrapper;

/**
 * Binding for the filter layout, with 32 slots and six nested TimespanItemBinding children. Bits
 * in dirtyFlags are kept under this object's lock: 0x1–0x10 come from onFieldChange() for localFieldId 0–4,
 * and 0x40 comes from invalidateAll().
 */
public final class FilterLayoutBinding extends HarmonicaPickerBinding {

    /**
     * This 32 must equal the count passed to mapBindings() in the constructor, and every slot index in the
     * include arrays and viewIdMap must stay below it.
     */
    public static final TypedWrapper INCLUDES = new TypedWrapper(
            32);
    /**
     * Maps view ids to the contiguous slots 9–31; a new mapped view needs slot 32 and a larger
     * slot count in both places.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll() replaces this with 0x40.
     */
    public long dirtyFlags = -1L;

    /**
     * Sixth child, taken from slot 6; it is a field of this class, not of the superclass, and
     * receives categoriesRefresh.
     */
    public final TimespanItemBinding nestedButtonBinding;

    static {
        // The three button includes inside the LinearLayout at slot 1 fill slots 3, 4 and 5.
        INCLUDES.setArrays(1, new String[]{"layout_list_item_button", "layout_list_item_button", "layout_list_item_button"}, new int[]{
                3, 4, 5}, new int[]{
                com.garlalio.android.expensoor.R.layout.layout_list_item_button,
                com.garlalio.android.expensoor.R.layout.layout_list_item_button,
                com.garlalio.android.expensoor.R.layout.layout_list_item_button});
        // The three inside the LinearLayout at slot 2 fill slots 6, 7 and 8.
        INCLUDES.setArrays(2, new String[]{"layout_list_item_button", "layout_list_item_button", "layout_list_item_button"}, new int[]{
                6, 7, 8}, new int[]{
                com.garlalio.android.expensoor.R.layout.layout_list_item_button,
                com.garlalio.android.expensoor.R.layout.layout_list_item_button,
                com.garlalio.android.expensoor.R.layout.layout_list_item_button});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.garlalio.android.expensoor.R.id.lOuter, 9);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.harmonica, 10);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.gvCategoriesTagsFiltering, 11);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.rgCategoriesTagsFiltering, 12);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.rbAllExpenses, 13);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.rbCategories, 14);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.rbExceptCategories, 15);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.rbTags, 16);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.rbExceptTags, 17);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.viCategories, 18);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.gvCategories, 19);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.hlCategories, 20);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.viTags, 21);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.gvTags, 22);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.hlTags, 23);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.gvAccounts, 24);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.rgAccountsFiltering, 25);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.rbAllAccounts, 26);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.rbSelectedAccounts, 27);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.hlAccounts, 28);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.gvTimePeriod, 29);
        viewIdMap.put(com.garlalio.android.expensoor.R.id.tvMonthlyNote, 30);
        // sRollover takes slot 31, the last slot below the count of 32.
        viewIdMap.put(com.garlalio.android.expensoor.R.id.sRollover, 31);
    }

    /**
     * Maps first, then delegates, since the slot array must exist before super() can receive its
     * entries.
     */
    public FilterLayoutBinding(View root) {
        this(root, mapBindings(root, 32, INCLUDES, viewIdMap));
    }

    private FilterLayoutBinding(View root, Object[] bindings) {
        // Child casts take slots 5, 3, 8, 4 and 7, leaving slot 6 for nestedButtonBinding. View
        // casts follow viewIdMap: 24 is gvAccounts and 10 is harmonica, and the radio buttons are
        // passed as 13, 14, 15, 17, 16. A slot whose object has another type throws
        // ClassCastException here.
        super(null, root, (TimespanItemBinding) bindings[5], (TimespanItemBinding) bindings[3], (TimespanItemBinding) bindings[8], (TimespanItemBinding) bindings[4], (TimespanItemBinding) bindings[7], (HarmonicaHorizontalListGroupView) bindings[24], (GeneralIconGroupView) bindings[11], (GeneralIconGroupView) bindings[29], (HarmonicaView) bindings[10], (RadioButton) bindings[13], (RadioButton) bindings[14], (RadioButton) bindings[15], (RadioButton) bindings[17], (RadioButton) bindings[16], (TextView) bindings[30]);

        // Each link is set only when the slot held a binding.
        if (firstGroup != null) {
            firstGroup.containingBinding = this;
        }
        if (secondGroup != null) {
            secondGroup.containingBinding = this;
        }
        if (thirdGroup != null) {
            thirdGroup.containingBinding = this;
        }
        if (fourthGroup != null) {
            fourthGroup.containingBinding = this;
        }
        if (fifthGroup != null) {
            fifthGroup.containingBinding = this;
        }

        // Slot 0 is the root ScrollView and slots 1 and 2 are the two LinearLayouts that host the
        // includes; they are kept only as locals.
        ScrollView mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        LinearLayout mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        LinearLayout mboundView2 = (LinearLayout) bindings[2];
        mboundView2.setTag(null);

        // Assigned after super() because it is this class's field, and before invalidateAll(),
        // which calls nestedButtonBinding.invalidateAll().
        nestedButtonBinding = (TimespanItemBinding) bindings[6];

        if (nestedButtonBinding != null) {
            nestedButtonBinding.containingBinding = this;
        }
        // invalidateAll() must run last, after every child reference is set, because it calls invalidateAll() on each
        // child.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // This local shadows the field, so the checks below read the snapshot.
        long dirtyFlags;
        // Snapshot and clear under the lock, then work outside it. A bit set by onFieldChange() while this
        // method runs stays in dirtyFlags for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once so both checks and all six reads use the same view model.
        BudgetEditViewModel viewModel = this.viewModel;
        // All six start null so that, when viewModel is null, every child is handed null rather
        // than keeping its old model.
        EntryDetailsPresenter startDateRefresh = null;
        EntryDetailsPresenter nameRefresh = null;
        EntryDetailsPresenter periodRefresh = null;
        EntryDetailsPresenter secondaryAmountRefresh = null;
        EntryDetailsPresenter categoriesRefresh = null;
        EntryDetailsPresenter endDateRefresh = null;

        // 0x60 covers 0x20 and 0x40, so after invalidateAll() sets 0x40 the six timespan models are always
        // re-read. With a null viewModel, each child receives null.
        if (((dirtyFlags & 0x60L) != 0) && viewModel != null) {
            startDateRefresh = viewModel.startDateRefresh;
            nameRefresh = viewModel.nameRefresh;
            periodRefresh = viewModel.periodRefresh;
            categoriesRefresh = viewModel.categoriesRefresh;
            endDateRefresh = viewModel.endDateRefresh;
            secondaryAmountRefresh = viewModel.secondaryAmountRefresh;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Pairings do not follow the child names: firstGroup gets endDateRefresh and
            // fourthGroup gets startDateRefresh. Trace: right after construction the flags are
            // 0x40, and 0x40 & 0x60 = 0x40, so all six are set; flags of only 0x10 give 0 and skip
            // this block.
            this.firstGroup.setTimespanViewModel(endDateRefresh);
            this.secondGroup.setTimespanViewModel(periodRefresh);
            this.thirdGroup.setTimespanViewModel(secondaryAmountRefresh);
            this.fourthGroup.setTimespanViewModel(startDateRefresh);
            this.fifthGroup.setTimespanViewModel(nameRefresh);
            // These setters run only inside this check; the children then run their own bindings
            // below.
            this.nestedButtonBinding.setTimespanViewModel(categoriesRefresh);
        }
        // executeBindingsOn() runs for every child on each pass, whichever bits were set. This child order matches
        // hasPendingBindings() and invalidateAll(); keep the three in step.
        executeBindingsOn(secondGroup);
        executeBindingsOn(fourthGroup);
        executeBindingsOn(firstGroup);
        executeBindingsOn(nestedButtonBinding);
        executeBindingsOn(fifthGroup);
        executeBindingsOn(thirdGroup);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own flags are checked under the lock; the children are queried afterwards, outside it,
        // and the first true ends the walk.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (secondGroup.hasPendingBindings()) {
            return true;
        }
        if (fourthGroup.hasPendingBindings()) {
            return true;
        }
        if (firstGroup.hasPendingBindings()) {
            return true;
        }
        if (nestedButtonBinding.hasPendingBindings()) {
            return true;
        }
        if (fifthGroup.hasPendingBindings()) {
            return true;
        }
        if (thirdGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: pending bits from onFieldChange() are dropped and only 0x40
            // remains, which still makes executeBindings() re-read all six models.
            dirtyFlags = 64L;
        }
        // Children are invalidated before requestRebind(), so by the time the rebind runs each
        // child is pending as well.
        secondGroup.invalidateAll();
        fourthGroup.invalidateAll();
        firstGroup.invalidateAll();
        nestedButtonBinding.invalidateAll();
        fifthGroup.invalidateAll();
        thirdGroup.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by localFieldId: 0–3 go to helpers and 4 is handled inline, each setting one
        // bit only for fieldId 0. Example: onFieldChange(2, obj, 0) calls onChangeThirdChild(0),
        // ORs in 0x4 and returns true; onFieldChange(2, obj, 1) or any localFieldId above 4
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeFirstChild(fieldId);
            case 1:
                return onChangeSecondChild(fieldId);
            case 2:
                return onChangeThirdChild(fieldId);
            case 3:
                return onChangeFourthChild(fieldId);
            case 4:
                // fieldId 0 sets 0x10, the highest bit onFieldChange() can set.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        // Also reached when case 4 gets a fieldId other than 0, since that case leaves the switch
        // without returning.
        return false;
    }

    /**
     * Used for localFieldId 2; sets 0x4.
     */
    public final boolean onChangeThirdChild(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Used for localFieldId 3; sets 0x8.
     */
    public final boolean onChangeFourthChild(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Used for localFieldId 0; sets 0x1, the lowest bit.
     */
    public final boolean onChangeFirstChild(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Used for localFieldId 1; sets 0x2.
     */
    public final boolean onChangeSecondChild(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
}
