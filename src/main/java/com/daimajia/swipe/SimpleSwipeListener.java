package com.daimajia.swipe;

/** A SwipeListener that ignores every event; subclasses override the ones they need. */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
