/*
 * Row with tag id, amount, count, label; a null tag counts as transactions.
 */
package app.entries2;

import java.math.BigDecimal;

public final class GraphRow {
   public String tagId;
   public BigDecimal amount;
   public long count;
   public String label;
}
