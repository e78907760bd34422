/*
 * Dimensions a planning filter can restrict; each is a key of the filter map.
 */
package app.planning;

public enum FilterType {
  ACCOUNTS, CATEGORIES_EXPENSE, CATEGORIES_INCOME, TAGS_EXPENSE, TAGS_INCOME, LOCATIONS
}
