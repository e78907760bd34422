/*
 * Abstract header for an expandable harmonica group with a title, a value label, an icon slot, add
 * and search buttons and an expand arrow. initView chooses the layout and sets groupView, and
 * bindViews then looks up the children inside groupView, so initView must run first. The value
 * label text comes from the GroupViewLabelAdapter given to setLabelAdapter, through refreshLabel.
 * expand and collapse delegate to the parent class and then swap the arrow image to match.
 */
package app.ui.extras;

import com.garlalio.android.expensoor.widgets.harmonica.GroupViewLabelAdapter;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;

import app.pdf.ViewUtils;
import app.util2.Helpers;

public abstract class HarmonicaGroupViewBase extends HarmonicaGroupView {
    /**
     * Set to this view by initView; bindViews searches it for the child views.
     */
    public HarmonicaGroupViewBase groupView;
    public GroupViewLabelAdapter labelAdapter;
    public String title;
    public FrameLayout iconContainer;
    public TextView titleView;
    public TextView valueView;
    public ImageButton addButton;
    public ImageButton searchButton;
    public ImageView expandIcon;
    /**
     * Holds the resolved colour int, not the resource id, last applied by applyColor.
     */
    public int color;

    public HarmonicaGroupViewBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initView() {
        // The default layout is used only while layoutResId is still 0, so a layout id set earlier
        // is kept.
        if (layoutResId == 0) {
            layoutResId = R.layout.view_harmonica_group;
        }
        super.initView();
        groupView = this;
    }

    /**
     * A layout lacking one of these ids leaves that field null. setAddButtonVisibility, setIcon
     * and the search button setters return early on a null field, while the other setters have no
     * check.
     */
    public final void bindViews() {
        iconContainer = (FrameLayout) groupView.findViewById(R.id.lIcon);
        titleView = (TextView) groupView.findViewById(R.id.harmonicaGroupTitle);
        valueView = (TextView) groupView.findViewById(R.id.harmonicaGroupValue);
        addButton = (ImageButton) groupView.findViewById(R.id.btnAdd);
        searchButton = (ImageButton) groupView.findViewById(R.id.btnSearch);
        expandIcon = (ImageView) groupView.findViewById(R.id.ivExpand);

        // An existing background must be a ColorDrawable, or the cast throws ClassCastException.
        // That background is then replaced by a ripple drawable.
        if (getBackground() != null) {
            setCustomBackground(((ColorDrawable) getBackground()).getColor());
        }
    }

    public final void refreshLabel() {
        // This needs labelAdapter set through setLabelAdapter and valueView bound through
        // bindViews, or it throws NullPointerException.
        String label = getLabel();
        valueView.setText(label);
    }

    public final void applyColor(Context ctx, int colorResource) {
        // The title colour is set without a check, so titleView must already be bound. The buttons
        // and the value view are tinted only when bound.
        setTitleTextColor(ctx.getColor(colorResource));
        if (addButton != null) {
            ViewUtils.tintDrawable(addButton.getDrawable(), ctx.getColor(colorResource));
        }
        if (searchButton != null) {
            ViewUtils.tintDrawable(searchButton.getDrawable(), ctx.getColor(colorResource));
        }
        if (valueView != null) {
            valueView.setTextColor(ctx.getColor(colorResource));
        }

        this.color = ctx.getColor(colorResource);
    }

    public String getLabel() {
        return labelAdapter.getLabel();
    }

    public String getTitle() {
        return title;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public TextView getTvValue() {
        return valueView;
    }

    public void setAddButtonContentDescription(String description) {
        addButton.setContentDescription(description);
    }

    public void setAddButtonVisibility(boolean visible) {
        if (addButton == null) return;
        addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundColorResId(int colorResId) {
        setCustomBackground(colorResId);
    }

    private void setCustomBackground(int colorResId) {
        setBackground(Helpers.createRippleDrawable(getContext(), colorResId));
    }

    public void setExpandVisibility(boolean visible) {
        // INVISIBLE keeps the arrow's space in the layout, whereas the add and search buttons are
        // set to GONE and free theirs.
        expandIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIcon(View view) {
        if (view == null || iconContainer == null) return;
        // This appends rather than replaces, so a second call leaves both views in the container.
        iconContainer.addView(view);
    }

    public void setLabelAdapter(GroupViewLabelAdapter budgetAccountsTable) {
        labelAdapter = budgetAccountsTable;
    }

    public void setLabelVisibility(boolean visible) {
        valueView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setNonEditable(HarmonicaViewItem viewItem) {
        viewItem.setDisabled(true);
        setDisabled(true);
        // The label text moves into the title slot while the value view is hidden.
        titleView.setText(getLabel());
        valueView.setVisibility(View.INVISIBLE);

        // Recolouring runs only outside night mode. Inside this branch isNightMode is false, so
        // color resolves to R.color.black. The add button, search button and arrow must be bound
        // here, because their drawables are tinted without null checks.
        if (!ViewUtils.isNightMode(getContext())) {
            int color = ViewUtils.isNightMode(getContext())
                    ? getContext().getColor(R.color.light)
                    : getContext().getColor(R.color.black);
            setBackgroundColor(getContext().getColor(R.color.transparent));
            titleView.setTextColor(color);
            ViewUtils.tintDrawable(addButton.getDrawable(), color);
            ViewUtils.tintDrawable(searchButton.getDrawable(), color);
            ViewUtils.tintDrawable(expandIcon.getDrawable(), color);
        }
    }

    public void setOnAddButtonClickListener(OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }

    public void setOnSearchButtonClickListener(OnClickListener listener) {
        if (searchButton == null) return;
        searchButton.setOnClickListener(listener);
    }

    public void setSearchButtonVisibility(boolean visible) {
        if (searchButton == null) return;
        searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        this.title = title;
        // The title is stored first and then displayed through getTitle.
        titleView.setText(getTitle());
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public final boolean expand() {
        boolean isOpened = super.expand();
        // The arrow switches to the collapse image only when super.expand reports the group
        // opened; a false result leaves it unchanged.
        if (isOpened && expandIcon != null) {
            expandIcon.setImageResource(R.drawable.vic_collapse);
        }
        return isOpened;
    }

    @Override
    public final void collapse() {
        // Unlike expand, this resets the arrow to the expand image on every call, whatever the
        // group's prior state.
        super.collapse();
        if (expandIcon != null) {
            expandIcon.setImageResource(R.drawable.vic_expand);
        }
    }
}
