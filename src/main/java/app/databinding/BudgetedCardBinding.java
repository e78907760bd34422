package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

/**
 * Holds the card, its two icons and its text. The 0 passed up matches BudgetedCardBindingImpl.onFieldChange(),
 * which always returns false.
 */
public abstract class BudgetedCardBinding extends AppDataBinding {

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final CardView budgetedCard;
    public final TextView budgetedText;

    public BudgetedCardBinding(DataBindingComponent bindingComponent, View root, ImageView leftIcon, ImageView rightIcon, CardView budgetedCard, TextView budgetedText) {
        super(bindingComponent, root, 0);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.budgetedCard = budgetedCard;
        this.budgetedText = budgetedText;
    }
}
