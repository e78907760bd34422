/*
 * Header row for a date group in a harmonica list, showing a day number badge, a title and a
 * value. The constructor inflates its layout into itself, binds the three text views, tints the
 * badge, stores the label provider and applies the title and a ripple background, in that order.
 * After construction the setters write straight to the bound views. getLabel delegates to the
 * injected TaggedDispatcher.
 */
package app.ui.extras;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView;

import app.core.TaggedDispatcher;
import app.util2.Helpers;

public final class HarmonicaDateView extends HarmonicaGroupView {

    public final TextView dayNumberView;
    public final TextView titleView;
    public final TextView valueView;

    public final TaggedDispatcher labelProvider;

    public String title;

    public HarmonicaDateView(Context context, String title, TaggedDispatcher labelProvider) {
        super(context, null);

        LayoutInflater vi = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout becomes this view's child and the call returns this
        // view itself. The lookups below therefore search this view's own tree.
        View view = vi.inflate(R.layout.view_harmonica_group_date, this, true);

        dayNumberView = (TextView) view.findViewById(R.id.tvDayNumber);
        titleView = (TextView) view.findViewById(R.id.harmonicaGroupTitle);
        valueView = (TextView) view.findViewById(R.id.harmonicaGroupValue);

        // getDrawable may return null, hence the check. The SRC_IN filter recolours the shape to
        // the light colour while keeping its outline.
        Drawable drawable = getResources().getDrawable(R.drawable.budget_icon_shape_solid_week);
        if (drawable != null)
            drawable.setColorFilter(getResources().getColor(R.color.light), PorterDuff.Mode.SRC_IN);

        //noinspection deprecation
        dayNumberView.setBackgroundDrawable(drawable);
        this.labelProvider = labelProvider;
        // This must follow the view lookups, because setTitle writes to titleView.
        this.setTitle(title);

        // Replaces the default background with the ripple built by Helpers for resource id 0.
        setBackgroundColorResId(0);
    }

    public void setDay(String day) {
        dayNumberView.setText(day);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(getTitle());
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setBackgroundColorResId(int colorResId) {
        setCustomBackground(colorResId);
    }

    private void setCustomBackground(int colorResId) {
        setBackgroundDrawable(Helpers.createRippleDrawable(getContext(), colorResId));
    }

    public String getLabel() {
        return labelProvider.getLabel();
    }

    public String getTitle() {
        return title;
    }
}
