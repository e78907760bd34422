package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.ui.extras.Initializable;

/**
 * Header of a harmonica item. Subclasses choose the header layout (layout or layoutResId) in one
 * of the hooks inflateView, initView or initLayout; the base inflates it into this view. expand
 * and collapse report the state to the listeners as 1 (expanded) or 2 (collapsed).
 */
public class HarmonicaGroupView extends LinearLayout {
    public enum State { EXPANDED, COLLAPSED }

    public interface OnStateChanged {
        void onStateChanged(State state);
    }

    protected int layout;
    public int layoutResId;
    public final ArrayList<Initializable> listeners = new ArrayList<>();
    private OnStateChanged onStateChanged;
    private boolean expanded;
    private boolean disabled;

    public HarmonicaGroupView(Context context) {
        this(context, null);
    }

    public HarmonicaGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflateView();
    }

    protected void inflateView() {
        initView();
    }

    public void initView() {
        initLayout();
    }

    public void initLayout() {
        int resId = layoutResId != 0 ? layoutResId : layout;
        if (resId != 0) {
            LayoutInflater.from(getContext()).inflate(resId, this, true);
        }
    }

    /** Opens the group; false when it is disabled or already open. */
    public boolean expand() {
        if (disabled || expanded) {
            return false;
        }
        expanded = true;
        notifyState();
        return true;
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            notifyState();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        setClickable(!disabled);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setOnStateChanged(OnStateChanged onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    private void notifyState() {
        for (Initializable listener : new ArrayList<>(listeners)) {
            listener.apply(expanded ? 1 : 2);
        }
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(expanded ? State.EXPANDED : State.COLLAPSED);
        }
    }
}
