package com.garlalio.android.expensoor.model.entry;

import com.garlalio.android.expensoor.model.Modifiers;

import scope.EntryScope;

/**
 * How a change of an entry is sent: the scope of a repeating entry's change, and whether the
 * repeat ends after the entry.
 */
public class EntryModifiers extends Modifiers {
    public EntryScope scope;
    public boolean deleteAfterDate;
}
