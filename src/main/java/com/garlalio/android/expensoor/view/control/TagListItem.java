/*
 * A list row that shows a tag's name and entry count, and that turns into an inline editor for
 * renaming the tag when tapped. The constructor inflates the layout and binds the views, then
 * setTagModel colors the row red for an ExpenseTag and green for any other Tag. Tapping the row
 * calls onTagListItemClick and then open. The done button checks the typed name with findByName,
 * saves it through a ClientSyncAdapter, closes the editor and calls onTagListItemUpdate. The tag
 * field is shared by both listeners and is changed in place on rename.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.ExpenseTag;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientSyncAdapter;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.CustomMessageDialog;

public abstract class TagListItem extends LinearLayout {

	protected LinearLayout main;
	protected TextView tagName;
	protected TextView tagValue;
	protected ImageView ribbon;

	protected RelativeLayout edit;
	protected EditText editText;
	protected ImageButton buttonDone;
	
	protected Tag tag;

	public TagListItem(android.content.Context context, Tag model, float pixelDensity) {
		super(context);

		// The views must be bound before setTagModel, because setTagModel writes into them.
		initializeComponents();
		setTagModel(model, pixelDensity);
	}

	/**
	 * Inflates the views in the layout.
	 */
	private void initializeComponents() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.tag_list_item, this/* parent */);

		main = (LinearLayout) findViewById(R.id.main);
		tagName = (TextView) findViewById(R.id.tag_name);
		tagValue = (TextView) findViewById(R.id.tag_value);
		ribbon = (ImageView) findViewById(R.id.ribbon);

		edit = (RelativeLayout) findViewById(R.id.edit);
		editText = (EditText) findViewById(R.id.search_tag);
		buttonDone = (ImageButton) findViewById(R.id.done_button);
		
		// The row and the done button carry the listeners declared below, which start and finish
		// an edit.
		main.setOnClickListener(this.mainOnClickListener);
		buttonDone.setOnClickListener(this.confirmListener);
	}

	public void setTagModel(Tag model, float pixelDensity) {
		this.tag = model;
		// The padding is scaled from 15 units by the density, so a density of 2.0 gives 30 pixels
		// on each side.
		int textPadding = (int) (15.0F * pixelDensity);
		if (model instanceof ExpenseTag) {
			ribbon.setImageDrawable(getResources().getDrawable(R.drawable.ribbon_red));
			editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.seletor_layer_edittext_red));
			// The padding is applied after the background because setting a background drawable
			// can replace the view's padding.
			editText.setPadding(textPadding, textPadding, textPadding, textPadding);
			buttonDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_background));
		} else {
			ribbon.setImageDrawable(getResources().getDrawable(R.drawable.ribbon_green));
			editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.seletor_layer_edittext_green));
			editText.setPadding(textPadding, textPadding, textPadding, textPadding);
			buttonDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_background_green));
		}
		tagName.setText(model.name);
		tagValue.setText(String.valueOf(model.count_entries));
	}

	public Tag getTagModel() {
		return this.tag;
	}

	public void open() {
		// 8 is View.GONE and 0 is View.VISIBLE, so the display row and ribbon are swapped out for
		// the editor, which starts with the current name.
		main.setVisibility(8);
		ribbon.setVisibility(8);
		edit.setVisibility(0);
		editText.setText(tag.name);
		edit.requestFocus();
	}

	public void close() {
		edit.setVisibility(8);
		main.setVisibility(0);
		ribbon.setVisibility(0);
		// The editor text is reset to the saved name, so unconfirmed typing is discarded.
		editText.setText(tag.name);
	}

	private View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String tagName = editText.getText().toString().trim();
			try {
				Tag tagModel = tag.findByName(tagName);
				// A match on the same id means the name is unchanged or belongs to this tag, so it
				// is sent into the rename path like a name not found; any other match is a clash
				// with another tag and only shows an error.
				if (tagModel.id == tag.id) {
					throw new NoRecordsFoundException();
				} else {
					CustomMessageDialog.ShowError(v.getContext(), v.getContext().getString(R.string.messagebox_ivalid_tag), v.getContext().getString(R.string.messagebox_invalid_tag_message));
				}
			} catch (NoRecordsFoundException e) {
				// The old name is kept so it can be restored if saving fails, leaving the model
				// unchanged in that case.
				String previousName = tag.name;
				tag.name = tagName;
				try {
					ClientSyncAdapter adapter = new ClientAdapterFactory().createAdapter(tag);
					adapter.update();
					close();
					// The subclass hook runs only after a successful save and after the editor has
					// closed.
					onTagListItemUpdate(TagListItem.this);
				} catch (SaveException se) {
					tag.name = previousName;
					CustomMessageDialog.ShowError(v.getContext(), v.getContext().getString(R.string.messagebox_ivalid_tag), v.getContext().getString(R.string.messagebox_invalid_tag_message));
				}
			}

		}
	};
	private View.OnClickListener mainOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The subclass is told about the tap before this row opens its own editor.
			onTagListItemClick(TagListItem.this);
			open();
		}
	};

	protected abstract void onTagListItemClick(TagListItem mainListItem);

	protected abstract void onTagListItemUpdate(TagListItem mainListItem);

}
