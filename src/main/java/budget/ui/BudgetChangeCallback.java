/*
 * Reacts to changes in the edit-budget view model by updating EditBudgetActivity: its sections,
 * pickers, radio groups, row visibility, header colours and subtitle values. Each instance is
 * built with a sourceId that picks one branch, and any id above 12 falls to the default branch.
 * Most branches that touch scope, tags, categories or the period finish with
 * EditBudgetActivity.onFilterChanged, and the date branches run onDatesChanged first. When a
 * BindableValue's enabled flag is false, the matching radio group, picker or switch is set from
 * the stored value so the widget follows the model.
 */
package budget.ui;

import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;

import java.util.ArrayList;
import java.util.List;

import budget.types.AccountScope;
import budget.types.CategoryScope;
import budget.types.RecurrenceInterval;

import app.time.DateValue;

import ui.BudgetRecord;
import ui.KeyedType;

import app.pdf.DateFormats;
import app.pdf.ViewUtils;

import app.validation.BindableValue;

public final class BudgetChangeCallback extends androidx.databinding.Observable.OnPropertyChangedCallback {
    public final EditBudgetActivity activity;
    /**
     * Selects the branch in onPropertyChanged; values 0 to 12 have their own case and any other
     * value updates the secondary amount subtitle.
     */
    public final int sourceId;

    public BudgetChangeCallback(EditBudgetActivity activity, int sourceId) {
        this.sourceId = sourceId;
        this.activity = activity;
    }

    // Updates the screen after a view model value changed; sourceId tells which value it was
    @Override
    public final void onPropertyChanged(androidx.databinding.Observable observable, int i) {
        switch (this.sourceId) {
            case 0: {
                EditBudgetActivity activity = this.activity;
                // Ordinal 0 hides both pickers, 1 and 2 show the categories item and hide tags, 3
                // and 4 show the tags item and hide categories; any other ordinal changes neither.
                int ordinal = ((CategoryScope) activity.viewModel.budgetScope.b).ordinal();
                if (ordinal == 0) {
                    activity.harmonicaView.hideView(activity.categoriesItem);
                    activity.harmonicaView.hideView(activity.tagsItem);
                } else if (ordinal != 1 && ordinal != 2) {
                    if (ordinal == 3 || ordinal == 4) {
                        activity.harmonicaView.hideView(activity.categoriesItem);
                        HarmonicaView harmonicaView = activity.harmonicaView;
                        HarmonicaViewItem harmonicaViewItem = activity.tagsItem;
                        // The item is found by indexOf in the view's own items list and made
                        // visible (0), so it must already be in that list.
                        ArrayList items = harmonicaView.items;
                        ((HarmonicaViewItem) items.get(items.indexOf(harmonicaViewItem))).setVisibility(0);
                    }
                } else {
                    activity.harmonicaView.hideView(activity.tagsItem);
                    HarmonicaView harmonicaView = activity.harmonicaView;
                    HarmonicaViewItem harmonicaViewItem = activity.categoriesItem;
                    ArrayList items = harmonicaView.items;
                    ((HarmonicaViewItem) items.get(items.indexOf(harmonicaViewItem))).setVisibility(0);
                }
                activity.categoryScopeSection.refreshLabel();
                // Header colours change only outside night mode: scope NONE sets one pair of blue
                // colours on the two headers and any other scope sets the second pair.
                if (!ViewUtils.isNightMode(activity)) {
                    if (((CategoryScope) activity.viewModel.budgetScope.b).equals(CategoryScope.NONE)) {
                        activity.binding.primaryHeader.setBackgroundColorResId(activity.getResources().getColor(R.color.telbelia_blue_1));
                        activity.binding.secondaryHeader.setBackgroundColorResId(activity.getResources().getColor(R.color.telbelia_blue_2));
                    } else {
                        activity.binding.primaryHeader.setBackgroundColorResId(activity.getResources().getColor(R.color.telbelia_blue_02));
                        activity.binding.secondaryHeader.setBackgroundColorResId(activity.getResources().getColor(R.color.telbelia_blue_03));
                    }
                }
                BindableValue budgetScope = activity.viewModel.budgetScope;
                if (!budgetScope.enabled) {
                    int scopeOrdinal = ((CategoryScope) budgetScope.b).ordinal();
                    // Maps ordinal to button: 0 all expenses, 1 categories, 2 except categories, 3
                    // tags, 4 except tags, and anything else falls back to all expenses; e.g.
                    // ordinal 2 checks rbExceptCategories.
                    activity.categoryScopeGroup.check(scopeOrdinal != 0 ? scopeOrdinal != 1 ? scopeOrdinal != 2 ? scopeOrdinal != 3 ? scopeOrdinal != 4 ? R.id.rbAllExpenses : R.id.rbExceptTags : R.id.rbTags : R.id.rbExceptCategories : R.id.rbCategories : R.id.rbAllExpenses);
                }
                EditBudgetActivity.onFilterChanged(activity);
                return;
            }
            case 1: {
                EditBudgetActivity activity = this.activity;
                BindableValue tags = activity.viewModel.tags;
                if (!tags.enabled) {
                    // Pushes the stored tag list into the picker only when enabled is false; the
                    // filter refresh below runs either way.
                    EditBudgetActivity.select(activity.tagsPicker, (List) tags.b);
                }
                EditBudgetActivity.onFilterChanged(activity);
                return;
            }
            case 2: {
                EditBudgetActivity activity = this.activity;
                BindableValue categories = activity.viewModel.categories;
                if (!categories.enabled) {
                    // Same pattern as the tags branch, using the categories list and picker.
                    EditBudgetActivity.select(activity.categoriesPicker, (List) categories.b);
                }
                EditBudgetActivity.onFilterChanged(activity);
                return;
            }
            case 3: {
                EditBudgetActivity activity = this.activity;
                // The accounts picker is gone (8) for scope NONE and visible (0) for any other
                // scope.
                activity.accountsPicker.setVisibility(((AccountScope) activity.viewModel.accountScope.b).equals(AccountScope.NONE) ? 8 : 0);
                BindableValue accountScope = activity.viewModel.accountScope;
                if (!accountScope.enabled) {
                    // Ordinal 0 checks all accounts and 1 selected accounts; ordinal 2 throws
                    // UnsupportedOperationException, and higher ordinals check nothing.
                    int scopeOrdinal = ((AccountScope) accountScope.b).ordinal();
                    if (scopeOrdinal == 0) {
                        activity.accountScopeGroup.check(R.id.rbAllAccounts);
                    } else if (scopeOrdinal == 1) {
                        activity.accountScopeGroup.check(R.id.rbSelectedAccounts);
                    } else if (scopeOrdinal == 2) {
                        throw new UnsupportedOperationException();
                    }
                }
                activity.accountScopeSection.refreshLabel();
                return;
            }
            case 4: {
                EditBudgetActivity activity = this.activity;
                BindableValue accounts = activity.viewModel.accounts;
                // Only pushes the stored account list to the picker; unlike the tags and
                // categories branches this one does not call onFilterChanged.
                if (!accounts.enabled) {
                    EditBudgetActivity.select(activity.accountsPicker, (List) accounts.b);
                    return;
                }
                return;
            }
            case 5: {
                EditBudgetActivity activity = this.activity;
                EditBudgetActivity.onDatesChanged(activity);
                View view = activity.binding.endDateRow.getRoot();
                KeyedType keyedType = (RecurrenceInterval) activity.viewModel.periodType.b;
                RecurrenceInterval recurrenceInterval = RecurrenceInterval.ONE_TIME;
                // The end date row is visible only for ONE_TIME and the monthly row only for
                // MONTHLY; every other interval hides both.
                view.setVisibility(keyedType.equals(recurrenceInterval) ? 0 : 8);
                activity.binding.monthlyRow.setVisibility(ViewUtils.visibleOrGone(((RecurrenceInterval) activity.viewModel.periodType.b).equals(RecurrenceInterval.MONTHLY)));
                ((BindableValue) activity.viewModel.periodRefresh.subtitleValue).setValue(EditBudgetActivity.formatPeriod(activity), true);
                activity.periodSection.refreshLabel();
                BudgetEditViewModel budgetEditViewModel = activity.viewModel;
                BindableValue periodType = budgetEditViewModel.periodType;
                // Resets the dates only while periodType is enabled and the edited budget is not
                // loaded: the start date is aligned to the interval from today for the current
                // user, and the end date is today, or today plus six days when the interval is
                // ONE_TIME.
                if (periodType.enabled && !activity.budget.loaded) {
                    budgetEditViewModel.startDate.setValue(BudgetRecord.alignToPeriod((RecurrenceInterval) periodType.b, activity.userSession.currentUser, new DateValue()), false);
                    BudgetEditViewModel currentViewModel = activity.viewModel;
                    KeyedType currentPeriodType = (RecurrenceInterval) currentViewModel.periodType.b;
                    DateValue endDate = new DateValue();
                    if (currentPeriodType.equals(recurrenceInterval)) {
                        endDate = endDate.plusDays(6);
                    }
                    // Both resets pass false to setValue, while this branch's own subtitle write
                    // passes true.
                    currentViewModel.endDate.setValue(endDate, false);
                }
                EditBudgetActivity.onFilterChanged(activity);
                return;
            }
            case 6: {
                EditBudgetActivity activity = this.activity;
                ((BindableValue) activity.viewModel.periodRefresh.subtitleValue).setValue(EditBudgetActivity.formatPeriod(activity), true);
                activity.periodSection.refreshLabel();
                EditBudgetActivity.onFilterChanged(activity);
                return;
            }
            case 7: {
                EditBudgetActivity activity = this.activity;
                // onDatesChanged runs before the start date subtitle is rebuilt with
                // formatSmartDate; the end date branch below skips that call.
                EditBudgetActivity.onDatesChanged(activity);
                ((BindableValue) activity.viewModel.startDateRefresh.subtitleValue).setValue(DateFormats.formatSmartDate(activity, (DateValue) activity.viewModel.startDate.b, true), true);
                return;
            }
            case 8: {
                EditBudgetActivity activity = this.activity;
                ((BindableValue) activity.viewModel.endDateRefresh.subtitleValue).setValue(DateFormats.formatSmartDate(activity, (DateValue) activity.viewModel.endDate.b, true), true);
                return;
            }
            case 9:
                // Sources 9 and 10 both only recompute the limit through onLimitChanged.
                EditBudgetActivity.onLimitChanged(this.activity);
                return;
            case 10:
                EditBudgetActivity.onLimitChanged(this.activity);
                return;
            case 11: {
                EditBudgetActivity editBudgetActivity = this.activity;
                ((BindableValue) editBudgetActivity.viewModel.nameRefresh.subtitleValue).setValue((String) editBudgetActivity.viewModel.name.b, true);
                return;
            }
            case 12: {
                EditBudgetActivity activity = this.activity;
                BindableValue rolloverEnabled = activity.viewModel.rolloverEnabled;
                if (!rolloverEnabled.enabled) {
                    // The switch is synced only when enabled is false; the hint shows only for a
                    // loaded budget with rollover on, so a new budget with rollover on still hides
                    // it.
                    activity.rolloverSwitch.setChecked(((Boolean) rolloverEnabled.b).booleanValue());
                }
                activity.binding.rolloverHint.setVisibility((!activity.budget.loaded || !((Boolean) activity.viewModel.rolloverEnabled.b).booleanValue()) ? 8 : 0);
                return;
            }
            default: {
                BudgetEditViewModel budgetEditViewModel = this.activity.viewModel;
                ((BindableValue) budgetEditViewModel.secondaryAmountRefresh.subtitleValue).setValue((String) budgetEditViewModel.secondaryAmount.outputField.b, true);
                return;
            }
        }
    }
}
