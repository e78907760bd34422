package com.garlalio.android.expensoor.model;

/**
 * How a local change is to be sent to the server. The plain form carries nothing special; entries
 * and budgets add the scope of a change to a repeating item.
 */
public class Modifiers {
}
