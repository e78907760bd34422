/*
 * A card layout whose binding supplies a text view and two icons. It stores an expanded flag and a
 * click listener, and setState turns both icons to 180 or 0 degrees. The constructor only calls
 * super, so the public binding must be assigned before any text or state method runs.
 */
package app.budget.card;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.BudgetedCardBinding;

public final class ExpandableBudgetedCard extends LinearLayout {
    public BudgetedCardBinding binding;
    public boolean expanded;
    public OnBudgetedButtonClickListener budgetedListener;

    public BudgetedCardBinding getBinding() {
        return binding;
    }

    public TextView getTextView() {
        return this.binding.budgetedText;
    }

    /**
     * Stores the flag only; unlike setState it leaves the icons as they are.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnBudgetedButtonClick(OnBudgetedButtonClickListener budgetedListener) {
        this.budgetedListener = budgetedListener;
    }

    public void setState(boolean expanded) {
        float finalDegreesEvaluated = expanded ? 180F : 0F;
        this.expanded = expanded;
        // Equal start and end angles with zero duration make the icon jump straight to the angle,
        // pivoting on its centre; fillAfter keeps that rotation once the animation ends instead of
        // snapping back.
        Animation rotateAnimation = new RotateAnimation(finalDegreesEvaluated, finalDegreesEvaluated, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(0L);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        binding.leftIcon.startAnimation(rotateAnimation);
        // A second instance is built so each icon runs its own animation object.
        Animation rotateAnimation2 = new RotateAnimation(finalDegreesEvaluated, finalDegreesEvaluated, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation2.setDuration(0L);
        rotateAnimation2.setRepeatCount(0);
        rotateAnimation2.setFillAfter(true);
        binding.rightIcon.startAnimation(rotateAnimation2);
    }

    public void setText(String text) {
        binding.budgetedText.setText(text);
    }

    public void setTextColor(int color) {
        binding.budgetedText.setTextColor(color);
    }

    public ExpandableBudgetedCard(Context context) {
        super(context);
    }
}
