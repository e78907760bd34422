/*
 * Abstract holder for the account detail screen's views: buttons, a status icon, layout sections,
 * a loader and text views. A subclass resolves these from the inflated layout and hands them to
 * the constructor, which stores each one once in a public final field for callers to read
 * directly. It binds no variables itself, so any rebinding behaviour lives in the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout;

public abstract class AccountDetailBase extends AppDataBinding {
  /**
   * Set to 0 in the static block below rather than at the declaration, the same pattern as the
   * other base classes in this package.
   */
  public static final int INITIAL_STATE;

  public final Button bDelete;

  public final Button bMerge;

  public final Button bStatus;

  public final ImageView ivStatus;

  public final LinearLayout lAccountLimit;

  public final RelativeLayout lBalance;

  public final LinearLayout lBalanceDifference;

  public final LinearLayout lBalanceOld;

  /**
   * lConnectionDetails, lCurrencyAndBalance and lTitle are FrameShadowLayout sections rather than
   * platform layouts, so the subclass casts those three slots to that type.
   */
  public final FrameShadowLayout lConnectionDetails;

  public final RelativeLayout lContent;

  public final RelativeLayout lCurrency;

  public final FrameShadowLayout lCurrencyAndBalance;

  public final LinearLayout lStatus;

  public final FrameShadowLayout lTitle;

  public final ProgressBar pbLoader;

  public final TextView tvAccountLimit;

  public final TextView tvBalance;

  public final TextView tvBalanceDifference;

  public final TextView tvBalanceLabel;

  public final TextView tvBalanceOld;

  public final TextView tvConnection;

  public final TextView tvCurrency;

  public final TextView tvStatus;

  public final TextView tvTitle;

  static {
    INITIAL_STATE = 0;
  }

  /**
   * Parameters arrive in field order. The subclass fills them by casting slots of its mapped view
   * array, for example bDelete from slot 29 and tvTitle from slot 6, so reordering parameters here
   * means reordering those casts too.
   */
  public AccountDetailBase(DataBindingComponent _bindingComponent, View _root, Button bDelete, Button bMerge,
      Button bStatus, ImageView ivStatus, LinearLayout lAccountLimit, RelativeLayout lBalance,
      LinearLayout lBalanceDifference, LinearLayout lBalanceOld,
      FrameShadowLayout lConnectionDetails, RelativeLayout lContent, RelativeLayout lCurrency,
      FrameShadowLayout lCurrencyAndBalance, LinearLayout lStatus, FrameShadowLayout lTitle,
      ProgressBar pbLoader, TextView tvAccountLimit, TextView tvBalance,
      TextView tvBalanceDifference, TextView tvBalanceLabel, TextView tvBalanceOld,
      TextView tvConnection, TextView tvCurrency, TextView tvStatus, TextView tvTitle) {
    // The third base argument is 0 here. BankListBase passes 1 and routes local field 0 to its
    // included error binding.
    super(_bindingComponent, _root, 0);
    this.bDelete = bDelete;
    this.bMerge = bMerge;
    this.bStatus = bStatus;
    this.ivStatus = ivStatus;
    this.lAccountLimit = lAccountLimit;
    this.lBalance = lBalance;
    this.lBalanceDifference = lBalanceDifference;
    this.lBalanceOld = lBalanceOld;
    this.lConnectionDetails = lConnectionDetails;
    this.lContent = lContent;
    this.lCurrency = lCurrency;
    this.lCurrencyAndBalance = lCurrencyAndBalance;
    this.lStatus = lStatus;
    this.lTitle = lTitle;
    this.pbLoader = pbLoader;
    this.tvAccountLimit = tvAccountLimit;
    this.tvBalance = tvBalance;
    this.tvBalanceDifference = tvBalanceDifference;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvBalanceOld = tvBalanceOld;
    this.tvConnection = tvConnection;
    this.tvCurrency = tvCurrency;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }
}
