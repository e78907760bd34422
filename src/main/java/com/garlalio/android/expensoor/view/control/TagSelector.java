package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.ExpenseTag;
import com.garlalio.android.expensoor.model.IncomeTag;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A multi-screen tag selector. Its layout is defined in tag_selector.xml and
 * can be used from there in location where multiple selection of tags is
 * needed.
 */
public class TagSelector extends LinearLayout
{
	private List<TagToggleButton> buttons = new ArrayList<TagToggleButton>();
	private ViewPager tagsPager; // a list of a pages displaying the tags
	private PageIndicator indicator;
	private LinearLayout tagsLayout;
	private LinearLayout noTagsLayout;
	private OnTagSelectorButtonCheckedChangeListener onCheckedChangeListener = new OnTagSelectorButtonCheckedChangeListener();
	private CustomAutoComplete tagsInput = null;
	private TextWatcher tagsInputTextWatcher = null; // TextWatcher for tagsInput
	private TextWatcher tagsInputExternalTextWatcher = null;
    /**
     * 0 selects expense tags in createButtons; any other value selects income tags.
     */
    private int type = 0; // expense type
    /**
     * Accumulated by createPages, starting from zero.
     */
    private int requiredViewPagerHeight = 0; // in pixels
	
    public TagSelector(android.content.Context context, AttributeSet attrSet)
    {
        super(context, attrSet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tag_selector, this);
        
        tagsPager = (ViewPager)findViewById(R.id.scrollView);
        indicator =(PageIndicator)findViewById(R.id.indicator);
        tagsLayout = (LinearLayout)findViewById(R.id.tag_layout);
        noTagsLayout = (LinearLayout)findViewById(R.id.no_tags_layout);
        
        // FIXME: do we need this, or how to disble horizontal fading edges?
        tagsPager.setHorizontalFadingEdgeEnabled(false);
        noTagsLayout.setVisibility(View.VISIBLE);
        tagsLayout.setVisibility(View.GONE);
    }
    
    /**
     * Populates the tag buttons in a layout and associates it with an auto-complete input. 
     * @param tagInput
     * @param type
     */
    public void initialize(final CustomAutoComplete tagInput, int type)
    {
        tagsInput = tagInput;
        this.type = type;
        
        final Context context = getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int displaywidth = display.getWidth();
        boolean isPortrait = (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        
        // create tag buttons list
        final List<TagToggleButton> buttons = createButtons(this.type);
        // create latout pages (list of one linear-layout per page)
        List<View> pages = createPages(buttons, displaywidth, isPortrait);
        TagPagerAdapter tagPagerAdaper = new TagPagerAdapter(pages);
        
        // The empty space of the View Pager is problematic. A resize-hack is applied, forcing the view pager to fit the pages
        tagsPager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, requiredViewPagerHeight));
        tagsPager.setAdapter(tagPagerAdaper);
        indicator.setPager(tagsPager);
        
        if(!buttons.isEmpty())
        {
	        noTagsLayout.setVisibility(View.GONE);
			tagsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
        	noTagsLayout.setVisibility(View.VISIBLE);
			tagsLayout.setVisibility(View.GONE);
        }
        
        tagsInputTextWatcher = new TextWatcher() {			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count > 0 only when characters were inserted; the check looks at the last
				// inserted one.
				if (count > 0)
				{
					// add a space after a typed comma
					final String lastCharacterText = s.subSequence(start + count - 1, start + count).toString(); 
					if (",".equals(lastCharacterText))
					{
						// The inserted space fires this watcher again, but its last character is a
						// space, so it goes no deeper.
						tagsInput.getText().insert(start + count, " ");
					}					
				}
				
			};			
			public void afterTextChanged(Editable s) {				
				// Every edit re-parses the whole field and re-syncs the buttons. reselectTags uses
				// setChecked, which does not call the user listener, so this cannot write back
				// into the field.
				reselectTags(ExpenseTag.parseTags(tagInput.getText().toString(), false));				
			}
		};
		tagsInput.addTextChangedListener(tagsInputTextWatcher);
		
        ArrayAdapter<String> tagAdapter = new ArrayAdapter<String>(getContext(), R.layout.auto_complete_horizontal_item, Tag.createTag(type, getContext()).getAllNames()); // create a new auto complete suggestion list 
        tagsInput.setAdapter(tagAdapter);
    }

	/**
	 * initialize for expense tags; the window manager is the one initialize looks up itself.
	 */
	public void loadTags(CustomAutoComplete tagInput, WindowManager windowManager)
	{
		initialize(tagInput, Repeat.TYPE_EXPENSE);
	}

	/**
	 * Hides the hint shown while there are no tags to pick.
	 */
	public void hideNoTagsBubble()
	{
		noTagsLayout.setVisibility(View.GONE);
	}

	/**
	 * Checks each button whose normalized label matches any given name and unchecks all the
	 * others; an empty list unchecks every button.
	 */
	public void reselectTags(List<String> tagNames)
	{
		// reselect all the tags, which are present in the list
		for(int i = 0; i < buttons.size(); ++i)            	
		{
			TagToggleButton button = buttons.get(i);
			boolean tagNameEntered = false;
			for(int j = 0; j < tagNames.size(); ++j)
			{
				if(Tag.getNormalizedName(button.getText()).equals(Tag.getNormalizedName(tagNames.get(j))))
				{
					tagNameEntered = true;
					button.setChecked(true);
					break;
				}
			}
			if(!tagNameEntered)
			{
				button.setChecked(false);
			}
		}
	}
    
    public void addTagsInputExternalTextWatcher(TextWatcher watcher) {
    	tagsInput.addTextChangedListener(watcher);
    }
    
    public void removeTagsInputExternalTextWatcher(TextWatcher watcher) {
    	tagsInput.removeTextChangedListener(watcher);
    }
    
    /**
     * Also replaces the buttons field that reselectTags walks. If the lookup throws
     * NoRecordsFoundException, the list is empty.
     */
    private List<TagToggleButton> createButtons(int type)
    {
        final List<TagToggleButton> buttons = new ArrayList<TagToggleButton>();
        try
        {
            List<Model> tagsList = new ArrayList<Model>();
            // Type 0 loads expense suggestions; any other value loads income suggestions.
            if(type==0)
                tagsList = ExpenseTag.getInstance(getContext()).findSuggestion();
            else
                tagsList = IncomeTag.getInstance(getContext()).findSuggestion();
            // iterate through the tags, create a toggle button for each + add a listener on click
            for (int i = 0; i < tagsList.size(); ++i)
            {
                TagToggleButton tagButton = new TagToggleButton(getContext(), ((Tag) tagsList.get(i)).name, type);
                tagButton.setOnUserCheckedChangeListener(new TagToggleButton.OnUserCheckedChangeListener() {					
					public void onUserCheckedChanged(TagToggleButton toggleButton, boolean isChecked) {
						if (TagSelector.this.onCheckedChangeListener != null) {
							TagSelector.this.onCheckedChangeListener.onCheckedChanged(toggleButton, isChecked);
						}
					}
				});
                buttons.add(tagButton);
            }
        } catch (NoRecordsFoundException e) {
            // tag list not loaded - do nothing
        }
        this.buttons = buttons;
        return buttons;
    }
    
    /**
     * Lays buttons out left to right, wrapping to a new row when the next one does not fit and
     * starting a new page every two rows. One page always exists, even with no buttons.
     */
    private List<View> createPages(final List<TagToggleButton> buttons, int availableWidth, boolean isPortrait)
    {
    	final List<View> pages = new ArrayList<View>();
        
		// Width minus 26 dp of margins, and a further 64 dp in landscape; e.g. 480 px at density
		// 1.5 gives 480 - 39 = 441 px in portrait.
		int availableSpace = availableWidth - getPixels(26); // the width of the scroll view + grid view - margins etc.
		if (!isPortrait)
			availableSpace -= getPixels(64);
		
		// The row on the current page and the column in the current row
		int row = 0;
		int column = 0;
		
		float utilisingSpace = 0;
		int buttonIndex = 0;
		
		TagToggleButton previousButton = null; // reference to the last added button, so its right padding can be reset at the end of a row
		
		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout line = new LinearLayout(getContext());
		line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		pages.add(mainLayout);
		mainLayout.addView(line);
		
		while (buttonIndex < buttons.size()) // iterate the list of buttons 
		{
			TagToggleButton button = buttons.get(buttonIndex);
			button.measure(0, 0);
			// measure(0, 0) is unspecified, so this is the button's natural width. 10 dp is
			// subtracted from it and used instead as the gap before each button that is not first
			// in its row.
			int btnWidth = button.getMeasuredWidth() - getPixels(10);
						
			int spaceNeeded = (utilisingSpace > 0 ? getPixels(10) : 0) + btnWidth;
			
			// buttonIndex > 0 keeps the very first button on the first row, even if it is wider
			// than the row.
			if (utilisingSpace + spaceNeeded > availableSpace && buttonIndex > 0)
			{
				// if there is no more available space -> move to the next row
				utilisingSpace = 0;
				row++;
				column = 0;
				
				// Two rows per page; the third row opens a new page and becomes its row 0.
				if (row == 2)
				{
					// if two rows were added to one page -> new page is created
					row = 0;
					mainLayout = new LinearLayout(getContext());
					pages.add(mainLayout);
					mainLayout.setOrientation(LinearLayout.VERTICAL);
				}
				
				// create new line layout for the row added
				line = new LinearLayout(getContext());
				mainLayout.addView(line);
				
				if (previousButton != null) // reset the last button's right padding
				{
					// The button that ended the row gets zero right padding. Padding lives on the
					// button's first child.
					View tagToggleView = previousButton.getChildAt(0);
					tagToggleView.setPadding(tagToggleView.getPaddingLeft(), tagToggleView.getPaddingTop(), 0, tagToggleView.getPaddingBottom());
				}
			}
			
			column++;
			
			if (row == 0) // buttons in the first row of a page have no top padding
			{
				View tagToggleView = button.getChildAt(0);
				tagToggleView.setPadding(tagToggleView.getPaddingLeft(), 0, tagToggleView.getPaddingRight(), tagToggleView.getPaddingBottom());
			}

			line.addView(button);
			
			buttonIndex++; // increment button index counter
			utilisingSpace += (utilisingSpace > 0 ? getPixels(10) : 0) + btnWidth; // increase used space with current button
			previousButton = button;
			
			// Measured again because the top padding may have just changed.
			button.measure(0, 0);
			// Only the first button of each row on the first page adds its height, so the pager
			// height covers the first page's rows, at most two.
			if (1 == pages.size() && 1 == column)
			{
				requiredViewPagerHeight += button.getMeasuredHeight();
			}
		}
		
		return pages;
    }
    
	/**
	 * A private class allowing to update automatically the tags input with the
	 * name of the toggled tag button.
	 */
	private class OnTagSelectorButtonCheckedChangeListener {
		/**
		 * Adds or removes the tag on which the checked status was changed
		 * to/from the tags input field.
		 * @param buttonTag
		 * @param isChecked
		 */
		public void onCheckedChanged(TagToggleButton buttonTag,
				boolean isChecked) {
			// update tags input with the added or removed tag
			if (TagSelector.this.tagsInput != null) {
				// The internal watcher is detached while the text is rewritten, so
				// afterTextChanged does not re-sync the buttons mid-toggle. It is reattached
				// afterwards.
				if (TagSelector.this.tagsInputTextWatcher != null) {
					TagSelector.this.tagsInput.removeTextChangedListener(TagSelector.this.tagsInputTextWatcher);	
				}
				
				TagSelector.this.tagsInput.setText(addOrRemoveTag(
						TagSelector.this.tagsInput.getText().toString(),
						buttonTag.getText()));
				// Keeps the cursor at the end of the rewritten text.
				TagSelector.this.tagsInput
						.setSelection(TagSelector.this.tagsInput.getText()
								.length());
				
				if (TagSelector.this.tagsInputTextWatcher != null) {
					TagSelector.this.tagsInput.addTextChangedListener(TagSelector.this.tagsInputTextWatcher);	
				}
			}
		}

		/**
		 * Finds whether the passed string contains a tag with the given name
		 * and removes or appends it depending on the result.
		 * 
		 * @param fullTagNameText
		 *            text containing the entered tags.
		 * @param tagName
		 *            the tag to remove (or append).
		 * @return the fullTagNameText without the removed tag (if present) in
		 *         the previous string.
		 */
		private String addOrRemoveTag(String fullTagNameText, String tagName) {
			List<String> tagNamesNormalized = Tag.parseTags(fullTagNameText,
					true);
			List<String> tagNamesRaw = Tag.parseTags(fullTagNameText, false);
			// Find whether the name is in the list.
			int tagNameIndex = tagNamesNormalized.indexOf(Tag
					.getNormalizedName(tagName));
			if (-1 < tagNameIndex) {
				tagNamesRaw.remove(tagNameIndex);
			} else
			// tag name not found, append it
			{
				tagNamesRaw.add(tagName);
			}

			String fullTagNameTextNew = join(tagNamesRaw, ", ");
			return fullTagNameTextNew;
		}

		/**
		 * Create a string from a list.
		 * 
		 * @param list
		 *            a list of strings.
		 * @param delim
		 *            the delimiter.
		 * @return the joined list.
		 */
		private String join(List<String> list, String delim) {
			// Every element is followed by the delimiter, including the last: ["food", "car"] with
			// ", " gives "food, car, ".
			StringBuffer buf = new StringBuffer();
			Iterator<String> iter = list.iterator();
			if (list.isEmpty()) {
				return "";
			}

			while (iter.hasNext()) {
				buf.append(iter.next()).append(delim);
			}
			return buf.toString();
		}
	}
    
	/**
	 * Rounds dp times display density, e.g. 10 dp at density 1.5 gives 15 px.
	 */
	private int getPixels(int dp) 
	{
		float scale = getContext().getResources().getDisplayMetrics().density;
		return Math.round((float)dp * scale);
	}

	/**
	 * Represents pages defined in a list view pager.
	 *
	 */
	private static class TagPagerAdapter extends PagerAdapter
	{
		/**
		 * A list of the pages in the view pager.
		 */
		private List<View> pages;
		
		/**
		 * Pages are built once; the adapter only attaches and detaches them.
		 */
		public TagPagerAdapter(List<View> pages) 
		{
			this.pages = pages;
			notifyDataSetChanged();
		}
		
		// Called when the a change in the shown pages has been completed.
		@Override
		public void finishUpdate(View container) {}

		@Override
		public int getCount() {
			return pages.size();
		}

		// Create the page for the given position.  The adapter is responsible
		// for adding the view to the container given here, although it only
		// must ensure this is done by the time it returns from finishUpdate().
		@Override
		public Object instantiateItem(View container, int position) {
			View page = pages.get(position);	
			((ViewPager) container).addView(page);
			return page;
		}

		/**
		 * The view stays in the list, so it can be added again when the page comes back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View)object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View)object;
		}

		@Override
		public void startUpdate(View container) {}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		/**
		 * Returning null means the pager keeps no adapter state across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
