/*
 * Holds the views of one account list item as public final fields: three buttons, a square image,
 * two images, a progress bar and two text views. Subclasses find these views in their layout and
 * pass them in; the constructor only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.widgets.SquareViewImage;

public abstract class AbstractAccountItemBinding extends AppDataBinding {

    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final SquareViewImage squareImage;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ProgressBar progressBar;
    public final TextView firstTitle;
    public final TextView secondTitle;

    public AbstractAccountItemBinding(DataBindingComponent _bindingComponent, View _root, Button primaryButton, Button secondaryButton, Button tertiaryButton, SquareViewImage squareImage, ImageView firstImage, ImageView secondImage, ProgressBar progressBar, TextView firstTitle, TextView secondTitle) {
        // Passes 0 to the parent, as the other bindings here do when they observe no values.
        // BankAccountItemBinding, the subclass shown, also returns false from every onFieldChange
        // call.
        super(_bindingComponent, _root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.squareImage = squareImage;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.progressBar = progressBar;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
    }

}
