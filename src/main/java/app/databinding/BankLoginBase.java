/*
 * Abstract holder for the bank login screen's views: a connect button, the bank logo, the name,
 * URL and instructions texts, a toolbar, and a BankTimespanSelectView frame. All of them are
 * received through the constructor and exposed as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;

public abstract class BankLoginBase extends AppDataBinding {
  public final Button bConnect;

  public final ImageView ivBankLogo;

  public final BankTimespanSelectView lTimespanFrame;

  public final Toolbar lToolbar;

  public final TextView tvBankInstructions;

  public final TextView tvBankName;

  public final TextView tvBankUrl;

  public BankLoginBase(DataBindingComponent _bindingComponent, View _root, Button bConnect,
      ImageView ivBankLogo, BankTimespanSelectView lTimespanFrame, Toolbar lToolbar,
      TextView tvBankInstructions, TextView tvBankName, TextView tvBankUrl) {
    // Passes 0 as the third base argument, like the other bases that hold no included binding.
    super(_bindingComponent, _root, 0);
    this.bConnect = bConnect;
    this.ivBankLogo = ivBankLogo;
    this.lTimespanFrame = lTimespanFrame;
    this.lToolbar = lToolbar;
    this.tvBankInstructions = tvBankInstructions;
    this.tvBankName = tvBankName;
    this.tvBankUrl = tvBankUrl;
  }
}
