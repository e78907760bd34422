/*
 * Spinner adapter whose styling depends on mode. Modes 0 to 2 draw both the closed view and the
 * drop-down rows on white and set the closed view's text size to 20. Mode 3, set by the array
 * constructor, keeps default rendering but reports stable ids. Any other mode falls back to plain
 * ArrayAdapter behaviour.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class SpinnerArrayAdapter extends ArrayAdapter<Object> {

    public final int mode;

    public SpinnerArrayAdapter(Context c, int simplesSpinnerItem, int spinnerViewItem,
                               Object[] options) {

        super(c, simplesSpinnerItem, spinnerViewItem, options);
        // The array constructor always selects mode 3 and forwards both the layout id and the
        // TextView id to ArrayAdapter.
        mode = 3;
    }

    public SpinnerArrayAdapter(Context c, int viewId, List o,int mode) {
        super(c,viewId,o);
        this.mode=mode;
    }


    @Override
    public View getDropDownView(int position, View v, ViewGroup p) {
        switch (mode) {
            case 0:
                v = super.getDropDownView(position, v, p);
                v.setBackgroundColor(Color.WHITE);
                return v;

            case 1:
                v = super.getDropDownView(position, v, p);
                v.setBackgroundColor(Color.WHITE);
                return v;

            case 2:
                v = super.getDropDownView(position, v, p);
                v.setBackgroundColor(Color.WHITE);
                return v;
        }
        v = super.getDropDownView(position, v, p);

        return v;
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 3:
                // Returning the position matches ArrayAdapter's default; it pairs with
                // hasStableIds returning true in this mode.
                return position;

        }
        return super.getItemId(position);
    }

    @Override
    public View getView(int i, View v, ViewGroup p) {
        switch (mode) {
            case 0:
                v = super.getView(i, v, p);
                v.setBackgroundColor(Color.WHITE);
                // The cast requires the item layout's root to be a TextView; setTextSize with a
                // float is in scaled sp units.
                TextView tv = (TextView) v;
                tv.setTextSize(20f);

                return tv;

            case 1:
                v = super.getView(i, v, p);
                v.setBackgroundColor(Color.WHITE);
                tv = (TextView) v;
                tv.setTextSize(20f);

                return tv;


            case 2:
                v = super.getView(i, v, p);
                v.setBackgroundColor(Color.WHITE);
                tv = (TextView) v;
                tv.setTextSize(20f);

                return tv;

        }
        v = super.getView(i, v, p);

        return v;
    }

    @Override
    public boolean hasStableIds() {
        switch (mode) {
            case 3:
                // Stable ids are reported only in mode 3, where each id is the item's position.
                return true;

        }
        return super.hasStableIds();
    }
}
