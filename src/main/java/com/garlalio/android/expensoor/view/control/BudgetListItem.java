/*
 * Shows one budget as a list row built from a BudgetProgressBarDataAdapter. setBudget configures
 * the progress bar through BudgetProgressBar.setupProgressBar with list drawables and planned
 * expenses hidden. It then picks labels and a title width from the budget's status and shows the
 * remaining difference as currency. Touch and focus toggle a white focus look against a normal
 * look, and the normal look also depends on status: archived or inactive rows get a gray
 * background. A click opens BudgetDetail only for editable budgets; otherwise it shows the not-pro
 * dialog.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.view.BudgetDetail;

import java.math.BigDecimal;

public class BudgetListItem extends RelativeLayout
{
	/**
	 * Holds the precomputed limit, amount and difference values plus the Budget. setBudget, the
	 * click listener and setBudgetToNormalState all read it, so it must be set before any of them
	 * runs.
	 */
	private BudgetProgressBar.BudgetProgressBarDataAdapter budget;

	private RelativeLayout layout;
	private TextView budgetTitle;
	private TextView budgetValue;
	private TextView budgetArchive;
	private TextView budgetProExp;
	private ExtendedProgressBar progress;
	private ImageView ribbon;
	private ImageView imagePro;

	/**
	 * The ribbon shows the red drawable in the normal state and the white one in the focus state.
	 */
	private Drawable drawableProIconRed = getResources().getDrawable(R.drawable.ribbon_red);
	private Drawable drawableProIconWhite = getResources().getDrawable(R.drawable.ribbon_white_simple);
	
	private Drawable drawableLayoutNormal = getResources().getDrawable(R.drawable.layer_detail_baxkground);
	private Drawable drawableLayoutFocus = getResources().getDrawable(R.drawable.layer_list_collapsed_list_focus);

	private int textWhite = getResources().getColor(R.color.white);
	private int textNormal = getResources().getColor(R.color.budget_text);
	/**
	 * A default TextPaint that is not tied to the title's text size; the ellipsize widths below
	 * (100, 20, 50) are pixels measured with it.
	 */
	private TextPaint paint = new TextPaint();
	
	public BudgetListItem(Context context, BudgetProgressBar.BudgetProgressBarDataAdapter budget)
	{
		super(context);

		// initializeComponents must come first, because setBudget writes to the inflated views.
		initializeComponents();
		setBudget(budget);
	}

	public void setBudget(BudgetProgressBar.BudgetProgressBarDataAdapter budget)
	{
		this.budget = budget;

		// Difference without planned expenses; it is shown below in budgetValue.
		BigDecimal diff = budget.getDifference(false);

        Resources resources = budget.getBudget().getContext().getResources();

        // Passing false hides planned expenses as secondary progress. setupProgressBar then draws
        // a green or red divider instead when planned spending differs from actual spending. The
        // red drawable is used when the budget is overspent.
        BudgetProgressBar.setupProgressBar(resources, progress, budget, R.drawable.progressbar_listview_red, R.drawable.progressbar_listview, false);		
		
        // The three status branches set which of the pro icon, expired label and archive label
        // show, and how wide the title may be. If none of the statuses match, the title and
        // visibilities keep whatever a previous call left.
        if(budget.getBudget().isActive())
        {        	
        	imagePro.setVisibility(View.GONE);
        	budgetProExp.setVisibility(View.GONE);
        	budgetArchive.setVisibility(View.GONE);
        	
        	budgetTitle.setText(TextUtils.ellipsize(budget.getBudget().name, paint, 100, TextUtils.TruncateAt.END).toString());
        	
        }
        else if(budget.getBudget().isInactive())
		{
        	imagePro.setVisibility(View.VISIBLE);
        	budgetProExp.setVisibility(View.VISIBLE);
        	budgetArchive.setVisibility(View.GONE);
        	
        	budgetTitle.setText(TextUtils.ellipsize(budget.getBudget().name, paint, 20, TextUtils.TruncateAt.END).toString());
		}
		else if(budget.getBudget().isArchived())
		{
			imagePro.setVisibility(View.GONE);
			budgetProExp.setVisibility(View.GONE);
			budgetArchive.setVisibility(View.VISIBLE);
			
			// Archived titles get a narrower 50-pixel width and a trailing space.
			budgetTitle.setText( TextUtils.ellipsize(budget.getBudget().name, paint, 50, TextUtils.TruncateAt.END).toString()+ " ");
		}

		// Dividing hundredths by 100 always terminates, so the exact BigDecimal divide does not
		// throw. For example, -4550 becomes -45.5.
		budgetValue.setText(CurrencyFormat.format(diff.divide(new BigDecimal(100)), Account.getActive(budget.getBudget().getContext()).getCurrency()));
		
		// Applies the status-dependent normal look to the freshly bound row.
		setBudgetToNormalState();
	}
	//region Initialization
	private void initializeComponents()
	{
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.budget_list_item, this);

		layout = (RelativeLayout) findViewById(R.id.BudgetListItem_layout);
		budgetTitle = (TextView)findViewById(R.id.BudgetListItem_BudgetTitle);
		budgetValue = (TextView)findViewById(R.id.BudgetListItem_BudgetValue);
		budgetArchive = ((TextView)findViewById(R.id.BudgetListItem_BudgetArchive));
		budgetProExp = ((TextView)findViewById(R.id.BudgetListItem_BudgetProExpired));
		imagePro = (ImageView)findViewById(R.id.BudgetProIcon);
		progress = (ExtendedProgressBar) findViewById(R.id.progress);
		ribbon = (ImageView) findViewById(R.id.ribbon);

		//adding listeners
		layout.setOnFocusChangeListener(layoutOnFocusChangeListener);
		layout.setOnClickListener(layoutOnClickListener);
		layout.setOnTouchListener(layoutOnTouchListener);
	}
	//endregion

	//region Listeners
	private OnTouchListener layoutOnTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Same highlight handling as the other list rows. Returning false lets the click
			// listener still receive the tap.
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					setBudgetToFocusState();
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_UP:
				{
					setBudgetToNormalState();
					break;
				}
				default:
				{
					break;
				}
			}

			return false;
		}
	};

	private OnClickListener layoutOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Editability is checked at click time against the current budget. Non-editable
			// budgets show the become-pro message instead of opening details.
			if(budget.getBudget().isEditable())
			{
				getContext().startActivity(BudgetDetail.createIntent(getContext(), budget.getBudget().id));
			}
			else
			{
				CustomMessageDialog.showNotPro(v.getContext(), v.getContext().getString(R.string.messagebox_become_pro_budget));
			}
		}
	};

	private OnFocusChangeListener layoutOnFocusChangeListener = new OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if(hasFocus == true)
			{
				setBudgetToFocusState();
			}
			else
			{
				setBudgetToNormalState();
			}
		}
	};
	//endregion

	//region State
	private void setBudgetToFocusState()
	{
		// The focus look makes every label white and switches the ribbon to its white drawable.
		budgetTitle.setTextColor(textWhite);
		budgetValue.setTextColor(textWhite);
		
		budgetProExp.setTextColor(textWhite);
		
		budgetArchive.setTextColor(textWhite);
		ribbon.setImageDrawable(drawableProIconWhite);

		layout.setBackgroundDrawable(drawableLayoutFocus);
	}

	private void setBudgetToNormalState()
	{
		// budgetValue and budgetArchive take their colours from the branch below, because they
		// differ by status.
		budgetTitle.setTextColor(textNormal);
		

		budgetProExp.setTextColor(textNormal);
		ribbon.setImageDrawable(drawableProIconRed);
		
		// Archived or inactive rows load the gray state-list background anew on each call. Other
		// rows reuse the shared normal drawable.
		if(budget.getBudget().isArchived() || budget.getBudget().isInactive() )
		{
			layout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.budget_listitem_gray_states));
			budgetValue.setTextColor(getResources().getColor(R.color.dark_brown));
			
			budgetArchive.setTextColor(getContext().getResources().getColor(R.color.background));
		}
		else
		{
			budgetArchive.setTextColor(textNormal);
			layout.setBackgroundDrawable(drawableLayoutNormal);
			budgetValue.setTextColor(textNormal);
		}
	}
	//endregion
}
