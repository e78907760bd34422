/*
 * Carries one entry row as read by EntryViewHolder.queryEntries, before any formatting. date stays
 * as the stored string for TimeCache to parse, and hasError is set from whether syncError is
 * non-null.
 */
package app.entries3;

import com.garlalio.android.expensoor.model.SyncError;

import java.math.BigDecimal;

import ui.Amount;
import ui.RecordType;

public final class EntryRowData {
    public BigDecimal amount;
    public boolean completed;
    public Amount currency;
    public String categoryId;
    public SyncError syncError;
    public String date;
    public String description;
    public String id;
    public boolean pending;
    public RecordType type;
    public boolean hasParent;
    public boolean hasReminders;
    public boolean repeating;
    public boolean hasError;
    public String tagNames;
    public String toAccountName;
    public String accountName;
    public String categoryName;
}
