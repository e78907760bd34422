/*
 * Builds and runs a content-resolver query for active, non-deleted accounts, narrowed by the
 * inherited name filter, an optional excluded id and an optional list of entity ids. query
 * collects each condition and its bound argument in two parallel lists, joins the conditions with
 * AND and orders rows by orderweight. includeRow then drops rows whose status maps to INACTIVE.
 * showLimitNotice opens a confirmation dialog about inactive accounts through the fragment manager
 * passed in.
 */
package app.filter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import app.dialog.ConfirmationDialog;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.Account2;
import ui.AccountStatus;

public final class AccountListQuery extends BaseFilterSource {
    /**
     * Id of an account to leave out of the result
     */
    public String excludedId;

    public final Context context;

    public final FragmentManager fragmentManager;

    public List entityIds;

    public AccountListQuery(Context context, FragmentManager fragmentManager) {
        this(context, fragmentManager, "");
    }

    public AccountListQuery(Context context, FragmentManager fragmentManager, String excludedId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.excludedId = excludedId;
    }

    @Override
    public final Cursor query() {
        Map<String, Object> filter = new HashMap<>();

        List<String> selection = new ArrayList<>();
        List<String> selectionArgs = new ArrayList<>();

        // nameFilter starts as an empty string from the base class, and calling equals on it means
        // it must not be null; wrapping it in % makes LIKE match it anywhere, so "cash" becomes
        // "%cash%".
        if (!this.nameFilter.equals(""))
        {
            selection.add("name like ? ");
            selectionArgs.add("%" + nameFilter + "%");
        }

        // The two-argument constructor passes an empty string, which means no account is excluded.
        if (!this.excludedId.equals("")) {
            selection.add("_id != ?");
            selectionArgs.add(excludedId);
        }

        // Each condition is added together with its argument, so the ? placeholders and
        // selectionArgs stay in the same order.
        selection.add("status = ?");
        selectionArgs.add("active");

        // For three ids the clause becomes entityId IN (?,?,?) and the three ids follow as
        // arguments in list order; each element must be a String for the cast below.
        if (this.entityIds != null && this.entityIds.size() > 0) {
            int count = this.entityIds.size();

            if (count < 1) {
                throw new RuntimeException("No placeholders");
            }

            // one "?" per entity id, separated by commas
            StringBuilder placeholders = new StringBuilder(count * 2 - 1);
            placeholders.append("?");

            for (int i = 1; i < count; i++) {
                placeholders.append(",?");
            }

            selection.add("entityId IN (" + placeholders.toString() + ")");

            for (Object entityId : this.entityIds) {
                selectionArgs.add((String) entityId);
            }
        }

        selection.add("deleted = ?");
        selectionArgs.add("0");

        String[] criteria = selection.toArray(new String[selection.size()]);
        StringBuilder where = new StringBuilder();

        // With only the fixed conditions this gives "status = ? AND deleted = ?" with the
        // arguments active and 0.
        for (int i = 0; i < criteria.length; i++) {
            if (i > 0) {
                where.append(" AND ");
            }
            where.append(criteria[i]);
        }

        filter.put(
            "selection",
            where.toString()
        );
        filter.put(
            "selection_args",
            selectionArgs.toArray(new String[selectionArgs.size()])
        );

        Account2 account = new Account2(this.context);

        String selectionString = (String) filter.get("selection");
        String[] selectionArgsArray = (String[]) filter.get("selection_args");
        Uri uri = account.contentUri();

        // A null projection returns every column, and the returned cursor is left for the caller
        // to close.
        return account.appContext.getContentResolver().query(uri, null, selectionString, selectionArgsArray, "orderweight");
    }

    @Override
    public final Object createLoader(String nameFilter) {

        return new Account2(this.context, nameFilter);
    }

    @Override
    public final boolean includeRow(Cursor cursor) {
        // The raw status text is mapped through AccountStatus.fromValue; only rows mapping to
        // INACTIVE are left out.
        AccountStatus status = AccountStatus.fromValue(cursor.getString(cursor.getColumnIndex("status")));

        return !status.equals(AccountStatus.INACTIVE);
    }

    @Override
    public final void showLimitNotice() {
        // The dialog gets a null first argument, three resource strings and Boolean.TRUE, and is
        // shown under the tag inactive_account.
        ConfirmationDialog.newInstance(
                null,
                this.context.getString(R.string.pro_limit_accounts_inactive),
                this.context.getString(R.string.pro_limit_notice_learn_more),
                this.context.getString(R.string.pro_limit_notice_not_now),
                Boolean.TRUE
        ).show(this.fragmentManager, "inactive_account");
    }
}
