/*
 * Loads entry rows and draws them in a list. queryEntries runs a content query with extra joined
 * columns and copies each cursor row into an EntryRowData. An EntryRowBuilder turns that data into
 * display strings. The static bindEntry then writes those strings and the raw data's flags onto
 * the views this holder finds in its constructor. Each bind sets the visibility of every optional
 * view both ways, so a recycled row carries nothing over from the entry it showed before.
 */
package app.entries3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import app.click.ActionClickListener;
import app.pdf.DateFormats;
import app.pdf.ViewUtils;
import callbacks.OnTextResultListener;
import ui.Amount;
import ui.DataSource;
import ui.EntryRecord;
import ui.RecordType;
import androidx.core.text.BidiFormatter;
import app.time.DateValue;

public final class EntryViewHolder extends BaseItemViewHolder {
    public static final int DEFAULT_INDEX = 0;
    public final ImageView accountIcon;
    public final TextView amountView;
    public final View bottomShadow;
    public final TextView categoryView;
    public final TextView descriptionView;
    public final TextView destinationAccountView;
    public final ImageView reminderIcon;
    public final ImageView repeatIcon;
    public final ImageView splitIcon;
    public final ImageView syncErrorIcon;
    public final TextView pendingSignView;
    public final TextView tagsView;
    public final ImageView transactionIcon;
    public final ImageView unpaidIcon;

    public EntryViewHolder(View view) {
        super(view);
        categoryView = (TextView) view.findViewById(R.id.tvCategory);
        tagsView = (TextView) view.findViewById(R.id.tvTags);
        destinationAccountView = (TextView) view.findViewById(R.id.tvDestinationAccount);
        amountView = (TextView) view.findViewById(R.id.tvAmount);
        pendingSignView = (TextView) view.findViewById(R.id.tvPendingTransactionSign);
        descriptionView = (TextView) view.findViewById(R.id.tvDescription);
        unpaidIcon = (ImageView) view.findViewById(R.id.ivUnpaidIcon);
        reminderIcon = (ImageView) view.findViewById(R.id.ivReminder);
        repeatIcon = (ImageView) view.findViewById(R.id.ivRepeatIcon);
        transactionIcon = (ImageView) view.findViewById(R.id.ivTransactionIcon);
        splitIcon = (ImageView) view.findViewById(R.id.ivSplitIcon);
        accountIcon = (ImageView) view.findViewById(R.id.ivAccount);
        syncErrorIcon = (ImageView) view.findViewById(R.id.ivSyncError);
        bottomShadow = view.findViewById(R.id.bottomShadow);
    }

    /**
     * Expects snapshot to be populated and withPrefix to match the value the builder was created
     * with. Without a prefix, a non-transaction row reads tagsText, which populate fills only in
     * that same case, so a mismatch can pass a null string to isEmpty. Transactions show both
     * account labels and a transaction icon. Other rows show a date or a category with tags, plus
     * an account line only for reconciliation entries.
     */
    public static void bindEntry(EntryRowBuilder snapshot, OnTextResultListener baseClick, EntryViewHolder holder, Context context, boolean withPrefix, DateFormats dateFormats, boolean showBottomShade) {
        View itemView = holder.itemView;
        ImageView ivTransactionIcon = holder.transactionIcon;
        TextView tvDescription = holder.descriptionView;
        TextView tvAmount = holder.amountView;
        TextView tvPendingTransactionSign = holder.pendingSignView;
        ImageView ivAccount = holder.accountIcon;
        TextView tvTags = holder.tagsView;
        TextView tvCategory = holder.categoryView;
        TextView tvDestinationAccount = holder.destinationAccountView;
        itemView.setPadding(itemView.getPaddingStart(), itemView.getPaddingTop(), itemView.getPaddingEnd(), itemView.getPaddingBottom());
        EntryRowData data = snapshot.data;
        if (data.type.equals(RecordType.TRANSACTION)) {
            // For transactions the tags view is reused to show the main account label, and the
            // destination view shows the other account.
            tvTags.setText((withPrefix ? " " : "") + BidiFormatter.getInstance().unicodeWrap(snapshot.amountLabel));
            tvDestinationAccount.setText(snapshot.otherAmountLabel);
            ivAccount.setVisibility(View.GONE);
            if (withPrefix) {
                tvCategory.setText(dateFormats.formatDateOrRelative(context, snapshot.date, DateFormats.shortDate));
                tvCategory.setVisibility(View.VISIBLE);
            } else {
                tvCategory.setVisibility(View.GONE);
            }
            tvTags.setVisibility(View.VISIBLE);
            ivTransactionIcon.setVisibility(View.VISIBLE);
            tvDestinationAccount.setVisibility(View.VISIBLE);
        } else {
            if (withPrefix) {
                tvCategory.setText(dateFormats.formatDateOrRelative(context, snapshot.date, DateFormats.shortDate));
                tvTags.setVisibility(View.GONE);
            } else {
                tvCategory.setText(BidiFormatter.getInstance().unicodeWrap(snapshot.detailText));
                String tags = snapshot.tagsText;
                tvTags.setText(BidiFormatter.getInstance().unicodeWrap(tags));
                tvTags.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
            }
            String categoryId = snapshot.categoryId;
            // Reconciliation rows show an account line, and both branches end on the entry's own
            // account name. When r1_2.V holds, populate put accountName in otherAmountLabel;
            // otherwise it put it in amountLabel, bidi-wrapped and prefixed when the builder used
            // a prefix.
            if (com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString().equals(categoryId)) {
                if (r1_2.V(data.amount, BigDecimal.ZERO)) {
                    tvDestinationAccount.setText(snapshot.otherAmountLabel);
                } else {
                    tvDestinationAccount.setText(snapshot.amountLabel);
                }
                tvDestinationAccount.setVisibility(View.VISIBLE);
                ivAccount.setVisibility(View.VISIBLE);
                tvCategory.setVisibility(View.VISIBLE);
                ivTransactionIcon.setVisibility(View.GONE);
            } else {
                tvCategory.setVisibility(View.VISIBLE);
                ivTransactionIcon.setVisibility(View.GONE);
                tvDestinationAccount.setVisibility(View.GONE);
                ivAccount.setVisibility(View.GONE);
            }
        }
        holder.bottomShadow.setVisibility(showBottomShade ? View.VISIBLE : View.GONE);
        tvPendingTransactionSign.setVisibility(snapshot.pending ? View.VISIBLE : View.GONE);
        tvAmount.setText(snapshot.amountText);
        // compareTo returns -1 only for a negative amount, so -12.50 is drawn red while 0 and
        // 12.50 are green; the pending sign uses the same colors.
        tvAmount.setTextColor(-1 == data.amount.compareTo(BigDecimal.ZERO) ? context.getColor(R.color.telbelia_red) : context.getColor(R.color.telbelia_green));
        tvPendingTransactionSign.setTextColor(-1 == data.amount.compareTo(BigDecimal.ZERO) ? context.getColor(R.color.telbelia_red) : context.getColor(R.color.telbelia_green));
        // TextUtils.isEmpty treats both null and empty descriptions as absent.
        if (TextUtils.isEmpty(snapshot.description)) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(snapshot.description);
        }
        holder.repeatIcon.setVisibility(ViewUtils.visibleOrGone(data.repeating));
        DateValue dateValue = snapshot.date;
        DateValue now = new DateValue();
        // isUpcoming decides between the two reminder icons below. A reminder entry gets the
        // reminder icon when it holds, and the unpaid icon when it does not hold and the entry is
        // not completed, so the two never show together.
        boolean isUpcoming = dateValue.v().d(now.v());
        holder.unpaidIcon.setVisibility(ViewUtils.visibleOrGone(data.hasReminders && !data.completed && !isUpcoming));
        holder.reminderIcon.setVisibility(ViewUtils.visibleOrGone(data.hasReminders && isUpcoming));
        ImageView ivSyncError = holder.syncErrorIcon;
        boolean hasError = data.hasError;
        // This reduces to having an error whose data source is not OFFLINE. Because hasError is
        // tested first, syncError, which is null without an error, is never dereferenced.
        ivSyncError.setVisibility(ViewUtils.visibleOrGone(hasError && (!hasError || data.syncError.getDataSource() != DataSource.OFFLINE)));
        holder.splitIcon.setVisibility(ViewUtils.visibleOrGone(data.hasParent));
        // The new listener carries this row's builder and replaces the one from any earlier entry
        // the recycled view showed.
        itemView.setOnClickListener(new ActionClickListener(12, baseClick, snapshot, false));
    }

    /**
     * Runs the query and maps every row to an EntryRowData in cursor order. The projection must
     * name every column read below, since a missing column gives index -1 and reading it fails.
     * amount, rate and mainRate must hold non-null numeric text, because new BigDecimal throws on
     * null or malformed input.
     */
    public static ArrayList<EntryRowData> queryEntries(Context context, Uri contentUri, String selection, String sortOrder, String[] projection, String[] selectionArgs) {
        EntryRecord entryRecord = new EntryRecord(context);
        ArrayList<String> projectionList = new ArrayList<>(Arrays.asList(projection));
        // The added expressions refer to the table aliases a, a2, c, t and r, so the query behind
        // contentUri must provide them. Distinct tag names are joined with commas, which are then
        // spaced: "food,work" becomes "food, work".
        projectionList.add("a.name AS a_name");
        projectionList.add("a2.name AS a2_name");
        projectionList.add("c.name AS c_name");
        projectionList.add("c.entityId AS c_entityId");
        projectionList.add("REPLACE(GROUP_CONCAT(DISTINCT t.name), ',', ', ') as tagNames");
        // SUM over the joined reminder ids is NULL only when no reminder row joined, so
        // hasReminders is 1 when at least one reminder exists and 0 otherwise.
        projectionList.add("SUM(r._id) IS NOT NULL as hasReminders");
        Cursor cursor = entryRecord.queryEntities(contentUri, projectionList.toArray(new String[projectionList.size()]), selection, selectionArgs, sortOrder);
        ArrayList<EntryRowData> result = new ArrayList<>();
        // Column indexes are looked up once, before the loop, and reused for every row.
        int idIndex = cursor.getColumnIndex("_id");
        int objectTypeIndex = cursor.getColumnIndex("objectType");
        int dateIndex = cursor.getColumnIndex("date");
        int accountNameIndex = cursor.getColumnIndex("a_name");
        int toAccountNameIndex = cursor.getColumnIndex("a2_name");
        int categoryNameIndex = cursor.getColumnIndex("c_name");
        int categoryIdIndex = cursor.getColumnIndex("c_entityId");
        int tagNamesIndex = cursor.getColumnIndex("tagNames");
        int amountIndex = cursor.getColumnIndex("amount");
        int descriptionIndex = cursor.getColumnIndex("entryDescription");
        int currencyIdIndex = cursor.getColumnIndex("currencyID");
        int rateIndex = cursor.getColumnIndex("rate");
        int mainRateIndex = cursor.getColumnIndex("mainRate");
        int fixedIndex = cursor.getColumnIndex("fixed");
        int repeatIndex = cursor.getColumnIndex("repeatID");
        int hasRemindersIndex = cursor.getColumnIndex("hasReminders");
        int completedIndex = cursor.getColumnIndex("completed");
        int errorIndex = cursor.getColumnIndex("error");
        int pendingIndex = cursor.getColumnIndex("pending");
        int parentIdIndex = cursor.getColumnIndex("parentId");
        while (cursor.moveToNext()) {
            EntryRowData data = new EntryRowData();
            data.id = cursor.getString(idIndex);
            data.type = RecordType.fromValue(cursor.getString(objectTypeIndex));
            data.date = cursor.getString(dateIndex);
            data.accountName = cursor.getString(accountNameIndex);
            data.toAccountName = cursor.getString(toAccountNameIndex);
            data.categoryName = cursor.getString(categoryNameIndex);
            data.categoryId = cursor.getString(categoryIdIndex);
            data.tagNames = cursor.getString(tagNamesIndex);
            data.amount = new BigDecimal(cursor.getString(amountIndex));
            data.description = cursor.getString(descriptionIndex);
            data.currency = new Amount(
                    cursor.getString(currencyIdIndex),
                    new BigDecimal(cursor.getString(rateIndex)),
                    cursor.getInt(fixedIndex) == 1,
                    new BigDecimal(cursor.getString(mainRateIndex)));
            // A non-null repeat id marks a repeating entry, and a non-null parent id drives the
            // split icon; completed and pending count only when stored as 1.
            data.repeating = cursor.getString(repeatIndex) != null;
            data.hasReminders = cursor.getInt(hasRemindersIndex) > 0;
            data.completed = cursor.getInt(completedIndex) == 1;
            data.syncError = entryRecord.deserializeError(cursor.getString(errorIndex));
            // hasError mirrors whether deserializeError returned an object, and bindEntry relies
            // on this before it touches syncError.
            data.hasError = data.syncError != null;
            entryRecord.isReconciliation();
            data.pending = cursor.getInt(pendingIndex) == 1;
            data.hasParent = cursor.getString(parentIdIndex) != null;
            result.add(data);
        }
        // The cursor is closed once all rows are copied, so the returned list no longer depends on
        // it.
        cursor.close();
        return result;
    }
}
