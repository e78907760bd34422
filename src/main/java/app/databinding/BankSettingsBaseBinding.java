/*
 * Holds the views of a settings layout: a title text, ten category image views, a LinearLayout
 * container and a switch. Each is passed to the constructor and stored in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

public abstract class BankSettingsBaseBinding extends AppDataBinding {
  /**
   * Parameters are stored in order, imageView through imageView10 filling categoryIcon1 through
   * categoryIcon10, so swapping two arguments at a call site swaps those icons.
   */
  public BankSettingsBaseBinding(DataBindingComponent component, View view, TextView textView, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, LinearLayout linearLayout, SwitchCompat switchCompat) {
    // The base gets 0 here, unlike the 2 that PlanningChartBaseBinding passes for its two field
    // ids.
    super(component, view, 0);
     this.titleText = textView;
     this.categoryIcon1 = imageView;
     this.categoryIcon2 = imageView2;
     this.categoryIcon3 = imageView3;
     this.categoryIcon4 = imageView4;
     this.categoryIcon5 = imageView5;
     this.categoryIcon6 = imageView6;
     this.categoryIcon7 = imageView7;
     this.categoryIcon8 = imageView8;
     this.categoryIcon9 = imageView9;
     this.categoryIcon10 = imageView10;
     this.categoriesContainer = linearLayout;
     this.categorizationSwitch = switchCompat;
  }

  public static final int DATA_VERSION;

  static {
    // Assigned only here; as a static final it stays 0 from then on.
    DATA_VERSION = 0;
  }

  public final ImageView categoryIcon1;

  public final ImageView categoryIcon2;

  public final ImageView categoryIcon3;

  public final ImageView categoryIcon4;

  public final ImageView categoryIcon5;

  public final ImageView categoryIcon6;

  public final ImageView categoryIcon7;

  public final ImageView categoryIcon8;

  public final ImageView categoryIcon9;

  public final ImageView categoryIcon10;

  public final LinearLayout categoriesContainer;

  public final SwitchCompat categorizationSwitch;

  public final TextView titleText;
}
