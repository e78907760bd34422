/*
 * Renders one past budget as a list row. The title shows the period and the limit, the subtitle
 * shows the amount saved or exceeded with a percentage, and the icon marks the outcome. Touch and
 * focus switch the row between a focus look (white text on the focus background) and a normal
 * look, and a click opens BudgetDetail for the budget's id. The constructor runs
 * initializeComponents before setBudget because setBudget writes into the inflated views. Both
 * state methods read the drawables and colours held in fields.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.util.Decimal;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.BudgetDetail;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BudgetHistoryListItem extends RelativeLayout
{
	private Budget budget;
	private RelativeLayout layout;
	private TextView textViewTitle;
	private TextView textViewSubtitle;
	private ImageView imageViewIcon;

	/**
	 * Field initializers run after super(context), so getResources() is already usable here; both
	 * state methods share these drawables.
	 */
	private Drawable drawableLayoutNormal = getResources().getDrawable(R.drawable.layer_detail_baxkground);
	private Drawable drawableLayoutFocus = getResources().getDrawable(R.drawable.layer_list_collapsed_list_focus);

	private int textColorWhite = getResources().getColor(R.color.white);
	private int textColorTitleNormal = getResources().getColor(R.color.budget_text);
	/**
	 * Set by setBudget to the green or red colour, and read by setBudgetToNormalState so the
	 * subtitle gets back its outcome colour after focus.
	 */
	private int textColorSubtitleNormal;

	public BudgetHistoryListItem(Context context, Budget budget)
	{
		super(context);

		// Order matters: setBudget writes to views that exist only after the layout is inflated
		// here.
		initializeComponents();
		setBudget(budget);
	}

	public void setBudget(Budget budget)
	{
		this.budget = budget;

		//date calculations:
		SimpleDate dateStart = new SimpleDate(this.budget.start_date);
		SimpleDate datePlusMonth = new SimpleDate(dateStart.getDateTimestamp()).addMonth(1);
		SimpleDate dateEnd = new SimpleDate(this.budget.next_date);
		String period = "";

		// A period that starts on day 1 and whose next date is exactly one month later is shown as
		// month and year only; a start on the 15th, or any other span, is shown as "start - end".
		if ((1 == dateStart.getDay()) && (datePlusMonth.getDateTimestamp() == dateEnd.getDateTimestamp()))
        {
            DateFormat format = DateFormat.getInstance(getContext());

            period = format.formatAsMonthYear(dateStart);
        }
        else
        {
            period = String.format("%s - %s", DateFormat.getInstance(getContext()).format(dateStart, getContext()), DateFormat.getInstance(getContext()).format(dateEnd, getContext()));
        }

		// Amounts are stored in hundredths, so a limit of 12345 is divided by 100.0 and formatted
		// as 123.45 in the active account's currency.
		period = String.format("%s (%s)", period, CurrencyFormat.format(Decimal.divide(this.budget.getLimit(true), 100.0), Account.getActive(getContext()).getCurrency()));

		Paint pt = new Paint();
		pt.setTextSize(textViewTitle.getTextSize());
		textViewTitle.setText(period);
		textViewTitle.setEllipsize(TextUtils.TruncateAt.END);

		String message = "";
		int messageColor = 0;
		int icon = 0;

		BigDecimal diff = this.budget.getDifference(false);
		BigDecimal limit = budget.getLimit(true);

		// A difference of exactly zero counts as saved, not exceeded.
		if (diff.compareTo(BigDecimal.ZERO) >= 0)
		{
			message = getContext().getString(R.string.view_budget_history_saved, CurrencyFormat.format(Decimal.divide(diff, 100.0), Account.getActive(getContext()).getCurrency()));
			messageColor = R.color.budget_green;
			icon = R.drawable.icon_budget_history_positive;
		}
		else
		{
			message = getContext().getString(R.string.view_budget_history_exceeded_by, CurrencyFormat.format(Decimal.divide(diff.abs(), 100.0), Account.getActive(getContext()).getCurrency()));
			messageColor = R.color.red;
			icon = R.drawable.icon_budget_history_negative;
		}

		// The percentage is added only for a positive limit, so it never divides by zero. For
		// example, diff -2500 and limit 10000 give -0.25 × 100 = -25, rounded HALF_UP, then abs
		// gives " (25%)". The sign is dropped because the message already says saved or exceeded.
		if (limit.compareTo(BigDecimal.ZERO) > 0)
		{
			// percentage
			message += String.format(" (%d%%)", Decimal.divide(diff, limit).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).abs().intValue());
		}
		
		textViewSubtitle.setText(message);
		textViewSubtitle.setEllipsize(TextUtils.TruncateAt.END);
		// The colour id is resolved now; the colour is applied in the normal-state call below.
		textColorSubtitleNormal = getResources().getColor(messageColor);
		imageViewIcon.setImageDrawable(getResources().getDrawable(icon));

		// Starts the row in the normal look, so a rebound row does not keep focus colours.
		setBudgetToNormalState();
	}

	//region Control
	//region Initialization
	private void initializeComponents()
	{
		((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.budget_history_list_item, this);

		layout = (RelativeLayout)findViewById(R.id.relative_layout_content);
		textViewTitle = (TextView)findViewById(R.id.text_view_title);
		textViewSubtitle = (TextView)findViewById(R.id.text_view_subtitle);
		imageViewIcon = (ImageView)findViewById(R.id.image_view_icon);

		//adding listeners
		layout.setOnFocusChangeListener(layoutOnFocusChangeListener);
		// Listeners go on the inner content layout, not on this view itself.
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
			// DOWN shows the focus look, and UP, CANCEL or OUTSIDE go back to normal. Returning
			// false leaves the event unconsumed, so the click listener still fires.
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
			// Reads the budget field at click time, so it follows the latest setBudget call.
			getContext().startActivity(BudgetDetail.createIntent(getContext(), budget.id));
		}
	};

	private OnFocusChangeListener layoutOnFocusChangeListener = new OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Keyboard or trackball focus mirrors the touch highlight.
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
		// In focus both lines turn white, hiding the green or red subtitle colour until normal
		// state restores it.
		textViewTitle.setTextColor(textColorWhite);
		textViewSubtitle.setTextColor(textColorWhite);

		layout.setBackgroundDrawable(drawableLayoutFocus);
	}

	private void setBudgetToNormalState()
	{
		textViewTitle.setTextColor(textColorTitleNormal);
		layout.setBackgroundDrawable(drawableLayoutNormal);

		textViewSubtitle.setTextColor(textColorSubtitleNormal);
	}
	//endregion
	//endregion
}
