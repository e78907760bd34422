package app.horizontal;

import android.view.View;
import android.widget.TextView;

import app.filter.FilterSource;

import events.KeyedListener;

/** One entry of a paged horizontal list: its row id and text, its state, and the view it is bound to. */
public final class HorizontalListItem implements KeyedListener {
    public final String key;
    public final CharSequence text;
    public final FilterSource source;
    public TextView view;
    public Integer textAppearance;
    public boolean selected;
    public boolean activated = true;
    public View.OnClickListener clickListener;

    public HorizontalListItem(String key, CharSequence text, FilterSource source) {
        this.key = key;
        this.text = text;
        this.source = source;
    }
}
