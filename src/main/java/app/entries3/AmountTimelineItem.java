/*
 * A timeline item with a title, a note and a decimal amount. Its numeric id is parsed from the
 * idValue string.
 */
package app.entries3;

import java.math.BigDecimal;

public final class AmountTimelineItem extends StringIdItem {
    public String idValue;
    public String title;
    public String note;
    public BigDecimal amount;
    @Override
    public final String getIdString() {
        return idValue;
    }
}
