package com.garlalio.android.expensoor.model;

import android.content.Context;

import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.Config;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.v1.model.table.ExpenseTable;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Expense extends Entry {
	
	public static Expense getInstance(Context context) {
		return getInstance(Expense.class, context);
	}
	
	public Expense(Context context) {
		super(context);
	}

	/** Tags given by addTag, linked on the next insert or update. */
	private List<Tag> addedTags = null;
	/** Budgets to recompute after the next write; dateBefore is the date they held the expense at. */
	private boolean budgetsPending = false;
	private long dateBefore = -1;

	/**
	 * A new unsaved expense of the active account: amount in hundredths, rate scaled by
	 * Currency.MULTIPLIER, date in seconds.
	 */
	public Expense(Context context, BigDecimal amount, BigDecimal exchangeRate, String description,
			long date, int repeat, String currencyCode, int iteration) {
		super(context);
		long now = SimpleDate.getRealUtcTimestamp();
		this.rel_account_id = Account.getActiveID();
		this.amount = amount;
		this.exchange_rate = exchangeRate;
		this.description = description;
		this.date = date;
		this.repeat = repeat;
		this.iteration = iteration;
		this.currency = new Currency(context).find(currencyCode);
		this.uuid = getNewUuid();
		this.date_created = now;
		this.date_modified = now;
	}

	public Expense findByUUID(String uuid) throws NoRecordsFoundException {
		return (Expense) findByUuid(uuid);
	}

	public void addTag(Tag tag) {
		tags.add(tag);
		if (addedTags == null) {
			addedTags = new ArrayList<Tag>();
		}
		addedTags.add(tag);
	}

	/**
	 * Records the validation errors without throwing; strict also requires a tag.
	 */
	public void validate(boolean strict) {
		clearErrors();
		if (strict && tags.isEmpty()) {
			addError(ErrorCode.ERROR_NOTAGS);
		}
		if (date <= 0) {
			addError(ErrorCode.ERROR_DATE_INVALID);
		}
		if (amount.longValue() <= 0) {
			addError(ErrorCode.ERROR_AMOUNT_ZERO);
		}
		if (amount.compareTo(Config.EXPENSE_AMOUNT_MAX) > 0) {
			addError(ErrorCode.ERROR_AMOUNT_INVALID);
		}
		if (exchange_rate.divide(Currency.MULTIPLIER, NumberFormat.roundingPrecision, NumberFormat.roundingMode)
				.multiply(Currency.SERVER_MULTIPLIER).compareTo(BigDecimal.ONE) < 0) {
			addError(ErrorCode.ERROR_EXCHANGE_RATE_INVALID);
		}
		if (description != null && 5000 < description.length()) {
			addError(ErrorCode.ERROR_DESCRIPTION_INVALID);
		}
	}

	/**
	 * Takes the expense out of the budgets of its current date; they are recomputed on the next
	 * updateBudgets.
	 */
	public void removeBudgets() {
		dateBefore = date;
	}

	/**
	 * Recomputes the budgets of the expense's date (and of its earlier date), now and once more
	 * after its next write.
	 */
	public void updateBudgets() {
		Budget.getInstance(Budget.class, getContext()).updateBudgets(date, dateBefore);
		budgetsPending = true;
	}

	@Override
	public void insert() throws SaveException {
		super.insert();
		afterWrite(false);
	}

	@Override
	public void update() throws SaveException {
		super.update();
		afterWrite(true);
	}

	private void afterWrite(boolean replaceTags) throws SaveException {
		if (addedTags != null) {
			TagToModel.linkTags(this, replaceTags ? tags : addedTags, replaceTags);
			addedTags = null;
		}
		if (budgetsPending) {
			budgetsPending = false;
			Budget.getInstance(Budget.class, getContext()).updateBudgets(date, dateBefore);
			dateBefore = -1;
		}
	}

	@Override
	public int getType() {
		// Type 0 matches Repeat.TYPE_EXPENSE and ExpenseTag. Income uses the same ExpenseTable
		// with type 1.
		return 0;
	}

	@Override
	protected SyncTable getTable() {
		return ExpenseTable.get();
	}
	
	public List<Expense> getExpenses(Tag tag) throws NoRecordsFoundException {
		// Expenses reached through the tag relation table for this tag's id. Rows flagged deleted
		// are excluded.
		String query = "SELECT expense.* FROM tag_to_expense LEFT JOIN expense ON rel_expense_id = expense.id WHERE rel_tag_id = ? AND deleted = 0";
		return castList(findAllWithQuery(query, new String[] { Integer.toString(tag.id) }), Expense.class);
	}
}
