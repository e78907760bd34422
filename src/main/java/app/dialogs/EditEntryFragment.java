/*
 * Builds and runs the form for editing an entry. onCreateView inflates the data-bound layout,
 * fills the category, tag and account lists and the date item, and tints them by night mode and
 * entry type. It then registers a property-changed callback on each entry field and fires every
 * field once, so the views show the current values. onDestroyView removes those same callbacks,
 * because the entry comes from the base fragment and outlives the view. Results from the picker
 * and creation screens come back through onActivityResult, keyed by request code, and are written
 * into the entry's fields and lists.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.widgets.harmonica.DateViewItem;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import app.databinding.ExpenseEditorBinding;
import app.ui.widgets.DatePickerListener;
import app.ui.widgets.DatePickerView;
import app.dialog.DatePickerFragment;
import app.pdf.ViewUtils;
import events.ModelCallback;
import app.filter.AccountListQuery;
import app.filter.CategoryQuery;
import app.filter.SubcategoryQuery;
import app.listeners.ButtonClickListener;
import app.main.SelectionListener;
import app.maps.internal.CoroutineUtils;
import ui.Amount;
import ui.CurrencyRecord;
import ui.RecordType;
import app.time.DateValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;

public class EditEntryFragment extends EntryBaseFragment {

    public ExpenseEditorBinding binding;
    /**
     * The callbacks are kept in fields so onDestroyView can remove the exact instances
     * onCreateView registered; a new instance would not match the registered one.
     */
    public FormFieldCallback dateFieldListener;
    public FormFieldCallback accountListener;
    public FormFieldCallback tagsListener;
    public FormFieldCallback categoryListener;
    public NoOpFieldCallback currencyListener;
    public FormFieldCallback dateValueListener;
    /**
     * Both are built with the fragment, with kinds 0 and 1. onCreateView attaches kind 1 to the
     * first text of the amount row and kind 0 to the second.
     */
    public final FormButtonClickListener primaryButtonListener = new FormButtonClickListener(this, 0);
    public final FormButtonClickListener secondaryButtonListener = new FormButtonClickListener(this, 1);

    /**
     * Does nothing until an account is chosen. Otherwise it looks up the repository record named
     * by the current currency Amount and replaces the field with a fresh Amount built from that
     * record. It passes true to updateValue, where the activity results below pass false.
     */
    public final void syncCurrency() {
        if (entry.accountField.value == null) return;
        CurrencyRecord mainCurrency = currencyRepository.getWidget(((Amount) entry.stateHolder.currencyField.value).name);
        Amount updatedAmount = new Amount(mainCurrency);
        entry.stateHolder.currencyField.updateValue(updatedAmount, true);
    }

    @Override
    public final void attachFragment(Fragment fragment) {
        super.attachFragment(fragment);
        // Handles only the "date" tag, and only when the date picker view's own dialogTag is also
        // "date"; the DatePickerFragment then reports to that view through a DatePickerListener.
        // This runs on every attach, so a date dialog attached again later is wired back too. It
        // reads binding, so onCreateView must have run first.
        if ("date".equals(fragment.getTag())) {
            final DatePickerView dateFragment = binding.dateItem.datePicker;
            if (dateFragment.dialogTag.equals(fragment.getTag())) {
                ((DatePickerFragment) fragment).dateSetListener = new DatePickerListener(dateFragment, 0);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a chosen currency, 2 a new category, 3 a new tag and 4 a new
        // account; any other code changes nothing here. Only codes 2 to 4 check for RESULT_OK.
        switch(requestCode) {
            case 1:
                // A missing Intent leaves every field unchanged.
                if (data == null) return;
                final Amount result = (Amount) data.getSerializableExtra("currency");
                final CurrencyRecord selectedCurrency = currencyRepository.getWidget(result.name);
                // The repository's current rate is copied into the returned Amount: into rate when
                // it is inverted, into amount otherwise.
                if (result.inverted) {
                    result.rate = selectedCurrency.rate;
                }
                else {
                    result.amount = selectedCurrency.rate;
                }
                entry.stateHolder.currencyField.updateValue(result, false);
                final BigDecimal currentAmount = (BigDecimal) entry.stateHolder.sourceField.value;
                // The amount is cut to the new currency's precision with FLOOR, which rounds
                // toward negative infinity. With precision 2, 12.345 becomes 12.34 and -12.345
                // becomes -12.35; with precision 0, 12.345 becomes 12. Raising the scale only pads
                // zeros, so 12.3 becomes 12.30.
                final int newScale = new CurrencyRecord(this.getContext(), result.name).precision;
                final BigDecimal newAmount = currentAmount
                        .setScale(newScale, RoundingMode.FLOOR);
                entry.stateHolder.sourceField.updateValue(newAmount, true);
                break;
            case 2:
                if (Activity.RESULT_OK == resultCode) {
                    final String newCategoryId = data.getStringExtra("tag_id");
                    entry.categoryField.updateValue(newCategoryId, false);
                    // The new category is added to the list and chosen there, as a new tag is.
                    binding.categoriesList.addItem(newCategoryId);
                    harmonica.refresh();
                }
                break;
            case 3:
                if (Activity.RESULT_OK == resultCode) {
                    final String newTagId = data.getStringExtra("tag_id");
                    // The tag list is copied before the new id is appended, so the field receives
                    // a new list object. An id that is already present is appended again.
                    final ArrayList<String> tagIds = new ArrayList<>((Collection<String>) entry.tagsField.value);
                    tagIds.add(newTagId);
                    entry.tagsField.updateValue(tagIds, false);
                    binding.tagsList.addItem(newTagId);
                }
                break;
            case 4:
                if (Activity.RESULT_OK == resultCode) {
                    // After the new account is stored and added to the list, syncCurrency finds an
                    // account set and rebuilds the currency amount from the repository record.
                    entry.accountField
                            .updateValue(data.getStringExtra("account_id"), false);
                    binding.accountsList.addItem(data.getStringExtra("account_id"));
                    syncCurrency();
                    harmonica.refresh();
                }
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_entry, container, false);
        final View view = binding.getRoot();

        // invalidateAll makes the binding re-evaluate every expression against the newly assigned
        // entry.
        binding.stateHolder = entry;
        binding.invalidateAll();
        harmonica = view.findViewById(R.id.harmonica);

        // Four colors, indexed 0 for categories, 1 tags, 2 accounts and 3 date. In night mode all
        // four are the same grey. Otherwise they come from a resource array: the income array when
        // the type's ordinal is 1, the expense array for any other type. Each array therefore
        // needs at least four items.
        int[] tintColumns;
        if (ViewUtils.isNightMode(requireContext())) {
            final int color = requireContext().getColor(R.color.telbelia_grey_4);
            tintColumns = new int[]{
                    color,
                    color,
                    color,
                    color
            };
        } else {
            final int res = entry.entryType.ordinal() != 1
                    ? R.array.entry_details_elv_expense_colors
                    : R.array.entry_details_elv_income_colors;
            tintColumns = getActivity().getResources().getIntArray(res);
        }

        // categories
        final HorizontalListView categoriesList = binding.categoriesList;
        categoriesList.setSelectedElementsAtBeginning(true);
        // Categories are fed by SubcategoryQuery for the entry type, while the tags list further
        // down is fed by CategoryQuery.
        categoriesList.setDataAdapter(new SubcategoryQuery(getActivity(), entry.entryType));
        if (getActivity() != null && ViewUtils.isNightMode(getActivity())) {
            categoriesList.setItemTextStyle(entry.entryType == RecordType.EXPENSE ? R.style.TelbeliaTextStyle_HorizontalListItem_Red
                    : R.style.TelbeliaTextStyle_HorizontalListItem_Green);
        }
        categoriesList.addSelectionListener(new ListResultCallback(this, entry, categoriesList, 1));
        categoriesList.setOnListElementClicked(new ElementClickListener(this, categoriesList));
        final HarmonicaHorizontalListGroupView categoriesGroup = binding.categoriesGroup;
        // Only the categories group is bound to an entry field; the tags and accounts groups get
        // null.
        categoriesGroup.bindList(categoriesList, entry.categoryField);
        categoriesGroup.setBackgroundColorResId(tintColumns[0]);
        // The night-mode tint follows the type ordinal: 1 gives green, 2 light, any other red. The
        // tags section below picks only between red for EXPENSE and green for every other type.
        if (ViewUtils.isNightMode(getActivity())) {
            final int ordinal = entry.entryType.ordinal();
            final int color;
            if (ordinal == 1) {
                color = R.color.telbelia_green;
            } else if (ordinal == 2) {
                color = R.color.light;
            } else {
                color = R.color.telbelia_red;
            }
            categoriesGroup.setPrimaryTint(getActivity(), color);
            categoriesGroup.setSecondaryTint(getActivity(), color);
            categoriesList.setSelectedPageIndicatorColor(getActivity().getColor(R.color.telbelia_grey_dark));
        }
        categoriesGroup.setOnAddButtonClickListener(new ButtonClickListener(this, entry, categoriesList, 4));

        // tags
        final HorizontalListView tagsList = binding.tagsList;
        tagsList.setSelectedElementsAtBeginning(true);
        tagsList.setDataAdapter(new CategoryQuery(getActivity(), entry.entryType));
        if (getActivity() != null && ViewUtils.isNightMode(getActivity())) {
            tagsList.setItemTextStyle(entry.entryType == RecordType.EXPENSE ? R.style.TelbeliaTextStyle_HorizontalListItem_Red
                    : R.style.TelbeliaTextStyle_HorizontalListItem_Green);
        }
        tagsList.addSelectionListener(new SelectionListener(this, tagsList, 1));
        final HarmonicaHorizontalListGroupView tagsGroup = binding.tagsGroup;
        tagsGroup.bindList(tagsList, null);
        tagsGroup.setBackgroundColorResId(tintColumns[1]);
        if (ViewUtils.isNightMode(getActivity())) {
            final int color;
            if (entry.entryType == RecordType.EXPENSE) {
                color = R.color.telbelia_red;
            } else {
                color = R.color.telbelia_green;
            }
            tagsGroup.setPrimaryTint(getActivity(), color);
            tagsGroup.setSecondaryTint(getActivity(), color);
            tagsList.setSelectedPageIndicatorColor(getActivity().getColor(R.color.telbelia_grey_dark));
        }
        tagsGroup.setOnAddButtonClickListener(new SearchFieldClickListener(this, tagsList, 0));

        // accounts
        final HorizontalListView accountsList = binding.accountsList;
        accountsList.setSelectedElementsAtBeginning(true);
        accountsList.setDataAdapter(new AccountListQuery(getActivity(), getChildFragmentManager()));
        if (getActivity() != null && ViewUtils.isNightMode(getActivity())) {
            accountsList.setItemTextStyle(entry.entryType == RecordType.EXPENSE ? R.style.TelbeliaTextStyle_HorizontalListItem_Red
                    : R.style.TelbeliaTextStyle_HorizontalListItem_Green);
        }
        accountsList.addSelectionListener(new ListResultCallback(this, entry, accountsList, 0));
        final HarmonicaHorizontalListGroupView accountsGroup = binding.accountsGroup;
        accountsGroup.bindList(accountsList, null);
        accountsGroup.setBackgroundColorResId(tintColumns[2]);
        if (ViewUtils.isNightMode(requireContext())) {
            final int ordinal = entry.entryType.ordinal();
            final int color;
            if (ordinal == 1) {
                color = R.color.telbelia_green;
            } else if (ordinal == 2) {
                color = R.color.light;
            } else {
                color = R.color.telbelia_red;
            }
            accountsGroup.setPrimaryTint(getActivity(), color);
            accountsGroup.setSecondaryTint(getActivity(), color);
            accountsList.setSelectedPageIndicatorColor(getActivity().getColor(R.color.telbelia_grey_dark));
        }
        accountsGroup.setOnAddButtonClickListener(new SearchFieldClickListener(this, accountsList, 1));

        // date
        final DateViewItem dateItem = binding.dateItem;
        if (ViewUtils.isNightMode(requireContext())) {
            final int color = entry.entryType == RecordType.EXPENSE ? R.color.telbelia_red : R.color.telbelia_green;
            dateItem.setTint(getActivity(), color);
        }
        // The date item gets tint column 3, a ModelCallback on the entry with kind 11, the child
        // fragment manager and the entry's current date value.
        dateItem.setup(tintColumns[3], new ModelCallback(entry, 11), getChildFragmentManager(), (DateValue) entry.dateField.value);

        setupToolbar(binding.otherItem, binding.otherGroup, binding.bottomToolbar);

        binding.amountWithCurrency.firstText.setOnClickListener(secondaryButtonListener);
        binding.amountWithCurrency.secondText.setOnClickListener(primaryButtonListener);

        // set the confirm icon button tint color
        binding.confirmIcon.setOnClickListener(new FormButtonClickListener(this, 2));
        // The confirm icon tint follows the type ordinal: 0 gives red, 1 green, 5 blue, any other
        // a creamy dark color.
        switch (entry.entryType.ordinal()) {
            case 0: {
                binding.confirmIcon
                        .setColorFilter(getResources().getColor(R.color.telbelia_red));
                break;
            }
            case 1: {
                binding.confirmIcon
                        .setColorFilter(getResources().getColor(R.color.telbelia_green));
                break;
            }
            case 5: {
                binding.confirmIcon
                        .setColorFilter(getResources().getColor(R.color.telbelia_blue));
                break;
            }
            default: {
                binding.confirmIcon
                        .setColorFilter(getResources().getColor(R.color.telbelia_bg_creamy_dark));
            }
        }

        CoroutineUtils.configure(binding.outerLayout);
        // Every callback is registered before the notifyChange calls further down, which depend on
        // them being in place.
        dateValueListener = new FormFieldCallback(this, 0);
        entry.stateHolder.sourceField.addOnPropertyChangedCallback(dateValueListener);
        currencyListener = new NoOpFieldCallback();
        entry.stateHolder.currencyField.addOnPropertyChangedCallback(currencyListener);
        categoryListener = new FormFieldCallback(this, 1);
        entry.categoryField.addOnPropertyChangedCallback(categoryListener);
        tagsListener = new FormFieldCallback(this, 2);
        accountListener = new FormFieldCallback(this, 3);
        entry.accountField.addOnPropertyChangedCallback(accountListener);
        entry.tagsField.addOnPropertyChangedCallback(tagsListener);
        dateFieldListener = new FormFieldCallback(this, 4);
        entry.dateField.addOnPropertyChangedCallback(dateFieldListener);
        dataBinding = new EntryFieldObserver(this, 3);
        entry.entryModel.frequency.addOnPropertyChangedCallback(dataBinding);
        // State is restored first; the expand check that follows looks at savedInstanceState
        // directly.
        restoreState(savedInstanceState);

        // On a fresh start with an entry not yet validated, the categories section opens first. A
        // recreated fragment keeps whatever restoreState set up.
        if (savedInstanceState == null && !entry.validated) {
            binding.harmonica.expand(binding.categoriesItem);
        }
        // Firing each observed field once runs the callbacks just registered, so the views show
        // the values the entry already holds instead of waiting for the first edit. Placed before
        // the registrations, these calls would reach no callback here.
        entry.stateHolder.sourceField.notifyChange();
        entry.stateHolder.currencyField.notifyChange();
        entry.categoryField.notifyChange();
        entry.tagsField.notifyChange();
        entry.accountField.notifyChange();
        entry.dateField.notifyChange();
        entry.entryModel.frequency.notifyChange();
        final View outerScroll = binding.scrollView;
        // Posted, so the scroll runs on a later pass of the main thread, after the view changes
        // made above.
        outerScroll.post(() -> outerScroll.scrollTo(0, 0));

        return binding.getRoot();
    } // end of onCreateView

    @Override
    public final void onDestroyView() {
        // Without these removals, each recreated view would add another set of callbacks to the
        // same entry, and the old set would keep writing to a discarded binding.
        super.onDestroyView();
        entry.stateHolder.sourceField.removeOnPropertyChangedCallback(dateValueListener);
        entry.stateHolder.currencyField.removeOnPropertyChangedCallback(currencyListener);
        entry.categoryField.removeOnPropertyChangedCallback(categoryListener);
        entry.tagsField.removeOnPropertyChangedCallback(tagsListener);
        entry.accountField.removeOnPropertyChangedCallback(accountListener);
        entry.dateField.removeOnPropertyChangedCallback(dateFieldListener);
        entry.entryModel.frequency.removeOnPropertyChangedCallback(dataBinding);
    }

    /**
     * Every menu item saves, since the item is never checked, and returning true marks each as
     * handled. The host must be an AddEntryActivity.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        ((AddEntryActivity) getActivity()).save();
        return true;
    }
}
