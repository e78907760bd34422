/*
 * Entity for a budget-accounts link row that carries only a local id and an account id. fromCursor
 * reads the _id and accountID columns itself, without the base class, and marks the record loaded.
 * toContentValues writes the same two columns back, and contentUri points writes at
 * BudgetAccountsContract.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.BudgetAccountsContract;

public class AccountRecord extends BaseEntity {
    public String accountId;

    public AccountRecord(Context context) {
        super(AccountRecord.class, context);
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        this.localId = cursor.getString(cursor.getColumnIndex("_id"));
        this.accountId = cursor.getString(cursor.getColumnIndex("accountID"));
        this.loaded = true;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", this.localId);
        values.put("accountID", this.accountId);
        return values;
    }

    @Override
    public final Uri contentUri() {
        return BudgetAccountsContract.CONTENT_URI;
    }
}
