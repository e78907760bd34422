package app.sheet;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import coordinator.ChildBehavior;
import drag.DragHelperCallback;
import errors.ErrorDialogHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import util.CurrencyTextUtils;

/**
 * Drag rules for a bottom sheet when kind is 0, and for a side sheet otherwise. kind must match
 * the class of sheetBehavior.
 */
public final class DragCallback extends DragHelperCallback {
    public final ChildBehavior sheetBehavior;
    public final int kind;

    public DragCallback(ChildBehavior bottomSheetCallback, int kind) {
        this.kind = kind;
        sheetBehavior = bottomSheetCallback;
    }

    @Override
    public final boolean canCapture(View view, int pointerId) {
        switch (kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                int state = bottomSheetBehavior.P;
                // No capture while P is 1 or f0 is set.
                if (state != 1 && !bottomSheetBehavior.f0) {
                    if (state == 3 && bottomSheetBehavior.c0 == pointerId) {
                        View scrollingChild = null;
                        // The scrolling child comes from e0 when e is set, otherwise from the
                        // first weak reference in Z. A cleared or absent reference leaves it null,
                        // and the check below is skipped.
                        if (bottomSheetBehavior.e) {
                            Reference reference = bottomSheetBehavior.e0;
                            if (reference != null) {
                                scrollingChild = (View) reference.get();
                            }
                        } else {
                            ArrayList arrayList = bottomSheetBehavior.Z;
                            if (!arrayList.isEmpty()) {
                                scrollingChild = (View) ((WeakReference) arrayList.get(0)).get();
                            }
                        }
                        // canScrollVertically(-1) means the content can still scroll toward its
                        // top. That gesture is left to the content instead of moving the sheet.
                        if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    SystemClock.uptimeMillis();
                    Reference reference = bottomSheetBehavior.Y;
                    // Only the view held by Y is captured. A cleared reference refuses every view.
                    return reference != null && reference.get() == view;
                }
                return false;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                int state = sideSheetBehavior.h;
                if (state == 1) {
                    return false;
                }
                Reference reference = sideSheetBehavior.p;
                return reference != null && reference.get() == view;
            }
        }
    }

    @Override
    public final int clampHorizontal(View view, int viewLeft) {
        switch (kind) {
            case 0:
                // The bottom sheet never moves sideways, so its current left is kept.
                return view.getLeft();
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                // The side sheet's left is kept between a_3.p() and a_3.o().
                return CurrencyTextUtils.clamp(viewLeft, sideSheetBehavior.a_3.p(), sideSheetBehavior.a_3.o());
        }
    }

    @Override
    public final int clampVertical(View view, int top, int dy) {
        switch (kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                // top is clamped between z() and verticalDragRange(), which is X when J is set and
                // H otherwise.
                return CurrencyTextUtils.clamp(top, bottomSheetBehavior.z(), verticalDragRange());
            }
            default:
                // The side sheet never moves vertically.
                return view.getTop();
        }
    }

    @Override
    public int horizontalDragRange(View view) {
        switch (kind) {
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                // The horizontal range is l plus o.
                return sideSheetBehavior.l + sideSheetBehavior.o;
            default:
                return super.horizontalDragRange(view);
        }
    }

    @Override
    public int verticalDragRange() {
        switch (kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                return bottomSheetBehavior.J ? bottomSheetBehavior.X : bottomSheetBehavior.H;
            default:
                return super.verticalDragRange();
        }
    }

    @Override
    public final void onDragStateChanged(int state) {
        switch (kind) {
            case 0: {
                if (state == 1) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                    if (bottomSheetBehavior.L) {
                        bottomSheetBehavior.G(1);
                    }
                }
                return;
            }
            default: {
                if (state == 1) {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                    if (sideSheetBehavior.g) {
                        sideSheetBehavior.s(1);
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
                ((BottomSheetBehavior) sheetBehavior).w(top);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                View sheet = null;
                Reference reference = sideSheetBehavior.q;
                if (reference != null) {
                    sheet = (View) reference.get();
                }
                // Margins follow the dragged view's edges. Setting the params again makes the
                // sheet lay out anew.
                if (sheet != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
                    if (layoutParams != null) {
                        sideSheetBehavior.a_3.I(layoutParams, view.getLeft(), view.getRight());
                        sheet.setLayoutParams(layoutParams);
                    }
                }
                if (!sideSheetBehavior.u.isEmpty()) {
                    sideSheetBehavior.a_3.c(left);
                    Iterator iterator = sideSheetBehavior.u.iterator();
                    if (iterator.hasNext()) {
                        throw ErrorDialogHelper.createIteratorException(iterator);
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
                int targetState = 6;

                // Negative yVelocity means an upward fling. It gives 3 when b is set. Otherwise it
                // gives 6 when the top sits below F, else 3.
                if (yVelocity < 0.0F)
                    if (bottomSheetBehavior.b) {
                        targetState = 3;
                    } else {
                        int currentTop = releasedChild.getTop();
                        SystemClock.uptimeMillis();
                        if (currentTop > bottomSheetBehavior.F) {
                            targetState = 6;
                        } else {
                            targetState = 3;
                        }
                    }
                else if (bottomSheetBehavior.J && bottomSheetBehavior.H(releasedChild, yVelocity)) {
                    // Mostly vertical and faster than d gives 5. Otherwise a top past the midpoint
                    // of z() and X also gives 5. For example, with z() 100 and X 1000 the midpoint
                    // is 550, so a top of 600 gives 5.
                    if (Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > bottomSheetBehavior.d) {
                        targetState = 5;
                    } else {
                        int currentTop = releasedChild.getTop();
                        if (currentTop <= (bottomSheetBehavior.z() + bottomSheetBehavior.X) / 2) {
                            if (bottomSheetBehavior.b || Math.abs(releasedChild.getTop() - bottomSheetBehavior.z()) < Math.abs(releasedChild.getTop() - bottomSheetBehavior.F)) {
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
                    if (bottomSheetBehavior.b) {
                        if (Math.abs(currentTop - bottomSheetBehavior.E) < Math.abs(currentTop - bottomSheetBehavior.H)) {
                            targetState = 3;
                        } else {
                            targetState = 4;
                        }
                    } else if (currentTop < bottomSheetBehavior.F) {
                        // Above F, the top itself (its distance from 0) is compared with its
                        // distance to H. For example, a top of 400 with H 900 gives 3.
                        if (currentTop < Math.abs(currentTop - bottomSheetBehavior.H)) {
                            targetState = 3;
                        } else {
                            targetState = 6;
                        }
                    } else {
                        if (Math.abs(currentTop - bottomSheetBehavior.F) < Math.abs(currentTop - bottomSheetBehavior.H)) {
                            targetState = 6;
                        } else {
                            targetState = 4;
                        }
                    }
                } else {
                    // A downward fling gives 4 unless b is clear and the top is nearer F than H.
                    int currentTop = releasedChild.getTop();
                    if (!bottomSheetBehavior.b && Math.abs(currentTop - bottomSheetBehavior.F) < Math.abs(currentTop - bottomSheetBehavior.H)) {
                        targetState = 6;
                    } else {
                        targetState = 4;
                    }
                }
                bottomSheetBehavior.I(releasedChild, targetState, true);
                return;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                int targetState;
                // a_3.x(xVelocity) decides first and gives 3. When a_3.E holds, the result is 3
                // only if both a_3.z and a_3.y are false.
                if (sideSheetBehavior.a_3.x(xVelocity)) {
                    targetState = 3;
                } else if (sideSheetBehavior.a_3.E(releasedChild, xVelocity)) {
                    if (!sideSheetBehavior.a_3.z(xVelocity, yVelocity) && !sideSheetBehavior.a_3.y(releasedChild)) {
                        targetState = 3;
                    } else {
                        targetState = 5;
                    }
                } else if (xVelocity == 0.0F || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                    int currentLeft = releasedChild.getLeft();
                    if (Math.abs(currentLeft - sideSheetBehavior.a_3.l()) < Math.abs(currentLeft - sideSheetBehavior.a_3.n())) {
                        targetState = 3;
                    } else {
                        targetState = 5;
                    }
                } else {
                    targetState = 5;
                }
                sideSheetBehavior.u(releasedChild, targetState, true);
                return;
            }
        }
    }
}
