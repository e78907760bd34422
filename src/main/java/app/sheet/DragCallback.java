/*
 * Drives the drag of a Material bottom sheet (kind 0) or side sheet (any other kind) for a drag
 * helper, through one callback class whose every method branches on kind. A touch is captured only
 * on the sheet's own view and only when the behavior allows it. Each move is clamped to the
 * sheet's axis and reported as a slide. On release a target state is chosen from velocity and
 * position, and settling starts. The behavior's internal fields are read and written through the
 * BottomSheetAccess and SideSheetAccess accessors.
 */
package app.sheet;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetAccess;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.sidesheet.SideSheetCallback;

import drag.DragHelperCallback;
import errors.ErrorDialogHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import util.CurrencyTextUtils;

public final class DragCallback extends DragHelperCallback {
    /**
     * Holds either a BottomSheetBehavior (kind 0) or a SideSheetBehavior, and every method casts
     * it by kind, so a kind that doesn't match the behavior's type throws ClassCastException on
     * the first callback.
     */
    public final CoordinatorLayout.Behavior sheetBehavior;
    /**
     * 0 selects the bottom-sheet branches. horizontalDragRange tests for 1 itself, so a kind other
     * than 0 or 1 takes the side-sheet branches everywhere except there.
     */
    public final int kind;

    public DragCallback(CoordinatorLayout.Behavior bottomSheetCallback, int kind) {
        this.kind = kind;
        sheetBehavior = bottomSheetCallback;
    }

    @Override
    public final boolean canCapture(View view, int pointerId) {
        switch (kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                int state = BottomSheetAccess.state(bottomSheetBehavior);
                // No capture while the state is 1 or a scrolling child is being touched.
                if (state != 1 && !BottomSheetAccess.touchingScrollingChild(bottomSheetBehavior)) {
                    // When the sheet is in state 3 and this pointer is the behavior's active
                    // pointer, a nested scrolling child that can still scroll up refuses the
                    // capture, so the gesture scrolls the content instead of moving the sheet.
                    if (state == 3 && BottomSheetAccess.activePointerId(bottomSheetBehavior) == pointerId) {
                        View scrollingChild = null;
                        // The scrolling child comes from the nested scrolling reference, otherwise from the
                        // first of the nested scrolling references. A cleared or absent reference leaves it null,
                        // and the check below is skipped.
                        if (bottomSheetBehavior.isNestedScrollingCheckEnabled()) {
                            Reference reference = BottomSheetAccess.nestedScrollingChildRef(bottomSheetBehavior);
                            if (reference != null) {
                                scrollingChild = (View) reference.get();
                            }
                        } else {
                            ArrayList arrayList = BottomSheetAccess.nestedScrollingChildRefs(bottomSheetBehavior);
                            if (!arrayList.isEmpty()) {
                                scrollingChild = (View) ((WeakReference) arrayList.get(0)).get();
                            }
                        }
                        if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    SystemClock.uptimeMillis();
                    Reference reference = BottomSheetAccess.viewRef(bottomSheetBehavior);
                    // Only the view held by viewRef is captured. A cleared reference refuses every view.
                    return reference != null && reference.get() == view;
                }
                return false;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                int state = sideSheetBehavior.getState();
                // The side sheet refuses capture only in state 1; it has no nested-scroll check.
                if (state == 1) {
                    return false;
                }
                Reference reference = SideSheetAccess.viewRef(sideSheetBehavior);
                return reference != null && reference.get() == view;
            }
        }
    }

    @Override
    public final int clampHorizontal(View view, int viewLeft) {
        switch (kind) {
            case 0:
                // A bottom sheet never moves sideways, so the proposed viewLeft is ignored and the
                // current left is kept.
                return view.getLeft();
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                // The side sheet's left is kept between the delegate's min and max positions.
                return CurrencyTextUtils.clamp(viewLeft, SideSheetAccess.minViewPositionHorizontal(sideSheetBehavior), SideSheetAccess.maxViewPositionHorizontal(sideSheetBehavior));
        }
    }

    @Override
    public final int clampVertical(View view, int top, int dy) {
        switch (kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                // top is clamped between the expanded offset and verticalDragRange(), which is the parent height when hideable and
                // the collapsed offset otherwise.
                return CurrencyTextUtils.clamp(top, bottomSheetBehavior.getExpandedOffset(), verticalDragRange());
            }
            default:
                // A side sheet never moves vertically, so the proposed top is ignored.
                return view.getTop();
        }
    }

    @Override
    public int horizontalDragRange(View view) {
        switch (kind) {
            // Only kind 1 gets the side-sheet range; kinds 0 and above 1 fall through to the
            // superclass.
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                // The horizontal range is the child width plus the inner margin.
                return SideSheetAccess.childWidth(sideSheetBehavior) + SideSheetAccess.innerMargin(sideSheetBehavior);
            default:
                return super.horizontalDragRange(view);
        }
    }

    @Override
    public int verticalDragRange() {
        switch (kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                // For example, with a parent height of 2000 and a collapsed offset of 1400, a
                // hideable sheet can be dragged down to 2000 and a non-hideable one only to 1400.
                return bottomSheetBehavior.isHideable() ? BottomSheetAccess.parentHeight(bottomSheetBehavior) : BottomSheetAccess.collapsedOffset(bottomSheetBehavior);
            default:
                return super.verticalDragRange();
        }
    }

    @Override
    public final void onDragStateChanged(int state) {
        switch (kind) {
            case 0: {
                // Only drag state 1 is acted on, and a behavior with dragging disabled keeps its
                // current state; every other drag state is ignored here.
                if (state == 1) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                    if (bottomSheetBehavior.isDraggable()) {
                        BottomSheetAccess.setStateInternal(bottomSheetBehavior, 1);
                    }
                }
                return;
            }
            default: {
                if (state == 1) {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                    if (sideSheetBehavior.isDraggable()) {
                        SideSheetAccess.setStateInternal(sideSheetBehavior, 1);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onPositionChanged(View view, int left, int top, int dx, int dy) {
        switch (kind) {
            case 0:
                // The new top is passed on, and the behavior's own dispatch turns it into slide
                // callbacks.
                BottomSheetAccess.dispatchOnSlide((BottomSheetBehavior) sheetBehavior, top);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                View sheet = null;
                sheet = sideSheetBehavior.getCoplanarSiblingView();
                if (sheet != null) {
                    // The sibling's margin parameters are changed in place from the sheet's
                    // current left and right, and then set back, so the view applies the new
                    // margins on its next layout.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
                    if (layoutParams != null) {
                        SideSheetAccess.updateCoplanarSiblingLayoutParams(sideSheetBehavior, layoutParams, view.getLeft(), view.getRight());
                        sheet.setLayoutParams(layoutParams);
                    }
                }
                // The slide offset is worked out once and handed to every registered callback, and
                // not at all when no callback is registered.
                if (!SideSheetAccess.callbacks(sideSheetBehavior).isEmpty()) {
                    float slideOffset = SideSheetAccess.calculateSlideOffset(sideSheetBehavior, left);
                    Iterator iterator = SideSheetAccess.callbacks(sideSheetBehavior).iterator();
                    while (iterator.hasNext()) {
                        ((SideSheetCallback) iterator.next()).onSlide(view, slideOffset);
                    }
                }
                return;
        }
    }

    @Override
    public final void onReleased(View releasedChild, float xVelocity, float yVelocity) {
        switch (kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                // Each branch below assigns targetState, so the bottom sheet always settles to 3,
                // 4, 5 or 6.
                int targetState = 6;

                // Negative yVelocity means an upward fling. It gives 3 when fitting to contents. Otherwise it
                // gives 6 when the top sits below the half-expanded offset, else 3.
                if (yVelocity < 0.0F)
                    if (bottomSheetBehavior.isFitToContents()) {
                        targetState = 3;
                    } else {
                        int currentTop = releasedChild.getTop();
                        SystemClock.uptimeMillis();
                        if (currentTop > BottomSheetAccess.halfExpandedOffset(bottomSheetBehavior)) {
                            targetState = 6;
                        } else {
                            targetState = 3;
                        }
                    }
                else if (bottomSheetBehavior.isHideable() && BottomSheetAccess.shouldHide(bottomSheetBehavior, releasedChild, yVelocity)) {
                    // Mostly vertical and faster than the significant velocity gives 5. Otherwise a top past the midpoint
                    // of the expanded offset and parent height also gives 5. For example, with 100 and 1000 the midpoint
                    // is 550, so a top of 600 gives 5.
                    if (Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > bottomSheetBehavior.getSignificantVelocityThreshold()) {
                        targetState = 5;
                    } else {
                        int currentTop = releasedChild.getTop();
                        if (currentTop <= (bottomSheetBehavior.getExpandedOffset() + BottomSheetAccess.parentHeight(bottomSheetBehavior)) / 2) {
                            // When fitting to contents this is always 3. Otherwise the nearer of
                            // the expanded and half-expanded offsets wins: with 100 and 500, a top
                            // of 250 is 150 from expanded and 250 from half-expanded, so it gives
                            // 3.
                            if (bottomSheetBehavior.isFitToContents() || Math.abs(releasedChild.getTop() - bottomSheetBehavior.getExpandedOffset()) < Math.abs(releasedChild.getTop() - BottomSheetAccess.halfExpandedOffset(bottomSheetBehavior))) {
                                targetState = 3;
                            } else {
                                targetState = 6;
                            }
                        } else {
                            targetState = 5;
                        }
                    }
                } else if (yVelocity == 0.0F || Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    int currentTop = releasedChild.getTop();
                    if (bottomSheetBehavior.isFitToContents()) {
                        // For example, with a fit-to-contents offset of 200 and a collapsed offset
                        // of 1200, a top of 800 is 600 and 400 away, so it gives 4.
                        if (Math.abs(currentTop - BottomSheetAccess.fitToContentsOffset(bottomSheetBehavior)) < Math.abs(currentTop - BottomSheetAccess.collapsedOffset(bottomSheetBehavior))) {
                            targetState = 3;
                        } else {
                            targetState = 4;
                        }
                    } else if (currentTop < BottomSheetAccess.halfExpandedOffset(bottomSheetBehavior)) {
                        // Above the half-expanded offset, the top itself (its distance from 0) is compared with its
                        // distance to the collapsed offset. For example, a top of 400 with 900 gives 3.
                        if (currentTop < Math.abs(currentTop - BottomSheetAccess.collapsedOffset(bottomSheetBehavior))) {
                            targetState = 3;
                        } else {
                            targetState = 6;
                        }
                    } else {
                        // For example, with half-expanded at 500 and collapsed at 1200, a top of
                        // 700 is 200 and 500 away, so it gives 6.
                        if (Math.abs(currentTop - BottomSheetAccess.halfExpandedOffset(bottomSheetBehavior)) < Math.abs(currentTop - BottomSheetAccess.collapsedOffset(bottomSheetBehavior))) {
                            targetState = 6;
                        } else {
                            targetState = 4;
                        }
                    }
                } else {
                    // A downward fling gives 4 unless not fitting to contents and the top is nearer half-expanded than collapsed.
                    int currentTop = releasedChild.getTop();
                    // For example, with half-expanded at 500 and collapsed at 1200, a top of 800
                    // is 300 and 400 away, so it gives 6 when not fitting to contents.
                    if (!bottomSheetBehavior.isFitToContents() && Math.abs(currentTop - BottomSheetAccess.halfExpandedOffset(bottomSheetBehavior)) < Math.abs(currentTop - BottomSheetAccess.collapsedOffset(bottomSheetBehavior))) {
                        targetState = 6;
                    } else {
                        targetState = 4;
                    }
                }
                BottomSheetAccess.startSettling(bottomSheetBehavior, releasedChild, targetState, true);
                return;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                int targetState;
                // Expanding outwards decides first and gives 3. When the sheet should hide, the result is 3
                // only if the swipe is not significant and the release is not close to the inner edge.
                if (SideSheetAccess.isExpandingOutwards(sideSheetBehavior, xVelocity)) {
                    targetState = 3;
                } else if (SideSheetAccess.shouldHide(sideSheetBehavior, releasedChild, xVelocity)) {
                    if (!SideSheetAccess.isSwipeSignificant(sideSheetBehavior, xVelocity, yVelocity) && !SideSheetAccess.isReleasedCloseToInnerEdge(sideSheetBehavior, releasedChild)) {
                        targetState = 3;
                    } else {
                        targetState = 5;
                    }
                } else if (xVelocity == 0.0F || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                    int currentLeft = releasedChild.getLeft();
                    // The nearer of the expanded and hidden offsets wins: with 400 and 1000, a
                    // left of 600 is 200 and 400 away, so it gives 3.
                    if (Math.abs(currentLeft - SideSheetAccess.expandedOffset(sideSheetBehavior)) < Math.abs(currentLeft - SideSheetAccess.hiddenOffset(sideSheetBehavior))) {
                        targetState = 3;
                    } else {
                        targetState = 5;
                    }
                } else {
                    // A mostly horizontal fling that isn't outwards hides the sheet.
                    targetState = 5;
                }
                // The side sheet only ever settles to 3 or 5.
                SideSheetAccess.startSettling(sideSheetBehavior, releasedChild, targetState, true);
                return;
            }
        }
    }
}
