/*
 * Turns one EntryRowData into the display strings a list row needs: the formatted amount, the
 * account labels, a date or category detail, and the tag text. populate must run before anything
 * reads these fields. EntryViewHolder.bindEntry then reads them together with the raw data.
 * withPrefix switches a row between a date-led layout and a category-and-tags layout.
 */
package app.entries3;

import android.content.Context;

import com.google.android.gms.internal.play_billing.r1_2;

import java.math.BigDecimal;

import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import ui.RecordType;
import androidx.core.text.BidiFormatter;
import app.time.DateValue;

public final class EntryRowBuilder {
    public final EntryRowData data;

    public String entryId;
    public boolean pending;
    public String categoryId;
    public String detailText;
    public String tagsText;
    public String description;
    public String amountText;
    public String amountLabel;
    public String otherAmountLabel;
    public DateValue date;
    public final boolean withPrefix;

    public EntryRowBuilder(EntryRowData data, boolean withPrefix) {
        this.data = data;
        this.withPrefix = withPrefix;
    }

    public void populate(Context context, DateFormats dateFormats, MoneyFormatter moneyFormatter) {
        date = TimeCache.getCached(data.date);
        // The r1_2.V test of amount against zero decides which account becomes the main label.
        // When it holds, the destination account leads and the source account becomes
        // otherAmountLabel; otherwise the roles are reversed.
        if (r1_2.V(data.amount, BigDecimal.ZERO)) {
            this.amountLabel = (this.withPrefix ? " " : "") + BidiFormatter.getInstance().unicodeWrap(data.toAccountName);
            this.otherAmountLabel = data.accountName;
        } else {
            amountLabel = (withPrefix ? " " : "") + BidiFormatter.getInstance().unicodeWrap(data.accountName);
            otherAmountLabel = data.toAccountName;
        }
        categoryId = data.categoryId;
        if (data.type.equals(RecordType.TRANSACTION)) {
            if (withPrefix) {
                detailText = dateFormats.formatDateOrRelative(context, date, DateFormats.shortDate);
            }
        } else {
            if (withPrefix) {
                detailText = dateFormats.formatDateOrRelative(context, date, DateFormats.shortDate);
            } else {
                // Only the non-transaction case without a prefix fills tagsText: null becomes an
                // empty string, and non-empty tags get a leading space. In all other cases
                // detailText or tagsText keep whatever they held before.
                detailText = data.categoryName;
                tagsText = data.tagNames == null ? "" : data.tagNames;
                if (!tagsText.isEmpty()) {
                    tagsText = " " + BidiFormatter.getInstance().unicodeWrap(tagsText);
                }
            }
        }

        pending = data.pending;
        description = data.description;
        // The amount is formatted without its sign; bindEntry shows the sign through the text
        // color instead.
        amountText = moneyFormatter.formatCurrencyItem(data.amount.abs(), data.currency);
        entryId = data.id;
    }
}
