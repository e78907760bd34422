/*
 * Holds the views of a confirmation layout as final public fields, stored by the constructor
 * exactly as passed. Most fields are plain views; navigationSection is a nested binding. The class
 * has no methods beyond the constructor, so a subclass does all lookup and binding work.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout;

/**
 * Abstract, so a subclass supplies the views and the binding methods.
 */
public abstract class ConfirmationBindingBase extends AppDataBinding {

    public static final int EMPTY_FLAGS = 0;

    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final Button quaternaryButton;
    public final Button quinaryButton;
    public final AppCompatImageView helpButtonIcon;
    public final ImageView monsterImage;
    public final ConstraintLayout contentLayout;
    public final RelativeLayout tipLayout;
    public final FrameShadowLayout tipShadowLayout;
    /**
     * The one field that is a binding rather than a View.
     */
    public final AbstractSwitchBinding navigationSection;
    public final ConstraintLayout chartLayout;
    public final FrameShadowLayout chartShadowLayout;
    public final ProgressBar loaderOne;
    public final ProgressBar loaderTwo;
    public final SwitchCompat toggleOne;
    public final SwitchCompat toggleTwo;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView infoText;
    public final TextView detailText;
    public final TextView footerText;

    /**
     * Twenty-two views are passed by position. Five Buttons, five TextViews and pairs of
     * ConstraintLayouts, FrameShadowLayouts, ProgressBars and SwitchCompats share types.
     * AppCompatImageView extends ImageView, so helpButtonIcon could also be passed as
     * monsterImage. A misordered call among these compiles and only binds the wrong view.
     */
    public ConfirmationBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, Button primaryButton, Button secondaryButton,
                                   Button tertiaryButton, Button quaternaryButton, Button quinaryButton,
                                   AppCompatImageView helpButtonIcon, ImageView monsterImage, ConstraintLayout contentLayout,
                                   RelativeLayout tipLayout, FrameShadowLayout tipShadowLayout, AbstractSwitchBinding navigationSection,
                                   ConstraintLayout chartLayout, FrameShadowLayout chartShadowLayout, ProgressBar loaderOne,
                                   ProgressBar loaderTwo, SwitchCompat toggleOne, SwitchCompat toggleTwo, TextView titleText,
                                   TextView subtitleText, TextView infoText, TextView detailText, TextView footerText) {
        // Passes 1 here, while CategoryEditBindingBase, EntrySelectBindingBase and
        // SummaryBindingBase pass 0.
        super(bindingComponent, root, 1);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.quinaryButton = quinaryButton;
        this.helpButtonIcon = helpButtonIcon;
        this.monsterImage = monsterImage;
        this.contentLayout = contentLayout;
        this.tipLayout = tipLayout;
        this.tipShadowLayout = tipShadowLayout;
        this.navigationSection = navigationSection;
        this.chartLayout = chartLayout;
        this.chartShadowLayout = chartShadowLayout;
        this.loaderOne = loaderOne;
        this.loaderTwo = loaderTwo;
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.detailText = detailText;
        this.footerText = footerText;
    }
}
