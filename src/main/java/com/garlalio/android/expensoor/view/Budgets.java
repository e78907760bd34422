/*
 * Lists the user's budgets with progress bars, or shows a sign-in prompt when the active account
 * is not registered. initializeComponents chooses the layout by account state, and onCreateView
 * wraps the shared budgets list in an adapter the first time it runs. onStart then loads the
 * budgets in ordered form on a background task and, back on the UI thread, replaces the list
 * contents in place and notifies the adapter. onStop cancels the task, and its onCancelled hides
 * the loader. The add button sends free accounts that already have an active budget to a
 * pro-upgrade message instead of the add screen.
 */
package com.garlalio.android.expensoor.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.ListFragment;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.LoaderHelper;
import com.garlalio.android.expensoor.view.control.BudgetListItem;
import com.garlalio.android.expensoor.view.control.BudgetProgressBar;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.util.ArrayList;
import java.util.List;

public class Budgets extends ListFragment {

    // data
    private List<BudgetProgressBar.BudgetProgressBarDataAdapter> budgets = new ArrayList<>();

    // data adapter
    private ArrayAdapter<BudgetProgressBar.BudgetProgressBarDataAdapter> dataAdapter;

    // tasks
    private AsyncTask<Void, Void, List<BudgetProgressBar.BudgetProgressBarDataAdapter>> asyncTaskLoadBudgets;

    // data controls
    private FrameLayout layoutContent;

    /**
     * Handle add button click
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean canAdd = Account.getActive(getActivity()).isPro();

            // Free accounts may add only while no budget is active: an active count of 0 opens the
            // add screen, a count of 1 or more shows the pro message; pro accounts always reach
            // the add screen.
            if (!canAdd && Budget.getInstance(getActivity()).getActiveCount() != 0) {
                CustomMessageDialog.showNotPro(v.getContext(), v.getContext().getString(R.string.messagebox_pro_more_budgets));
            } else {
                Budgets.this.startActivity(BudgetAdd.createIntent(getActivity(), 0));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initializeComponents(inflater);

        // setup adapter if not set
        if (dataAdapter == null) {
            // The adapter is backed by the budgets field itself, so onPostExecute changing that
            // list and calling notifyDataSetChanged is how loaded data reaches the screen;
            // resource id 0 is never used because getView builds every row itself.
            dataAdapter = new ArrayAdapter<BudgetProgressBar.BudgetProgressBarDataAdapter>(getActivity(), 0, budgets) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled row is rebound to its new budget with setBudget instead of
                    // building a new BudgetListItem.
                    if (convertView == null) {
                        BudgetListItem budgetListItem = new BudgetListItem(getActivity(), budgets.get(position));
                        budgetListItem.setFocusable(true);

                        convertView = budgetListItem;
                    } else {
                        BudgetListItem budgetListItem = (BudgetListItem) convertView;
                        budgetListItem.setBudget(budgets.get(position));
                    }

                    // select border
                    View innerBudgetView = ((BudgetListItem) convertView).getChildAt(0);

                    // The first row takes its bottom padding as its top padding too, while later
                    // rows get 0 at the top, so neighbouring rows are divided only by one bottom
                    // padding; with a bottom padding of 8, row 0 gets 8 and 8 and each later row 0
                    // and 8.
                    if (position == 0) {
                        innerBudgetView.setPadding(
                                innerBudgetView.getPaddingLeft(),
                                innerBudgetView.getPaddingBottom(),
                                innerBudgetView.getPaddingRight(),
                                innerBudgetView.getPaddingBottom()
                        );
                    } else {
                        innerBudgetView.setPadding(
                                innerBudgetView.getPaddingLeft(),
                                0,
                                innerBudgetView.getPaddingRight(),
                                innerBudgetView.getPaddingBottom()
                        );
                    }

                    return convertView;
                }
            };

            // set adapter
            setListAdapter(dataAdapter);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // load budgets for registered user
        if (Account.getActive(getActivity()).isRegistered() && layoutContent != null) {
            // start loader
            final LoaderHelper.Loader loader = new LoaderHelper.Loader(layoutContent);
            // The loader gets a bottom margin of 50 only in portrait orientation; in landscape it
            // keeps its default margin.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                loader.setBottomMargin(50);
            }

            // A new task is created on every start, and the reference is kept only so onStop can
            // cancel the one currently running.
            asyncTaskLoadBudgets = new AsyncTask<Void, Void, List<BudgetProgressBar.BudgetProgressBarDataAdapter>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // The empty view is hidden while loading so it is not shown before any data
                    // has arrived.
                    LoaderHelper.showLoader(loader);

                    // hide empty view
                    getView().findViewById(android.R.id.empty).setVisibility(View.INVISIBLE);
                }

                @Override
                protected List<BudgetProgressBar.BudgetProgressBarDataAdapter> doInBackground(Void... params) {
                    List<BudgetProgressBar.BudgetProgressBarDataAdapter> data = new ArrayList<BudgetProgressBar.BudgetProgressBarDataAdapter>();
                    try {
                        // This runs off the UI thread; NoRecordsFoundException from findOrdered is
                        // caught, so having no budgets yields an empty list rather than an error.
                        for (Model budgetModel : Budget.getInstance(getActivity()).findOrdered()) {
                            data.add(new BudgetProgressBar.BudgetProgressBarDataAdapter((Budget) budgetModel));
                        }
                    } catch (NoRecordsFoundException nrfe) {
                        // no budgets, return empty list
                    }
                    return data;
                }

                @Override
                protected void onPostExecute(List<BudgetProgressBar.BudgetProgressBarDataAdapter> result) {
                    super.onPostExecute(result);

                    // store data
                    budgets.clear();
                    // The list is cleared and refilled in place rather than replaced, because the
                    // adapter holds this exact list instance.
                    budgets.addAll(result);
                    dataAdapter.notifyDataSetChanged();

                    // hide loader
                    LoaderHelper.hideLoader(loader);
                }

                @Override
                protected void onCancelled() {
                    // After cancel, onCancelled runs instead of onPostExecute, so the loader shown
                    // in onPreExecute is hidden here.
                    super.onCancelled();
                    LoaderHelper.hideLoader(loader);
                }
            }.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // kill async task
        if (asyncTaskLoadBudgets != null) {
            // Cancelling with interruption stops a load still running; afterwards onPostExecute
            // does not run, so the list is left untouched once the fragment has stopped.
            asyncTaskLoadBudgets.cancel(true);
        }
    }

    /**
     * Initialize elements
     *
     * @return view with initialized items
     */
    private View initializeComponents(LayoutInflater inflater) {
        View view;

        // setup controls for registered user
        if (Account.getActive(getActivity()).isRegistered()) {
            // layoutContent is set only in this branch. onStart loads only for registered
            // accounts and only once it is set, so a sign-in view built earlier is left alone.
            view = inflater.inflate(R.layout.view_list_budget, null);

            // The add button exists only in the registered layout, so its listener is attached
            // only in this branch.
            OptionsButton addClick = (OptionsButton) view.findViewById(R.id.add_budget_options_button);
            addClick.setOnClickListener(addClickListener);

            // content layout
            layoutContent = (FrameLayout) view.findViewById(R.id.layout_content);

            // add footer
            ListView listItems = (ListView) view.findViewById(android.R.id.list);
            // The footer is added while the view is being built, so it is already in place when
            // onCreateView sets the list adapter afterwards.
            listItems.addFooterView(inflater.inflate(R.layout.dummy_space, null));
        } else {
            // we have sign in
            view = inflater.inflate(R.layout.view_budget_signin_required, null);

            // set button
            Button signInButton = (Button) view.findViewById(R.id.button_sign_in);
            // In the sign-in layout only the sign-in button gets a listener; layoutContent stays
            // unset here, so onStart starts no load.
            signInButton.setOnClickListener(signInButtonOnClickListener());
        }
        return view;
    }

    private View.OnClickListener signInButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Welcome activity.
                Budgets.this.startActivity(new Intent(getActivity(), Welcome.class));
            }
        };
    }
}
