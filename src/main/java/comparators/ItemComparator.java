/*
 * Sorts items so that those with an amount come first, largest first, and the rest after them.
 */
package comparators;

import app.entries3.AmountTimelineItem;

import java.util.Comparator;

/** Orders list items; kind 16: tag groups by amount, largest first, groups without amount last. */
public final class ItemComparator implements Comparator<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    /**
     * kind is not read here; every comparator of this class orders the same way.
     */
    @Override
    public int compare(Object first, Object second) {
        boolean firstHasAmount = first instanceof AmountTimelineItem;
        boolean secondHasAmount = second instanceof AmountTimelineItem;
        if (firstHasAmount && secondHasAmount) {
            // Operands are swapped for descending order: amounts 5 and 9 give 9 first.
            return ((AmountTimelineItem) second).amount.compareTo(((AmountTimelineItem) first).amount);
        }
        // At most one side has an amount. First has one and second not: compare(false, true) is
        // -1, so first leads. Neither has one: 0.
        return Boolean.compare(secondHasAmount, firstHasAmount);
    }
}
