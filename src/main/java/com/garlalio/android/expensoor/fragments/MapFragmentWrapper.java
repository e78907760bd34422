/*
 * Map fragment that lays a transparent full-size FrameLayout over its own view, so that layer sees
 * every touch first. It calls a listener on press and on release. While mapFixed is true, which is
 * the default, it consumes all touches so the map does not move.
 */
package com.garlalio.android.expensoor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class MapFragmentWrapper extends SupportMapFragment{

    private OnTouchListener mListener;
    private View layout;
    /**
     * Starts true, so the map ignores gestures until setMapFixed(false) is called.
     */
    private boolean mapFixed = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The returned view is cast to ViewGroup below; if super returned any other view type,
        // that cast would throw ClassCastException.
        layout = super.onCreateView(inflater, container, savedInstanceState);

        TouchableWrapper frameLayout = new TouchableWrapper(this.getActivity());

        // Transparent so the map stays visible. It is added last, so it is drawn on top and
        // receives touches before the map.
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public View getLayout() {
        return layout;
    }

    public boolean isMapFixed() {
        return mapFixed;
    }

    public void setMapFixed(boolean mapFixed) {
        this.mapFixed = mapFixed;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    /**
     * Inner, non-static class: it reads the outer mListener and mapFixed on each event, so changes
     * take effect from the next touch.
     */
    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        /**
         * When the map is not fixed, the overlay has no children and is not clickable, so its
         * super call normally returns false and the parent passes the event on to the map view
         * beneath.
         */
        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
            // Only press and release reach the listener, so a tap calls it twice and moves call it
            // never.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mListener != null) {
                        mListener.onTouch();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (mListener != null) {
                        mListener.onTouch();
                    }
                    break;
            }

            // While the map is fixed, touch events are consumed here and never reach the map
            return mapFixed || super.dispatchTouchEvent(event);
        }
    }
}
