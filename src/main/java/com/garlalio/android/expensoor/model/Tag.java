package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.db.PlainModel;
import com.garlalio.android.expensoor.db.Populatable;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.v1.model.table.TagTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag row of the tag table. Expense tags have type 0 and income tags type 1; names are matched by
 * their normalized (trimmed, lower-case) form.
 */
public class Tag extends SyncModel {

	public int rel_account_id = 0;
	public String name = "";
	public String normalized_name = "";
	public int count = 0;
	public int count_entries = 0;
	public int type = 0;

	public Tag(Context context) {
		super(context);
	}

	public static Tag getInstance(Context context) {
		return getInstance(Tag.class, context);
	}

	public static Tag createTag(int type, Context context) {
		return 1 == type ? new IncomeTag(context) : new ExpenseTag(context);
	}

	/**
	 * The tag kind of a tagged model: an entry's or repeat's own type; budgets take expense tags.
	 */
	public static Tag createTag(Model model) {
		int type = 0;
		if (model instanceof Entry) {
			type = ((Entry) model).getType();
		} else if (model instanceof Repeat) {
			type = ((Repeat) model).type;
		}
		return createTag(type, model.getContext());
	}

	public int getType() {
		return type;
	}

	public static String getNormalizedName(CharSequence name) {
		return name.toString().trim().toLowerCase();
	}

	/**
	 * Splits comma-separated text into trimmed names, skipping empty ones and repeats of a name.
	 */
	public static List<String> parseTags(String text, boolean normalized) {
		List<String> names = new ArrayList<String>();
		List<String> seen = new ArrayList<String>();
		if (text == null) {
			return names;
		}
		for (String part : text.split(",")) {
			String name = part.trim();
			String key = getNormalizedName(name);
			if (name.length() == 0 || seen.contains(key)) {
				continue;
			}
			seen.add(key);
			names.add(normalized ? key : name);
		}
		return names;
	}

	/**
	 * The tags named in text: stored tags of this type are reused, other names become new unsaved
	 * tags.
	 */
	public static List<Tag> prepareTags(String text, int type, Context context) {
		List<Tag> tags = new ArrayList<Tag>();
		Tag finder = createTag(type, context);
		for (String name : parseTags(text, false)) {
			Tag tag;
			try {
				tag = finder.findByName(name);
			} catch (NoRecordsFoundException e) {
				long now = SimpleDate.getRealUtcTimestamp();
				tag = createTag(type, context);
				tag.uuid = tag.getNewUuid();
				tag.name = name;
				tag.normalized_name = getNormalizedName(name);
				tag.rel_account_id = Account.getActiveID();
				tag.date_created = now;
				tag.date_modified = now;
			}
			tags.add(tag);
		}
		return tags;
	}

	public static String getTagString(List<Tag> tags) {
		StringBuilder sb = new StringBuilder();
		for (Tag tag : tags) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(tag.name);
		}
		return sb.toString();
	}

	/**
	 * The name cut to maxLength characters, ending in "..." when it was longer.
	 */
	public static String getExpendableListTagString(String name, int maxLength) {
		if (name == null || name.length() <= maxLength) {
			return name;
		}
		return name.substring(0, Math.max(0, maxLength - 3)) + "...";
	}

	public Tag findByName(String name) throws NoRecordsFoundException {
		return (Tag) findOne("normalized_name = ? AND type = ? AND deleted = ?",
				new String[] { getNormalizedName(name), String.valueOf(getType()), String.valueOf(STATE_NORMAL) },
				null, null, null);
	}

	/**
	 * The tags bound to the model through its tag binding table.
	 */
	public List<Tag> getByModel(Model model) {
		TagToModel binding = TagToModelFactory.createTagToModel(model);
		String query = binding.getFindByModelQuery(getColumns(), getTableName());
		try {
			return castList(findAllWithQuery(query, new String[] { String.valueOf(model.id) }), Tag.class);
		} catch (NoRecordsFoundException e) {
			return new ArrayList<Tag>();
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * The live tags of this type, most used first; empty when there are none.
	 */
	public List<Model> getAll() {
		try {
			return findSuggestion();
		} catch (NoRecordsFoundException e) {
			return new ArrayList<Model>();
		}
	}

	/**
	 * Tags offered as toggle buttons in the entry forms: the live tags of this type, most used
	 * first.
	 */
	public List<Model> findSuggestion() throws NoRecordsFoundException {
		return findAll("type = ? AND deleted = ?", new String[] { String.valueOf(getType()), String.valueOf(STATE_NORMAL) },
				null, null, "count DESC, name", null);
	}

	/**
	 * How many live tags of this type are on at least one entry.
	 */
	public int getUsedTagsCount() {
		return getCount("type = ? AND deleted = ? AND count_entries > 0",
				new String[] { String.valueOf(getType()), String.valueOf(STATE_NORMAL) }, null, null, null, null);
	}

	/**
	 * Names of the live tags of this type, most used first (auto-complete list).
	 */
	public List<String> getAllNames() {
		List<String> names = new ArrayList<String>();
		for (Model model : getAll()) {
			names.add(((Tag) model).name);
		}
		return names;
	}

	/**
	 * Per tag of this type: name, uuid and the sum of its entries in the current time span, in the
	 * main currency (same bounds and filter as Entry.findTimelineGroupSums), largest sum first.
	 */
	public List<PlainModel> getForTimespan(String filter) {
		Timespan ts = new Timespan(getContext());
		long tomorrow = new SimpleDate().resetTime().addDay(1).getDateTimestamp();
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(getType()));
		String limits;
		if (Timespan.ALL_TIME == ts.getType()) {
			limits = " AND e.date < ?";
			args.add(String.valueOf(tomorrow));
		} else {
			limits = " AND e.date >= ? AND e.date < ?";
			args.add(String.valueOf(ts.getExtendedLimitFrom()));
			args.add(String.valueOf(Math.min(ts.getLimitTo(), tomorrow)));
		}
		String query = "SELECT t.name, CAST(ROUND(TOTAL(CAST(e.amount AS REAL)/e.exchange_rate*" + Currency.MULTIPLIER
				+ "), 0) AS VARCHAR) AS sum, t.uuid FROM expense e"
				+ " INNER JOIN tag_to_expense te ON te.rel_expense_id = e.id"
				+ " INNER JOIN tag t ON te.rel_tag_id = t.id"
				+ " LEFT OUTER JOIN currency c ON c.code = e.currency"
				+ " WHERE e.type = ? AND e.deleted = 0" + limits + Entry.getFilterCondition(filter)
				+ " GROUP BY t.id ORDER BY CAST(sum AS REAL) DESC";
		PlainModel populatable = new PlainModel(new PlainModel.PlainModelPopulator() {
			@Override
			public void populate(Cursor c, ContentValues cv) {
				cv.put("name", c.getString(0));
				cv.put("sum", (long) Double.parseDouble(c.getString(1)));
				cv.put("uuid", c.getString(2));
			}
		});
		try {
			List<Populatable> rows = findAllWithQuery(query, args.toArray(new String[0]), populatable);
			return PlainModel.castList(rows);
		} catch (NoRecordsFoundException e) {
			return new ArrayList<PlainModel>();
		}
	}

	/**
	 * The account's tags of this type that are not deleted, by name: uuid, name and the sum of
	 * their expenses in the main currency (as an integer in Currency.MULTIPLIER units).
	 */
	public Cursor findForList() {
		String query = "SELECT t.uuid, t.name, CAST(ROUND(TOTAL(CAST(e.amount AS REAL)/e.exchange_rate*" + Currency.MULTIPLIER
				+ "), 0) AS INTEGER) AS sum FROM tag t"
				+ " LEFT OUTER JOIN tag_to_expense te ON te.rel_tag_id = t.id"
				+ " LEFT OUTER JOIN expense e ON te.rel_expense_id = e.id AND e.deleted = 0"
				+ " WHERE t.deleted = 0 AND t.type = ?"
				+ " GROUP BY t.id ORDER BY t.normalized_name";
		return query(query, new String[]{String.valueOf(getType())});
	}

	@Override
	public void validate() throws ValidationException {
		clearErrors();
		if (name == null || name.trim().length() == 0) {
			addError(ErrorCode.ERROR_TAG_INVALID);
		}
		checkValidity();
	}

	@Override
	protected ContentValues onSave() {
		ContentValues cv = super.onSave();
		cv.put("rel_account_id", rel_account_id);
		cv.put("name", name);
		cv.put("normalized_name", getNormalizedName(name));
		cv.put("count", count);
		cv.put("count_entries", count_entries);
		cv.put("type", getType());
		return cv;
	}

	@Override
	public String[] getColumns() {
		return TagTable.COLUMNS;
	}

	@Override
	protected SyncTable getTable() {
		return TagTable.get();
	}

	@Override
	public void populate(Cursor c) {
		this.id = c.getInt(TagTable.CI_ID);
		this.uuid = c.getString(TagTable.CI_UUID);
		this.rel_account_id = c.getInt(TagTable.CI_REL_ACCOUNT_ID);
		this.name = c.getString(TagTable.CI_NAME);
		this.count = c.getInt(TagTable.CI_COUNT);
		this.synced = c.getInt(TagTable.CI_SYNC);
		this.date_created = c.getLong(TagTable.CI_DATE_CREATED);
		this.date_modified = c.getLong(TagTable.CI_DATE_MODIFIED);
		this.deleted = c.getInt(TagTable.CI_DELETED);
		this.type = c.getInt(TagTable.CI_TYPE);
		this.normalized_name = c.getString(TagTable.CI_NORMALIZED_NAME);
		this.count_entries = c.getInt(TagTable.CI_COUNT_ENTRIES);
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * The names in comma-separated text, as typed.
	 */
	public static List<String> ParseTags(String text) {
		return parseTags(text, false);
	}

	/**
	 * The stored expense tag of that name; a new one is stored when there is none.
	 */
	public static Tag getTag(Context context, String name) throws SaveException {
		Tag tag = prepareTags(name, Repeat.TYPE_EXPENSE, context).get(0);
		if (tag.id == -1) {
			tag.insert();
		}
		return tag;
	}

	/**
	 * The live tags of this type, most used first; empty when there are none.
	 */
	public List<Tag> findTopTags() {
		return castList(getAll(), Tag.class);
	}

	public Tag findByUUID(String uuid) throws NoRecordsFoundException {
		return (Tag) findByUuid(uuid);
	}

	/**
	 * The expenses with this tag in the current time span, newest first.
	 */
	public List<Expense> getExpensesForTimeline() {
		List<Expense> expenses = new ArrayList<Expense>();
		for (Entry entry : new Expense(getContext()).getEntriesForTimespan(this)) {
			if (entry instanceof Expense) {
				expenses.add((Expense) entry);
			}
		}
		return expenses;
	}
}
