/*
 * Horizontal strip of six labelled text items, built in the constructor, for the extra sections of
 * the entry editor. After bindButtons, a tap first hides the keyboard. If the item was already
 * selected, the tap closes the panel; otherwise it selects that item alone and asks eventListener
 * to open its section by index. Callers set the has* flags and call refresh to bold the items
 * holding a value and to enable the currency item.
 */
package com.garlalio.android.expensoor.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core2.Holder;
import app.ui.widgets.ToolbarListener;
import ui.RecordType;

/**
 * The row of extras under the entry editor: location, description, repeat, reminder, photo and
 * currency. Tapping an item opens its section through the event listener; tapping the selected
 * item again closes it. The has* flags mark the items that already hold a value.
 */
public class BottomToolbar extends LinearLayout {
    /**
     * Each constant is both an index into items and LABELS and the section number passed to
     * openSection.
     */
    public static final int LOCATION = 0;
    public static final int DESCRIPTION = 1;
    public static final int REPEAT = 2;
    public static final int REMINDER = 3;
    public static final int PHOTO = 4;
    public static final int CURRENCY = 5;
    private static final String[] LABELS = {"Location", "Notes", "Repeat", "Reminder", "Photo", "Currency"};

    public boolean hasTransferAccount;
    public boolean hasAmount;
    public boolean hasCurrencies;
    public boolean hasRepeat;
    public boolean hasNotes;
    public TextView selectedItem;
    public ToolbarListener listener;
    public RecordType entryType;
    public Holder eventListener;
    private final TextView[] items = new TextView[LABELS.length];

    public BottomToolbar(Context context) {
        this(context, null);
    }

    public BottomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LABELS.length; i++) {
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            // 8 dp in pixels; at density 2 this is 16 px.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            items[i] = item;
            // Zero width with weight 1 makes the visible items share the row equally.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setEntryType(RecordType type) {
        this.entryType = type;
    }

    public void setOnBottomToolbarEventListener(Holder listener) {
        this.eventListener = listener;
    }

    /** Marks the items that hold a value; the currency item needs an amount to convert. */
    public void refresh() {
        // Slots follow the index constants; location, reminder and photo are never bold.
        boolean[] filled = {false, hasNotes, hasRepeat, false, false, hasCurrencies};
        for (int i = 0; i < items.length; i++) {
            items[i].setTypeface(null, filled[i] ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Currency stays disabled unless an amount or a transfer account is present.
        items[CURRENCY].setEnabled(hasAmount || hasTransferAccount);
    }

    /**
     * The constructor sets no click listeners, so items do nothing until this is called.
     */
    public void bindButtons() {
        for (int i = 0; i < items.length; i++) {
            final int section = i;
            items[i].setOnClickListener(v -> onItemClicked(section));
        }
    }

    private void onItemClicked(int section) {
        TextView item = items[section];
        resetInput();
        if (selectedItem == item) {
            resetState();
            selectedItem = null;
            if (eventListener != null) {
                // A second tap on the selected item deselects everything and closes the panel.
                eventListener.closePanel(false);
            }
            return;
        }
        // Clearing all items first keeps a single item selected.
        resetState();
        selectedItem = item;
        item.setSelected(true);
        // Income uses one colour, every other type another.
        item.setTextColor(entryType == RecordType.INCOME ? 0xFF2E7D32 : 0xFFC62828);
        if (eventListener != null) {
            eventListener.openSection(section);
        }
    }

    public void hideItem(int index) {
        // GONE frees the item's share of the row for the remaining items.
        items[index].setVisibility(View.GONE);
    }

    /** Hides the soft keyboard that an open section may have shown. */
    public void resetInput() {
        // Prefers a focused view inside the toolbar, then any in the window; with none, the
        // toolbar's own window token is used.
        View focused = findFocus() != null ? findFocus() : getRootView().findFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focused != null ? focused.getWindowToken() : getWindowToken(), 0);
        }
    }

    /** Shows every item unselected. */
    public void resetState() {
        for (TextView item : items) {
            item.setSelected(false);
            item.setTextColor(0xFF757575);
        }
    }
}
