/*
 * Immutable ChainMapper kind 0 input; the constructor takes position first, and position and url
 * feed BudgetCategoriesTable.
 */
package bank.sync;

public final class CountedPair {
    public final String title;
    public final String url;
    public final int position;

    public CountedPair(int position, String title, String url) {
        this.title = title;
        this.url = url;
        this.position = position;
    }
}
