package ui;

import java.io.Serializable;
import java.math.BigDecimal;

/** How many entries of one kind (1 incomes, 0 expenses) a place has, and their sum. */
public final class EntrySummary implements Serializable {
    public final int type;
    public int count;
    public BigDecimal sum = BigDecimal.ZERO;

    public EntrySummary(int type) {
        this.type = type;
    }
}
