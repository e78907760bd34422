package app.filter;

import android.database.Cursor;

/**
 * Supplies rows for a name-filtered list. Subclasses build the query and may drop rows after it
 * runs.
 */
public abstract class FilterSource {
    /**
     * Text the results are filtered on by name
     */
    public String nameFilter;

    /**
     * Execute the query and return a {@link Cursor} with the results
     */
    public abstract Cursor query();

    /**
     * Creates the model object for the given value
     */
    public abstract Object createLoader(String nameFilter);

    /**
     * Allows child classes to filter the rows found in the database.
     *
     * @param cursor
     * @return boolean if the row is to be included
     */
    public boolean includeRow(Cursor cursor) {
        // By default every row is kept.
        return true;
    }

    /**
     * Shows a notice about the rows that includeRow leaves out
     */
    public void showLimitNotice() {

    }
}
