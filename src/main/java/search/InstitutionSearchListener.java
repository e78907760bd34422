package search;

import app.callback.Callback;

/** Receives the institution picked in the bank search results. */
public interface InstitutionSearchListener extends Callback {
}
