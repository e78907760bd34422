/*
 * Base of every table descriptor. Subclasses supply their name and column list, and queryBuilder
 * turns name-and-type pairs into a CREATE TABLE statement using the SQL type strings declared
 * here.
 */
package com.garlalio.android.expensoor.v1.model.table;

import timber.log.Timber;

/*
 * Android representation of an abstract database table
 */
public abstract class Table {

    private static final String LOG_TAG = "model.Table";

    public static final String ID = "id";

    public static final String SQL_INT = "integer";
    public static final String SQL_INT_AUTOINCR = SQL_INT + " primary key autoincrement";
    public static final String SQL_REAL = "real";
    public static final String SQL_STRING = "text";
    public static final String SQL_STR_KEY = SQL_STRING + " primary key";

    public abstract String getName();
    public abstract String[] getColumns();

    /**
     * Reads each row of fields as {column name, SQL type}. For {{"id", SQL_INT_AUTOINCR}, {"name",
     * SQL_STRING}} and "tag", it returns "CREATE TABLE tag(id integer primary key autoincrement,
     * name text);". An empty array gives "CREATE TABLE tag();", and a row with fewer than two
     * entries throws ArrayIndexOutOfBoundsException.
     */
    public static String queryBuilder(String[][] fields, String table_name){

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(table_name);
        sb.append("(");

        for (int field = 0; field < fields.length; field++) {
            sb.append(fields[field][0]);
            sb.append(" ");
            sb.append(fields[field][1]);
            // Adds a separator only between entries, none after the last.
            if ((field) < fields.length - 1) {
                sb.append(", ");
            }
        }

        sb.append(");");

        Timber.v(sb.toString());
        return sb.toString();
    }
}
