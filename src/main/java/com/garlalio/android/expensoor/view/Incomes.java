/*
 * Shows the income entries list by building on Entries and supplying entry type 1 plus the
 * timeline and tag fragments. onCreateView replaces the inherited add button's listener with one
 * that checks the account before opening EntryAdd. Pro accounts and timespans whose type is not 0
 * can always add. Otherwise adding depends on whether generated entries exist in the timespan's
 * limits.
 */
package com.garlalio.android.expensoor.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Income;
import com.garlalio.android.expensoor.model.Timespan;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.fragment.DataList;
import com.garlalio.android.expensoor.view.fragment.EntryList;
import com.garlalio.android.expensoor.view.fragment.EntryListTags;

public class Incomes extends Entries
{
    private View.OnClickListener incomesAddListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts as the pro flag. When the timespan type is 0, a non-pro account is allowed
            // only if the lookup throws NoRecordsFoundException. If the lookup returns normally,
            // the flag stays false and the not-pro dialog is shown.
            boolean allowIncomeAdd = Account.getActive(getActivity()).isPro();
            Income income = new Income(getActivity());
            Timespan timespan = new Timespan(getActivity());
            if (0L == timespan.getType()) {
                SimpleDate sdFrom = new SimpleDate(timespan.getLimitFrom());
                SimpleDate sdTo = new SimpleDate(timespan.getLimitTo());
                try {
                    income.findGeneratedEntriesForPeriod(sdFrom.getDateTimestamp(),
                            sdTo.getDateTimestamp(), 1);
                } catch (NoRecordsFoundException e) {
                    allowIncomeAdd = true;
                }
            } else {
                allowIncomeAdd = true;
            }

            if (allowIncomeAdd) {
                // The literal 1 passed here is the same value getEntryType returns.
                startActivity(EntryAdd.createIntent(getActivity(), null, 1, 0L, false, false));
            } else {
                CustomMessageDialog.showNotPro(v.getContext(),
                        v.getContext().getString(R.string.error_not_pro_one_income_per_month));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        addButton.setOnClickListener(incomesAddListener);
        addButton.setStyle(6);

        return v;
    }

    @Override
    protected int getEntryType() {
        // Entry type this list uses; the add listener passes the same literal 1 to
        // EntryAdd.createIntent.
        return 1;
    }

    @Override
    protected DataList createTimelineFragment() {
        return new EntryList();
    }

    @Override
    protected DataList createTagsFragment() {
        return new EntryListTags();
    }

}
