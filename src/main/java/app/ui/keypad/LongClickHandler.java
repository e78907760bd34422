/*
 * Handles long presses in a way chosen by mode. Mode 0 pastes trimmed plain text from the
 * clipboard into the default keypad's amount input, mode 1 routes the press to the keypad's active
 * display unless its settings lock it, and any other mode forwards a long press on a closed
 * SwipeLayout row to the adapter view that contains it, so the row's item long-click still fires.
 */
package app.ui.keypad;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.daimajia.swipe.SwipeLayout;

import app.keypad.KeypadView;

import java.lang.reflect.Method;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int mode;
    public final FrameLayout target;

    public LongClickHandler(FrameLayout target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
        int mode = this.mode;
        FrameLayout target = this.target;

        switch (mode) {
            case 0: {
                KeypadDefaultMode keypadDefaultMode = (KeypadDefaultMode) target;
                final ClipboardManager clipboard = (ClipboardManager) keypadDefaultMode.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Only a plain-text clip whose first item has non-null text is pasted; returning
                // false leaves the long click unconsumed.
                if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    final ClipData.Item itemPasted = clipboard.getPrimaryClip().getItemAt(0);
                    if (itemPasted.getText() != null) {
                        keypadDefaultMode.amountInput.setText(clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
                    }
                }
                return false;
            }
            case 1: {
                KeypadView keypadView = (KeypadView) target;

                // A locked keypad consumes the press without acting; otherwise the result of the
                // display's handleKey for key 1 as a long press is returned.
                return keypadView.settings.locked || keypadView.activeDisplay.handleKey(1, true);
            }
            default: {
                SwipeLayout swipeLayout = (SwipeLayout) target;
                int i = SwipeLayout.H;

                // Only a closed swipe row forwards the press; its position in the adapter view
                // yields the item id that list listeners expect.
                if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                    ViewParent t = swipeLayout.getParent();
                    if (t instanceof AdapterView) {
                        AdapterView view1 = (AdapterView) t;
                        int p = view1.getPositionForView(swipeLayout);
                        if (p != AdapterView.INVALID_POSITION) {
                            long vId = view1.getItemIdAtPosition(p);

                            boolean handled = false;

                            try {
                                // The list's own long-press routine is called by reflection; if
                                // that throws, for example because the parent is not an
                                // AbsListView, the item long-click listener is called directly and
                                // haptic feedback plays when it reports the press handled.
                                Method method = AbsListView.class.getDeclaredMethod("performLongPress", View.class, int.class, long.class);
                                method.setAccessible(true);
                                handled = (Boolean) method.invoke(view1, swipeLayout, p, vId);
                            } catch (Exception e) {
                                e.printStackTrace();

                                if (view1.getOnItemLongClickListener() != null) {
                                    handled = view1.getOnItemLongClickListener().onItemLongClick(view1, swipeLayout, p, vId);
                                }

                                if (handled) {
                                    view1.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        return true;
    }
}
