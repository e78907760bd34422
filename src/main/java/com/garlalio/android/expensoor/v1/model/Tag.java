/*
 * Tag rows of one account, split into expense and income kinds by the type field. parseTags splits
 * comma-separated text. prepareTags turns those names into stored or new tags, looking them up
 * through findByName on a throwaway instance of the right kind. getTagString joins tags back into
 * text. Lookups compare normalized names, so Food and " food " are the same tag, and onSave and
 * populate map the fields to and from the tag table's columns.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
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

	/**
	 * Only type 1 gives an income tag; 0 and any other value give an expense tag.
	 */
	public static Tag createTag(int type, Context context) {
		return 1 == type ? new IncomeTag(context) : new ExpenseTag(context);
	}

	/**
	 * The tag kind of a tagged model: an entry's or repeat's own type; budgets take expense tags.
	 */
	public static Tag createTag(Model model) {
		// Models other than entries and repeats keep type 0 and so get an expense tag.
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
			// Duplicates are judged by normalized key and the first spelling is kept. For example,
			// "Food, food ,, Rent" gives [Food, Rent], or [food, rent] when normalized. Empty
			// pieces from ",," or from an empty text are dropped.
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
		// The finder only supplies the kind for findByName and is never added to the result.
		Tag finder = createTag(type, context);
		for (String name : parseTags(text, false)) {
			Tag tag;
			try {
				tag = finder.findByName(name);
			} catch (NoRecordsFoundException e) {
				// Not found means no non-deleted tag of this type has the name, so a new unsaved
				// tag is built; created and modified share one timestamp.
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
			// Joining with ", " lets parseTags give the same names back, for names without commas.
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(tag.name);
		}
		return sb.toString();
	}

	public Tag findByName(String name) throws NoRecordsFoundException {
		// The type filter uses this instance's getType(), so the instance's kind decides which
		// tags match; rows whose deleted flag is not STATE_NORMAL are skipped.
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
			// No bound tags yields an empty list rather than the exception.
			return castList(findAllWithQuery(query, new String[] { String.valueOf(model.id) }), Tag.class);
		} catch (NoRecordsFoundException e) {
			return new ArrayList<Tag>();
		}
	}

	@Override
	public void validate() throws ValidationException {
		clearErrors();
		// Null, empty and whitespace-only names are rejected.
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
		// The normalized column is recomputed from name rather than taken from normalized_name, so
		// it matches the saved name even if the field is stale.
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
}
