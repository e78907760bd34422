/*
 * Shows every expense tag followed by every income tag in one editable list, narrowed as the user
 * types in a search bar. onCreate builds the combined list once into topTags and hands it to a
 * TagEditAdapter. Each text change builds a fresh filtered list and a fresh adapter from topTags,
 * so searching never alters the full list. Focusing the search bar closes the adapter's open item,
 * and the done button simply finishes the activity. Analytics start, stop and a view hit are
 * reported from onStart and onStop.
 */
package com.garlalio.android.expensoor.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.adapter.TagEditAdapter;
import com.garlalio.android.expensoor.component.ListActivity;
import com.garlalio.android.expensoor.model.ExpenseTag;
import com.garlalio.android.expensoor.model.IncomeTag;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.util.ArrayList;
import java.util.List;

public class EditTags extends ListActivity {

    private OptionsButton doneButton;
    private LinearLayout optionsLayout;
    /**
     * Filled in onCreate; its scaledDensity is passed to every adapter this activity creates.
     */
    private DisplayMetrics metrics = new DisplayMetrics();

    /**
     * All tags loaded at creation, expense tags first; the unfiltered source for every search.
     */
    private List<Model> topTags;

    /**
     * Replaced on each search-text change, so it always refers to the adapter currently set on the
     * list.
     */
    private TagEditAdapter myTagEditAdapter;

    private EditText searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, since it sets the content view that getListView and the listeners below
        // rely on.
        initializeComponents();

        // Done before the adapter is created so that metrics.scaledDensity holds the display's
        // value rather than the default zero.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        List<Model> topExpenseTags = ExpenseTag.getInstance(getApplicationContext()).getAll();
        List<Model> topIncomeTags = IncomeTag.getInstance(getApplicationContext()).getAll();

        topTags = new ArrayList<Model>(topExpenseTags);
        topTags.addAll(topIncomeTags);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Add space for last item not to be obscured
        getListView().addFooterView(inflater.inflate(R.layout.dummy_space, null));

        myTagEditAdapter = new TagEditAdapter(getBaseContext(), topTags, metrics.scaledDensity);
        setListAdapter(myTagEditAdapter);

        refreshListView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsHelper.onActivityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.onActivityStart(this);

        GoogleAnalyticsHelper.trackView(this, "/settings/tags");

    }

    private void initializeComponents() {
        setContentView(R.layout.view_edit_tags);

        optionsLayout = (LinearLayout) findViewById(R.id.options_layout);

        // The done button is taken as the first child of the options layout, so the layout must
        // keep it in that position.
        doneButton = (OptionsButton) optionsLayout.getChildAt(0);

        searchBar = (EditText) findViewById(R.id.search_bar);

        doneButton.setOnClickListener(doneButtonOnClick);
        searchBar.addTextChangedListener(searchBarTextChangedListener);
        searchBar.setOnFocusChangeListener(searchBarOnFocusChangeListener);
    }

    private void refreshListView() {
        myTagEditAdapter.notifyDataSetChanged();
    }

    private View.OnFocusChangeListener searchBarOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Collapses whichever list item is open so it does not stay open while the user
                // types a search.
                myTagEditAdapter.closeCurrentItem();
            }
        }
    };

    private View.OnClickListener doneButtonOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private TextWatcher searchBarTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            List<Model> tags = new ArrayList<Model>();

            // Keeps tags whose name contains the typed text as a case-sensitive substring; empty
            // text keeps every tag, and typing "Fo" keeps "Food" but not "food". Each element is
            // cast to Tag, so topTags must hold only Tag models.
            for (int i = 0; i < topTags.size(); i++) {
                if (((Tag) topTags.get(i)).getName().contains(s)) {
                    tags.add(topTags.get(i));
                }
            }

            // A new adapter is built over the filtered list rather than changing the existing one,
            // so topTags itself is left whole for the next search.
            myTagEditAdapter = new TagEditAdapter(getBaseContext(), tags, metrics.scaledDensity);
            setListAdapter(myTagEditAdapter);

            refreshListView();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
