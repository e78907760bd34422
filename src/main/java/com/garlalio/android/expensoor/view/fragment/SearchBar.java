/*
 * Fragment with a search field, a clear button and a back button. Each text change cancels any
 * pending searchRunnable and posts it again 500 ms later, so only a pause in typing triggers
 * search(); emptied text searches at once. search() passes the lowercased text to every registered
 * OnSearchListener. The back button runs onBack, which clears the text, hides the keyboard and
 * drops all listeners, then calls the caller's listener. setOnBackClickListener must be called
 * before onCreateView, because the wrapped listener is only read there.
 */
package com.garlalio.android.expensoor.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.util.ArrayList;
import java.util.List;

public class SearchBar extends Fragment {

    /**
     * Edit text for search field.
     */
    private EditText editTextSearch = null;

    /**
     * List of search listeners.
     */
    private List<OnSearchListener> onSearchListeners = new ArrayList<OnSearchListener>();

    /**
     * On back action button click listener.
     */
    private OnClickListener onBackClickListener = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

	/**
	 * Handler for search.
	 */
    private Handler handler = new Handler();

	/**
	 * Runnable that is called delayed for search.
	 */
	private Runnable searchRunnable = new Runnable() {

		@Override
		public void run() {
			search();
		}
	};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.dialog_search, container, false);

        // Padding
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // In landscape the left and right padding of 70 and 50 dp are converted to pixels
                // by density, e.g. density 2.0 gives 140 and 100 px; other orientations keep the
                // layout's padding.
                view.setPadding((int) (70 * getResources().getDisplayMetrics().density),
                        0,
                        (int) (50 * getResources().getDisplayMetrics().density),
                        0);
                break;
        }

        final OptionsButton optionsButtonClear = (OptionsButton) view.findViewById(R.id.options_button_clear);
        optionsButtonClear.setBackgroundSelector(R.drawable.options_background_selector_solid);
        optionsButtonClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which hides this button and runs
                // the search at once.
                editTextSearch.setText("");
                showKeyboard();
            }
        });

        editTextSearch = (EditText) view.findViewById(R.id.edit_text_search);
        editTextSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    // The isShown checks avoid redundant visibility changes; INVISIBLE keeps the
                    // button's space in the layout.
                    if (optionsButtonClear.isShown()) {
                        optionsButtonClear.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (!optionsButtonClear.isShown()) {
                        optionsButtonClear.setVisibility(View.VISIBLE);
                    }
                }

				if (onSearchListeners != null) {
					// Cancelling first means typing "ab" quickly posts on 'a', then cancels and
					// reposts on 'b', giving one search for "ab".
					handler.removeCallbacks(searchRunnable);

					if (TextUtils.isEmpty(s)) {
						// Empty text searches synchronously, so clearing resets results without
						// the delay.
						searchRunnable.run();
					} else {
						handler.postDelayed(searchRunnable, 500);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

        OptionsButton optionsButtonBack = (OptionsButton) view.findViewById(R.id.options_button_back);
        optionsButtonBack.setBackgroundSelector(R.drawable.options_background_selector_solid);
        // Uses the field's value at this moment; a listener set after the view is created does not
        // reach this button.
        optionsButtonBack.setOnClickListener(onBackClickListener);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            showKeyboard();
        } else if (editTextSearch != null) {
            onBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showKeyboard();
    }

    public void showKeyboard() {
        // Requires the view to be created and the fragment attached, since it uses editTextSearch
        // and getActivity().
        editTextSearch.requestFocus();
        InputMethodManager mgr = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
    }

	public void addOnSearchListeners(List<OnSearchListener> listener) {
		// Duplicates are kept, so a listener added twice is called twice per search.
		this.onSearchListeners.addAll(listener);
	}

	public void addOnSearchListener(OnSearchListener listener) {
		this.onSearchListeners.add(listener);
	}

	public void removeOnSearchListener(OnSearchListener listener) {
		this.onSearchListeners.remove(listener);
	}

	public void removeOnSearchListeners(List<OnSearchListener> listener) {
		this.onSearchListeners.removeAll(listener);
	}

    public void setOnBackClickListener(final OnClickListener listener) {
        OnClickListener rv = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBack runs before the caller's listener, so the caller sees cleared text and no
                // listeners.
                onBack();

                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };

        this.onBackClickListener = rv;
    }

    public String getFilter() {
		return editTextSearch.getText().toString();
	}

    private void onBack() {
        // setText fires onTextChanged, which runs search() synchronously, so listeners receive ""
        // before they are cleared below.
        editTextSearch.setText("");
        hideKeyboard();
        // Owners must re-add their listeners after each back action.
        onSearchListeners.clear();
    }

	private void search() {
		for (OnSearchListener listener : onSearchListeners) {
			// Listeners get lowercased text, while getFilter returns it with original case.
			listener.onSearch(editTextSearch.getText().toString().toLowerCase());
		}
	}

	public interface OnSearchListener {

		public void onSearch(String filter);

	}

}
