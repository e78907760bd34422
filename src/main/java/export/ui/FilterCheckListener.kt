/*
 * Reacts to the export screen's checkboxes. Each kind toggles one Resource in the presenter
 * holder's filter set, and each then re-evaluates the export button. The set is read, cast to a
 * mutable HashSet, mutated in place and written back with updateValue so observers see the change.
 * The expense and income kinds also set or clear scope values in titles and show or hide their
 * detail labels. The fallback kind shows or hides the per-page radio group.
 */
package export.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.Resource
import export.ui.ExportStatus as ExportFilter

/**
 * kind 0 is budgets, 1 summary, 2 balances, 3 expenses, 4 incomes, and any other value is the
 * per-page option.
 */
internal class FilterCheckListener constructor(private val fragment: ExportFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                if (isChecked) {
                    fragment.apply {
                        // A null filter value stays null because the safe call skips the add, and
                        // a repeated add leaves the HashSet unchanged.
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.add(Resource.BUDGETS)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                } else {
                    fragment.apply {
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.remove(Resource.BUDGETS)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                }
                // Called after the filter update so the button state reflects the new set.
                fragment.updateExportButtonState()
            }
            1 -> {
                if (isChecked) {
                    fragment.apply {
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.add(Resource.SUMMARY)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                } else {
                    fragment.apply {
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.remove(Resource.SUMMARY)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                }
                fragment.updateExportButtonState()
            }
            2 -> {
                if (isChecked) {
                    fragment.apply {
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.add(Resource.BALANCES)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                } else {
                    fragment.apply {
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.remove(Resource.BALANCES)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                }
                fragment.updateExportButtonState()
            }
            3 -> {
                val allExpenses = ExportFilter.ALL_EXPENSES
                if (isChecked) {
                    // On check the startDate entry is set to ALL_EXPENSES before the EXPENSES
                    // resource is added.
                    fragment.getPresenter().holder.startDate.updateValue(allExpenses, true)
                    fragment.apply {
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.add(Resource.EXPENSES)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                    (fragment.getPresenter().holder.notes.value as Collection<*>?)?.let { list ->
                        if (list.isNotEmpty()) {
                            fragment.apply {
                                tvExpensesLocations.visibility = View.VISIBLE
                                tvExpensesLocations.text = tvLocations.text
                            }
                        }
                    }
                } else {
                    // Unchecking hides the three expense detail views and removes all five expense
                    // scope values from titles. For example, {ALL_EXPENSES, INCOME_TAGS} becomes
                    // {INCOME_TAGS}, leaving income choices intact.
                    fragment.apply {
                        tvExpensesScopeDetail.visibility = View.GONE
                        tvExpensesLocations.visibility = View.GONE
                        tvExpensesTags.visibility = View.GONE
                        val selectedFilters = getPresenter().holder.titles.value as HashSet<Any?>?
                        selectedFilters?.removeAll(listOf(
                                allExpenses,
                                ExportFilter.EXPENSE_TAGS,
                                ExportFilter.EXPENSE_CATEGORIES,
                                ExportFilter.ALL_EXPENSES_EXCEPT_CATEGORIES,
                                ExportFilter.ALL_EXPENSES_EXCEPT_TAGS))
                        getPresenter().holder.titles.updateValue(selectedFilters, true)
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.remove(Resource.EXPENSES)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                }
                // Safe call, so a null tvExpensesScope is skipped; unchecking clears the label to
                // an empty string.
                fragment.tvExpensesScope?.text = when {
                    isChecked -> fragment.getString(R.string.export_section_filter_expenses)
                    else -> ""
                }
                fragment.updateExportButtonState()
            }
            4 -> {
                val allIncomes = ExportFilter.ALL_INCOMES
                if (isChecked) {
                    // Mirrors the expenses branch, setting startDate to ALL_INCOMES and adding
                    // INCOMES.
                    fragment.getPresenter().holder.startDate.updateValue(allIncomes, true)
                    fragment.apply {
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.add(Resource.INCOMES)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                    (fragment.getPresenter().holder.notes.value as Collection<*>?)?.let { list ->
                        if (list.isNotEmpty()) {
                            fragment.apply {
                                tvLocations.visibility = View.VISIBLE
                                // Copies the expense locations text into the income label, the
                                // reverse of the expenses branch.
                                tvLocations.text = tvExpensesLocations.text
                            }
                        }
                    }
                } else {
                    // Removes the five income scope values from titles and drops INCOMES from
                    // filters, leaving expense choices untouched.
                    fragment.apply {
                        tvIncomesScopeDetail.visibility = View.GONE
                        tvLocations.visibility = View.GONE
                        tvIncomesTags.visibility = View.GONE
                        val selectedFilters = getPresenter().holder.titles.value as HashSet<Any?>?
                        selectedFilters?.removeAll(listOf(
                                allIncomes,
                                ExportFilter.INCOME_CATEGORIES,
                                ExportFilter.INCOME_TAGS,
                                ExportFilter.ALL_INCOMES_EXCEPT_TAGS,
                                ExportFilter.ALL_INCOMES_EXCEPT_CATEGORIES))
                        getPresenter().holder.titles.updateValue(selectedFilters, true)
                        val selectedResources = getPresenter().holder.filters.value as HashSet<Resource>?
                        selectedResources?.remove(Resource.INCOMES)
                        getPresenter().holder.filters.updateValue(selectedResources, true)
                    }
                }

                // Same rule as the expenses label: the filter title when checked, empty when
                // unchecked.
                fragment.tvIncomesScope?.text = when {
                    isChecked -> fragment.getString(R.string.export_section_filter_incomes)
                    else -> ""
                }

                fragment.updateExportButtonState()
            }
            else -> {
                // requireView throws IllegalStateException if the fragment has no view at the time
                // of the click.
                fragment.requireView().let { view ->
                    view.findViewById<RadioGroup>(R.id.rgPerPage)?.let {
                        it.visibility = when {
                            isChecked -> View.VISIBLE
                            else -> View.GONE
                        }
                    }
                    // rb4 is checked on both check and uncheck, so every toggle resets the
                    // per-page choice to rb4, even while the group is hidden.
                    view.findViewById<RadioButton>(R.id.rb4)?.isChecked = true
                }
                // Runs last in every branch, after the visibility and radio changes.
                fragment.updateExportButtonState()
            }
        }

    }
}
