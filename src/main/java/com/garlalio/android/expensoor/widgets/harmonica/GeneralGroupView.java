/*
 * A HarmonicaGroupView header that shows an icon slot, a title, a value label filled from a
 * GroupViewLabelAdapter, add and search buttons and an expand arrow. inflateView picks the default
 * layout and points rootView at this view, and init then finds the child views from rootView, so
 * inflateView must have run before init. The colour setters resolve colour resources and tint the
 * title, the label and the button drawables. expand and collapse swap the arrow image to match the
 * state.
 */
package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.garlalio.android.expensoor.R;
import app.util2.Helpers;
import com.garlalio.android.expensoor.utils.UiHelper;

public class GeneralGroupView extends HarmonicaGroupView {

    private View rootView;
    private FrameLayout lIcon;
    private TextView tvTitle;
    protected TextView tvValue;
    private ImageButton ibAdd;
    private ImageButton ibSearch;
    private ImageView ivExpand;

    private String title;

    private GroupViewLabelAdapter labelAdapter;
    /**
     * Only stored by the colour setters and never applied to a view in this class; it is protected
     * so subclasses can read it.
     */
    protected int iconColor;

    public GeneralGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the title is read because setTitle writes into tvTitle, which init looks up.
        init();

        // The title is read from styled attribute index 3, and recycle sits in finally so the
        // TypedArray is released even if setTitle throws.
        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.HarmonicaGroupView_General, 0, 0);

        try {
            String title = attributes.getString(3);
            setTitle(title);
        } finally {

            attributes.recycle();
        }
    }

    public GeneralGroupView(Context context, String title, int bgColor, View drawable,
                            GroupViewLabelAdapter labelAdapter) {

        super(context);
        // init must follow super(context) and come before the setters below, which all need the
        // child views it finds; a null drawable leaves the icon slot empty.
        init();

        setLabelAdapter(labelAdapter);
        setTitle(title);
        setBackgroundColorResId(bgColor);
        setIcon(drawable);
    }

    @Override
    protected void inflateView() {
        // A zero layout means none was chosen, so the default group layout is used; a layout set
        // before this runs is kept.
        if (layout == 0) {
            layout = R.layout.view_harmonica_group;
        }
        super.inflateView();
        // init searches from rootView, so it must be set here before init is called.
        rootView = this;
    }

    private void init() {
        // These lookups throw a NullPointerException if rootView is still unset. A view missing
        // from the layout leaves its field null, which is why several setters below check for
        // null.
        lIcon = (FrameLayout) rootView.findViewById(R.id.lIcon);
        tvTitle = (TextView) rootView.findViewById(R.id.harmonicaGroupTitle);
        tvValue = (TextView) rootView.findViewById(R.id.harmonicaGroupValue);
        ibAdd = (ImageButton) rootView.findViewById(R.id.btnAdd);
        ibSearch = (ImageButton) rootView.findViewById(R.id.btnSearch);
        ivExpand = (ImageView) rootView.findViewById(R.id.ivExpand);
        // An existing background must be a ColorDrawable or the cast throws; its colour is applied
        // again as a ripple drawable.
        if (getBackground() != null)
            setCustomBackground(((ColorDrawable) getBackground()).getColor());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(getTitle());
    }

    public void setTitleTextColor(Context context, @ColorRes int colorResId) {
        setTitleTextColor(ContextCompat.getColor(context, colorResId));
    }

    public void setTitleTextColor(@ColorInt int color) {
        tvTitle.setTextColor(color);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvValue() {
        return tvValue;
    }

    public void setBackgroundColorResId(int colorResId) {
        setCustomBackground(colorResId);
    }

    public void setIcon(View icon) {
        // Each call adds one more child to the icon frame and keeps the earlier ones; a null icon
        // or missing frame makes it a no-op.
        if(icon == null) return;
        if(lIcon == null) return;
        lIcon.addView(icon);
    }

    public void setOnAddButtonClickListener(OnClickListener listener) {
        ibAdd.setOnClickListener(listener);
    }

    public void setAddButtonContentDescription(String contentDescription) {
        ibAdd.setContentDescription(contentDescription);
    }

    public void setOnSearchButtonClickListener(OnClickListener listener) {
        if(ibSearch == null){
            return;
        }
        ibSearch.setOnClickListener(listener);
    }

    public void setAddButtonVisibility( boolean visible){
        if(ibAdd == null) return;
        // GONE collapses the button's space, unlike the label and arrow setters, which use
        // INVISIBLE and keep it.
        int visibility = visible ? View.VISIBLE : View.GONE;
        ibAdd.setVisibility(visibility);
    }

    public void setAddButtonColor(Context context, @ColorRes int colorResId){
        if(ibAdd == null) return;
        Drawable d = ibAdd.getDrawable();
        UiHelper.changeDrawableColor(d, ContextCompat.getColor(context, colorResId));
    }

    public void setSearchButtonVisibility( boolean visible){
        if(ibSearch == null) return;
        int visibility = visible ? View.VISIBLE : View.GONE;
        ibSearch.setVisibility(visibility);
    }

    public void setSearchButtonColor(Context context, @ColorRes int colorResId){
        if(ibSearch == null) return;
        Drawable d = ibSearch.getDrawable();
        UiHelper.changeDrawableColor(d, ContextCompat.getColor(context, colorResId));
    }

    public void setLabelVisibility(boolean visible){
        tvValue.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLabelColor(Context context, @ColorRes int colorResId){
        if(tvValue == null) return;
        tvValue.setTextColor(ContextCompat.getColor(context, colorResId));
    }

    public void setGroupIconColor(Context context, @ColorRes int colorResId){
        // Only stores the resolved colour; no icon is tinted here.
        iconColor = ContextCompat.getColor(context, colorResId);
    }

    public void setExpandVisibility(boolean visible){
        ivExpand.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void refreshLabel() {
        // Pulls fresh text from the label adapter on every call.
        tvValue.setText(getLabel());
    }

    public void setLabelAdapter(GroupViewLabelAdapter labelAdapter) {
        this.labelAdapter = labelAdapter;
    }

    /**
     * Applies one colour resource to the title, both buttons, the value label and the stored icon
     * colour; the expand arrow is not tinted.
     */
    public void setItemsColor(Context context, @ColorRes int colorResId){
        setTitleTextColor(context, colorResId);
        setAddButtonColor(context, colorResId);
        setSearchButtonColor(context, colorResId);
        setLabelColor(context, colorResId);
        setGroupIconColor(context, colorResId);
    }

    public void setNonEditable(HarmonicaViewItem item) {
        // Disables both the given item and this group, puts the adapter's label in the title and
        // hides the value label. In night mode it stops after that and keeps the current colours.
        // Otherwise a transparent background replaces the ripple, and the title and the add,
        // search and expand drawables get the resolved text colour.
        item.setDisabled(true);
        setDisabled(true);
        tvTitle.setText(getLabel());
        tvValue.setVisibility(INVISIBLE);

        if(UiHelper.isInNightMode(getContext()))
            return;
        @ColorInt int textColorRes = UiHelper.isInNightMode(getContext()) ? ContextCompat.getColor(getContext(), R.color.light) : ContextCompat.getColor(getContext(), R.color.black);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tvTitle.setTextColor(textColorRes);
        UiHelper.changeDrawableColor(ibAdd.getDrawable(), textColorRes);
        UiHelper.changeDrawableColor(ibSearch.getDrawable(), textColorRes);
        UiHelper.changeDrawableColor(ivExpand.getDrawable(), textColorRes);
    }

    @Override
    public boolean expand() {
        // super.expand reports whether the group ended up expanded, and the arrow turns up only
        // then, so a refused expand leaves the arrow unchanged.
        boolean isExpanded = super.expand();
        if (isExpanded && ivExpand != null) {
            ivExpand.setImageResource(R.drawable.telbelia_2_icon_up);
        }

        return isExpanded;
    }

    @Override
    public void collapse() {
        super.collapse();

        // The arrow is reset to the down icon after every collapse call.
        if (ivExpand != null) {
            ivExpand.setImageResource(R.drawable.telbelia_2_icon_down);
        }
    }

    public String getLabel() {
        // Throws a NullPointerException if no adapter has been set, which also affects
        // refreshLabel and setNonEditable.
        return labelAdapter.getLabel();
    }

    private void setCustomBackground(int bgColor) {
        // Replaces any existing background with a ripple drawable built for bgColor; init and
        // setBackgroundColorResId both end here.
        Drawable d = Helpers.createRippleDrawable(getContext(), bgColor);
        setBackground(d);
    }
}
