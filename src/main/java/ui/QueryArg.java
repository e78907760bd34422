/*
 * Wraps one selection argument value, kept in the same order as its placeholder.
 */
package ui;

public final class QueryArg {

	public final String value;

	public QueryArg(String value) {
		this.value = value;
	}
}
