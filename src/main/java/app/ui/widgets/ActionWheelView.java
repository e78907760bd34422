/*
 * Draws a quarter-circle action wheel anchored in the view's bottom corner: the user drags a knob
 * along an arc around a fixed center, the icon of the action under the current angle is shown, and
 * a coloured label appears while pressed. onSizeChanged stores the size as the origin and calls
 * loadIcons, which resolves each visible key to its SwipeAction, measures the icons and derives
 * center and radius, so visibleActions and actions must be filled before the first size change.
 * onTouchEvent turns drags into angleDegrees between 0 and 90, onDraw maps that angle to an action
 * slot through indexForAngle, and lifting the finger reports that slot to the OnAddEntryListener
 * through performClick.
 */
package app.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;

import app.sheet.SwitchingAnimatorListener;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ActionWheelView extends View {
    /**
     * Shared by every instance; rounds the corners of the label drawn in onDraw.
     */
    public static float cornerRadius;
    public Bitmap[] icons;
    public Paint fillPaint;
    public Paint textPaint;
    public Bitmap centerIcon;
    public int centerX;
    public int centerY;
    public int marginHorizontal;
    public int marginVertical;
    public float textScale;
    public int iconWidth;
    public int iconHeight;
    /**
     * originX and originY hold the view's width and height; drawing and touch handling both move
     * the origin there and flip both axes, so x grows leftward and y upward from the bottom-right
     * corner.
     */
    public int originY;
    public int originX;
    public int knobY;
    public int knobX;
    public boolean pressed;
    /**
     * Distance from (centerX, centerY) at which the knob is placed.
     */
    public double radius;
    public double knobDistance;
    /**
     * Kept between 0 and 90 by onTouchEvent and reset to 0 on release.
     */
    public float angleDegrees;
    /**
     * Keys compared against SwipeAction.type; their order defines the slot order around the arc.
     */
    public List visibleActions;
    public ArrayList actions;
    public OnAddEntryListener addEntryListener;
    public boolean animateOnRelease;
    public boolean showCenterIcon;

    public ActionWheelView(Context context, AttributeSet attributesSet) {
        super(context, attributesSet);
    }

    public void setVisibleActions(Object[] actions) {
        visibleActions = Arrays.asList(actions);
    }

    /**
     * Sets the horizontal margin used to place the wheel.
     *
     * @param margin horizontal margin
     */
    public void setMarginHorizontal(int margin) {
        this.marginHorizontal = margin;
    }

    /**
     * Sets the vertical margin used to place the wheel.
     *
     * @param margin vertical margin
     */
    public void setMarginVertical(int margin) {
        this.marginVertical = margin;
    }

    /**
     * @param listener notified with the selected action on click
     */
    public void setOnAddEntryListener(OnAddEntryListener listener) {
        this.addEntryListener = listener;
    }

    public final void updateKnobAngle(float angle) {
        // Puts the knob on the circle around the center: in the flipped frame angle 0 places it
        // along +x, toward the screen's left, and 90 places it straight above the center.
        knobX = (int) (radius * Math.cos(Math.toRadians(angle))) + centerX;
        knobY = (int) (radius * Math.sin(Math.toRadians(angle))) + centerY;

        invalidate();
    }

    /**
     * Linear search returning the first entry of actions whose type equals the key; an unknown key
     * throws, so every visible key needs an entry in actions.
     */
    public final SwipeAction findAction(Object type) {
        for (Object action : actions) {
            SwipeAction swipeAction = (SwipeAction) action;
            if (swipeAction.type.equals(type))
                return swipeAction;
        }
        throw new RuntimeException("Swipe action for given ID doesn't exist.");
    }

    /**
     * Splits 0 to 90 degrees into visibleActions.size() equal slots. With 4 actions each slot is
     * 22.5 degrees: 50 gives 49.8 / 22.5 = 2.21, so 2; 90 gives 3.99, so 3, and the 0.2 offset
     * keeps 90 from yielding 4; 0 gives -0.009, truncated to 0. While not pressed the result is 0.
     */
    public final int indexForAngle(double angle) {
        if (pressed)
            return (int)((angle - 0.2) / (90.0f / visibleActions.size()));
        return 0;
    }

    public final boolean isTouchInKnob(float x, float y) {
        // Hit box is the icon rectangle padded by 30 px on every side, in the same flipped frame
        // that onTouchEvent produces.
        if ((x > knobX - iconWidth / 2 - 30 && x < knobX + iconWidth / 2 + 30) &&
                (y > knobY - iconHeight / 2 - 30 && y < knobY + iconHeight / 2 + 30)) {
            return true;
        } else {
            return false;
        }
    }

    public final void loadIcons() {
        icons = new Bitmap[visibleActions.size()];
        SwipeAction action;
        for (int i = 0; i < visibleActions.size(); i++) {
            action = findAction(visibleActions.get(i));

            Drawable drawable = getResources().getDrawable(action.iconRes);
            // Each icon drawable must be a BitmapDrawable, or this cast throws.
            icons[i] = ((BitmapDrawable)drawable).getBitmap();
        }

        Drawable drawable = getResources().getDrawable(R.drawable.ic_add_white_36dp);
        if (drawable != null)
            centerIcon = ((BitmapDrawable)drawable).getBitmap();

        // Sizes come from the first icon, so visibleActions must not be empty.
        iconHeight = icons[0].getHeight();
        iconWidth = icons[0].getHeight();

        // Example: both margins 16, 96 px icons, width 600: centerX = 16 + 48 + 4 = 68 and centerY
        // = 16 + 48 + 7 = 71.
        centerX = marginHorizontal + iconHeight / 2 + 4;
        centerY = marginVertical + iconWidth / 2 + 7;

        // With that example radius = 600 - 68 - 48 - 16 - 4 = 464, so at angle 0 the knob sits at
        // x 532, which is 68 px from the opposite edge, mirroring centerX.
        radius = originX - centerX - (iconWidth / 2) - marginHorizontal - 4;

        updateKnobAngle(0);

        fillPaint = new Paint();
        textPaint = new Paint();
    }

    public final void release(boolean animated) {
        // Cleared first, so indexForAngle returns 0 from here on.
        pressed = false;

        if(animated) {
            // The animator captures the current angle before angleDegrees is zeroed below; its
            // frames go to the listener built with this view.
            ValueAnimator animator = ValueAnimator.ofFloat(angleDegrees, 0);
            animator.setDuration(500);
            animator.setInterpolator(new DecelerateInterpolator(1.0f));
            animator.addUpdateListener(new SwitchingAnimatorListener(this, 5));
            animator.addListener(new BankConnectionBaseBinding());
            animator.start();
        } else {
            // Without animation the knob snaps straight back to angle 0.
            updateKnobAngle(0);
        }

        angleDegrees = 0;
    }

    public int getMarginHorizontal() {
        return marginHorizontal;
    }

    public int getMarginVertical() {
        return marginVertical;
    }

    public OnAddEntryListener getOnAddEntryListener() {
        return addEntryListener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Origin in the bottom-right corner, axes pointing left and up
        canvas.translate(originX, originY);
        canvas.scale(-1, -1);

        int small_center_x = knobX;
        int small_center_y = knobY;

        if(showCenterIcon) {
            canvas.save();
            // Rotating 180 degrees about the knob cancels the flipped axes, so this bitmap is
            // drawn upright.
            canvas.rotate(180, small_center_x, small_center_y);
            canvas.drawBitmap(centerIcon, small_center_x - (centerIcon.getWidth() / 2),
                                small_center_y - (centerIcon.getHeight() / 2), null);
            canvas.restore();
        }

        int iconIndex = indexForAngle(angleDegrees);
        canvas.drawBitmap(icons[iconIndex], knobX - iconWidth / 2, knobY - iconHeight / 2, null);

        if (pressed) {
            int actionIndex = indexForAngle(angleDegrees);
            fillPaint.setColor(getResources().getColor(findAction(visibleActions.get(actionIndex)).colorRes));
            fillPaint.setAntiAlias(true);

            textPaint.setColor(getResources().getColor(R.color.light));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(15 * textScale);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);

            int width = (int)(140 * textScale);
            int height = (int)(36 * textScale);

            // The label's right edge in the flipped frame slides with the angle. With textScale 2
            // and 96 px icons, width is 280: at 0 degrees the rect spans knobX - 232 to knobX +
            // 48, and at 90 it spans knobX - 48 to knobX + 232.
            float x = (float)(knobX + (iconWidth) / 2) + (float)(Math.sin(Math.toRadians(angleDegrees)) * (width - iconWidth));
            // Centers the label iconHeight above the knob center, since y grows upward here.
            int y = (int)(knobY + iconHeight - height / 2);

            RectF rect = new RectF(x - width, y, x, y + height);

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

            canvas.save();
            // Same un-flipping as for the center icon, so the text reads upright inside the rect.
            canvas.rotate(180, rect.centerX(), rect.centerY());
            String description = getResources().getString(findAction(visibleActions.get(actionIndex)).labelRes);
            // Shifting the baseline by half of ascent plus descent centers the glyphs vertically
            // on the rect center.
            canvas.drawText(description, rect.centerX(), rect.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2.0f), textPaint);
            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The bottom-right corner becomes the origin, and loadIcons recomputes center and radius
        // on every size change.
        originY = h;
        originX = w;

        loadIcons();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Offsetting and then negating the coordinates reproduces the flipped frame that onDraw
        // uses.
        event.offsetLocation(-originX, -originY);

        float x = -event.getX();
        float y = -event.getY();

        AccessibilityManager accessibilityManager = (AccessibilityManager)this.getContext().getSystemService(
                Context.ACCESSIBILITY_SERVICE
        );

        // A touch is handled when it lands in the knob, while a drag is under way, or for any
        // touch while touch exploration is on.
        if(isTouchInKnob(x, y) || pressed || accessibilityManager.isTouchExplorationEnabled()) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if(isTouchInKnob(x, y) || accessibilityManager.isTouchExplorationEnabled()) {
                        pressed = true;
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // performClick runs while pressed is still true, so indexForAngle reports the
                    // dragged slot and not 0.
                    if (action == MotionEvent.ACTION_UP)
                        performClick();
                    if (pressed) {
                        pressed = false;
                        release(false);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pressed) {
                        float x_diff = x - centerX;
                        float y_diff = y - centerY;
                        knobDistance = Math.sqrt(x_diff * x_diff + y_diff * y_diff);
                        // acos yields 0 to 180. The checks below pin any point left of the center
                        // to 90 and any point below it to 0, and the second check wins when both
                        // hold.
                        angleDegrees = (float) Math.toDegrees(Math.acos(x_diff / knobDistance));

                        if (x_diff < 0)
                            angleDegrees = 90;

                        if (y_diff < 0)
                            angleDegrees = 0;

                        // Leaving the band around the arc ends the drag. With radius 464 and 96 px
                        // icons, the band runs from 176 to 692 px from the center.
                        if (knobDistance < radius - (iconWidth / 2) - 240 || knobDistance > radius + (iconWidth / 2) + 180) {
                            release(animateOnRelease);
                            return true;
                        }

                        updateKnobAngle(angleDegrees);
                        return true;
                    }
                    break;
                default:
                    return false;
            }
            // Events reaching here are not consumed, for example a down outside the knob.
            return false;
        }

        // The offset is undone before the event goes to the default handling.
        event.offsetLocation(originX, originY);
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean performClick() {
        super.performClick();

        if (addEntryListener != null)
            addEntryListener.onEntryAdded(findAction(visibleActions.get(indexForAngle(angleDegrees))));

        return true;
    }
}
