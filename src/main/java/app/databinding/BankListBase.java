/*
 * Abstract holder for the bank list screen's views: a show-all button, content layout, loader,
 * bank RecyclerView and optional text. It also holds an ErrorStateBaseBinding for an included
 * error layout, which the subclass links and keeps in step with this binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BankListBase extends AppDataBinding {
  public static final int INITIAL_STATE;

  public final Button btnShowAll;

  public final ConstraintLayout lContent;

  public final ErrorStateBaseBinding lError;

  public final ProgressBar pbLoader;

  public final RecyclerView rvBanks;

  public final TextView tvOptional;

  static {
    INITIAL_STATE = 0;
  }

  public BankListBase(DataBindingComponent _bindingComponent, View _root, Button btnShowAll,
      ConstraintLayout lContent, ErrorStateBaseBinding lError, ProgressBar pbLoader,
      RecyclerView rvBanks, TextView tvOptional) {
    // Passes 1 as the third base argument. BankListBinding treats local field 0 as changes coming
    // from the included error binding.
    super(_bindingComponent, _root, 1);
    this.btnShowAll = btnShowAll;
    this.lContent = lContent;
    this.lError = lError;
    this.pbLoader = pbLoader;
    this.rvBanks = rvBanks;
    this.tvOptional = tvOptional;
  }
}
