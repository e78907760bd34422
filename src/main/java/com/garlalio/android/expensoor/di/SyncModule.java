package com.garlalio.android.expensoor.di;

import com.garlalio.android.expensoor.sync.modelgenerator.AccountModelGenerator;
import com.garlalio.android.expensoor.sync.modelgenerator.BudgetModelGenerator;

/** Makes the sync's model generators; each call gives a new one. */
public class SyncModule {

    public BudgetModelGenerator provideBudgetModelGenerator() {
        return new BudgetModelGenerator();
    }

    public AccountModelGenerator provideAccountModelGenerator() {
        return new AccountModelGenerator();
    }
}
