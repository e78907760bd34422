package com.garlalio.android.expensoor.di;

import com.garlalio.android.expensoor.sync.modelgenerator.AccountModelGenerator;
import com.garlalio.android.expensoor.sync.modelgenerator.BudgetModelGenerator;

/** The sync's generators of API objects, built by DaggerSyncComponent over a SyncModule. */
public interface SyncComponent {
    BudgetModelGenerator createBudgetModelGenerator();

    AccountModelGenerator createAccountModelGenerator();
}
