package com.garlalio.android.expensoor.model.entry;

import scope.EntryScope;

/** Gen-B names of the scopes of a change to a repeating entry (scope.EntryScope). */
public final class EditScope {
    public static final EntryScope CURRENT = EntryScope.CURRENT;
    public static final EntryScope TAIL = EntryScope.TAIL;
    public static final EntryScope ALL = EntryScope.ALL;

    private EditScope() {
    }
}
