/*
 * Abstract fragment that hosts two child list fragments, a timeline and a tags view, in one
 * container and switches between them with a toggle button, keeping the other hidden rather than
 * removed. Subclasses supply the entry type and create both children. The host passes data
 * adapters, a header adapter and the current search filter to each child when the child reports
 * itself through onChildAttached. The fragment itself reports to its parent fragment, or to its
 * activity when it has none, in onCreate. The visible child's tag and the toggle button's style
 * survive recreation through the saved state bundle.
 */
package com.garlalio.android.expensoor.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Fragment;
import com.garlalio.android.expensoor.util.SearchBarHelper;
import com.garlalio.android.expensoor.view.control.OptionsButton;
import com.garlalio.android.expensoor.view.fragment.DataList;
import com.garlalio.android.expensoor.view.fragment.EntryList;
import com.garlalio.android.expensoor.view.fragment.EntryListTags;
import com.garlalio.android.expensoor.view.fragment.OnChildAttachedListener;
import com.garlalio.android.expensoor.view.fragment.SearchBar;
import com.garlalio.android.expensoor.view.fragment.adapter.DataListAdapter;
import com.garlalio.android.expensoor.view.fragment.adapter.header.HeaderAdapter;

import java.util.ArrayList;
import java.util.List;

abstract public class Entries extends Fragment implements OnChildAttachedListener {

    private static final String SAVED_STATE_CURRENT_FRAGMENT_INDEX = "current_fragment_index";
    private static final String SAVED_STATE_OPTIONS_BUTTON_TIMELINE_TAGS = "options_button_timeline_tags";

    private OptionsButton optionsButtonTimelineTags;
    protected OptionsButton optionsButtonSearch;
    protected OptionsButton addButton;
    /**
     * Either "fragmentTimeline" or "fragmentTags"; any other value makes getNewFragmentByTag
     * throw.
     */
    private String currentFragmentTag = "fragmentTimeline";
    private String googleAnalyticsId;
    /**
     * Mirrors the toggle button's style, alternating between 9 and 10, so it can be saved and
     * restored; it starts at 10 alongside the default timeline tag.
     */
    private int optionsButtonTimelineTagsStyle = 10;
    /**
     * Handed to SearchBarHelper when the search bar is shown; the first entry, added in onCreate,
     * records each search into filter.
     */
    private List<SearchBar.OnSearchListener> onSearchListeners = new ArrayList<SearchBar.OnSearchListener>();
    private boolean isAddEnabled = true;
    /**
     * Stored here until a child attaches; setDataAdapter must be called before the children are
     * created or they receive null.
     */
    private DataListAdapter timelineDataListAdapter = null;
    private DataListAdapter tagsDataListAdapter = null;
    private String filter = "";
    private HeaderAdapter headerAdapter = null;
    private EntryList entryListFragment = null;
    private EntryListTags entryListTagsFragment = null;

    private View.OnClickListener entryAddListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens EntryAdd with no entry UUID, the subclass's entry type, a zero repeat date and
            // both initialize and sync flags off, so a new entry is started.
            startActivity(EntryAdd.createIntent(getActivity(), null, getEntryType(), 0, false, false));
        }
    };

    private View.OnClickListener optionsButtonTimelineTagsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String nextFragmentTag;

            if (currentFragmentTag.equals("fragmentTimeline")) {
                nextFragmentTag = "fragmentTags";
            } else {
                nextFragmentTag = "fragmentTimeline";
            }

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // The current child is hidden, not removed, so its state remains for when the user
            // toggles back.
            ft.hide(getChildFragmentManager().findFragmentByTag(currentFragmentTag));

            // A child is created only on its first visit; later toggles just show the existing
            // one.
            if (getChildFragmentManager().findFragmentByTag(nextFragmentTag) == null) {
                DataList nextFragment = getNewFragmentByTag(nextFragmentTag);
                ft.add(R.id.frame_layout_fragment_container, nextFragment, nextFragmentTag);
            } else {
                ft.show(getChildFragmentManager().findFragmentByTag(nextFragmentTag));
            }

            // Allows committing after the state has been saved, so a click arriving then does not
            // throw; the change may then be lost across recreation.
            ft.commitAllowingStateLoss();

            currentFragmentTag = nextFragmentTag;
            // Flips the style: 9 becomes 10 and anything else becomes 9. The style is read back
            // afterwards so the saved value matches the button.
            optionsButtonTimelineTags.setStyle(
                    9 == optionsButtonTimelineTags.getStyle() ?
                            10
                            : 9, ""
            );
            optionsButtonTimelineTagsStyle = optionsButtonTimelineTags.getStyle();
        }
    };

    private View.OnClickListener optionsButtonSearchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SearchBarHelper.show(getActivity(), onSearchListeners);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The host must implement OnChildAttachedListener; a failed cast is rethrown with the
            // host's description in the message.
            OnChildAttachedListener listener = (OnChildAttachedListener) getParentFragment();
            if (listener == null) {
                listener = (OnChildAttachedListener) getActivity();
            }
            listener.onChildAttached(this);
        } catch (ClassCastException e) {
            throw new ClassCastException((getParentFragment() != null ? getParentFragment() : getActivity()).toString() + " must implement OnAttachedListener");
        }

        if (savedInstanceState != null) {
            // Restored before onCreateView runs, so the same child is shown and the button gets
            // the same style after recreation.
            currentFragmentTag = savedInstanceState.getString(SAVED_STATE_CURRENT_FRAGMENT_INDEX);
            optionsButtonTimelineTagsStyle = savedInstanceState.getInt(SAVED_STATE_OPTIONS_BUTTON_TIMELINE_TAGS);
        }

        // Keeps the last search text so children attached later receive it through
        // onChildAttached.
        onSearchListeners.add(new SearchBar.OnSearchListener() {
            @Override
            public void onSearch(String filter) {
                Entries.this.filter = filter;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_list_entry_container, null);

        optionsButtonTimelineTags = (OptionsButton) view.findViewById(R.id.optionsButtonToggleTimespanTags);
        optionsButtonTimelineTags.setOnClickListener(optionsButtonTimelineTagsOnClickListener);

        if (savedInstanceState != null) {
            // Applied only on recreation; otherwise the button keeps its layout-defined style.
            optionsButtonTimelineTags.setStyle(optionsButtonTimelineTagsStyle);
        }


        addButton = (OptionsButton) view.findViewById(R.id.options_button);
        addButton.setOnClickListener(entryAddListener);

        // setAddEnabled only has effect when called before the view is created.
        if (!isAddEnabled) {
            addButton.setVisibility(View.GONE);
        }
        optionsButtonSearch = (OptionsButton) view.findViewById(R.id.optionsButtonSearch);
        optionsButtonSearch.setOnClickListener(optionsButtonSearchOnClickListener);

        // On recreation the child manager restores existing children, so a new one is added only
        // when none exists under the current tag.
        if (getChildFragmentManager().findFragmentByTag(currentFragmentTag) == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.frame_layout_fragment_container, getNewFragmentByTag(currentFragmentTag), currentFragmentTag);
            ft.commit();
        }

        // Hide every child fragment except the current one
        String[] fragments = new String[]{
                "fragmentTimeline",
                "fragmentTags"
        };

        // Hides each child other than the current one that the manager already holds, whether
        // restored or added earlier, so only the current child is left showing.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (!fragments[i].equals(currentFragmentTag)) {
                Fragment f;
                if ((f = (Fragment) getChildFragmentManager().findFragmentByTag(fragments[i])) != null) {
                    ft.hide(f);
                }
            }
        }
        ft.commit();

        return view;
    }

    protected abstract int getEntryType();

    abstract protected DataList createTagsFragment();

    abstract protected DataList createTimelineFragment();

    /**
     * Both adapters are only stored; they reach a child when it attaches, so this must precede
     * child creation to take effect.
     */
    public void setDataAdapter(DataListAdapter timelineDataListAdapter, DataListAdapter tagsDataListAdapter) {
        this.timelineDataListAdapter = timelineDataListAdapter;
        this.tagsDataListAdapter = tagsDataListAdapter;
    }

    public void setHeaderAdapter(HeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    @Override

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(SAVED_STATE_CURRENT_FRAGMENT_INDEX, currentFragmentTag);
        outState.putInt(SAVED_STATE_OPTIONS_BUTTON_TIMELINE_TAGS, optionsButtonTimelineTagsStyle);
    }

    public void addOnSearchListener(SearchBar.OnSearchListener onSearchListener) {
        onSearchListeners.add(onSearchListener);
        // Hands the updated list to the helper right away instead of waiting for the next time the
        // search bar is shown.
        SearchBarHelper.setOnSearchListeners(getActivity(), onSearchListeners);
    }

    public void removeOnSearchListener(SearchBar.OnSearchListener onSearchListener) {
        // Only the local list is changed here; the helper receives the list again on the next add
        // or show.
        onSearchListeners.remove(onSearchListener);
    }

    public void setAddEnabled(boolean flag) {
        isAddEnabled = flag;
    }

    public boolean isAddEnabled() {
        return isAddEnabled;
    }

    @Override
    public void onChildAttached(android.support.v4.app.Fragment fragment) {
        // Each child gets the adapter for its kind, the shared header adapter and the current
        // filter; fragments of other types are ignored.
        if (fragment instanceof EntryList) {
            ((EntryList) fragment).setDataAdapter(timelineDataListAdapter);
            ((EntryList) fragment).setHeaderAdapter(headerAdapter);
            ((EntryList) fragment).setFilter(filter);
        } else if (fragment instanceof EntryListTags) {
            ((EntryListTags) fragment).setDataAdapter(tagsDataListAdapter);
            ((EntryListTags) fragment).setHeaderAdapter(headerAdapter);
            ((EntryListTags) fragment).setFilter(filter);
        }
    }

    /**
     * Maps a tag to a newly created child from the subclass; any tag other than the two known
     * names throws a RuntimeException.
     */
    private DataList getNewFragmentByTag(String tag) {
        if (tag.equals("fragmentTimeline")) {
            return createTimelineFragment();
        } else if (tag.equals("fragmentTags")) {
            return createTagsFragment();
        } else {
            throw new RuntimeException("Fragment for tag " + tag + " does not exist.");
        }
    }
}
