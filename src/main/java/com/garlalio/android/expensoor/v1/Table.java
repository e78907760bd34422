/*
 * Base for table descriptions that supply a name and a column list, with SQLite type strings and a
 * builder for CREATE TABLE statements.
 */
package com.garlalio.android.expensoor.v1;

import timber.log.Timber;

public abstract class Table {

	private static final String LOG_TAG = "model.Table";
	
	public abstract String getName();
	public abstract String[] getColumns();

	public static final String ID = "id";

	public static final String SQL_INT = "integer";

	public static final String SQL_STR_KEY = "text primary key";
	public static final String SQL_INT_AUTOINCR = "integer primary key autoincrement";
	
	public static final String SQL_STRING = "text";
	
	public static final String SQL_REAL = "real";
	
	public static String queryBuilder(String[][] columns, String table_name){
		StringBuilder query = new StringBuilder();
		query
			.append("CREATE TABLE ")
			.append(table_name)
			.append("(");
		
		// Each row is a name and a type, and a comma goes only between columns. For example,
		// {{"id", SQL_INT_AUTOINCR}, {"amount", SQL_REAL}} with table "t" gives "CREATE TABLE t(id
		// integer primary key autoincrement, amount real);". A row shorter than two entries throws
		// ArrayIndexOutOfBoundsException.
		for(int a = 0; a < columns.length; a++){
			query
				.append(columns[a][0])
				.append(" ")				
				.append(columns[a][1]);
			
			if(a < columns.length - 1){
				query.append(", ");
			}
		}
		
		query.append(");");
		Timber.v(query.toString());
		
		return query.toString();
	}
}
