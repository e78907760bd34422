/*
 * A static entry point that asks the given SyncModule for a new BudgetModelGenerator and throws if
 * the module returns null, instead of passing the null on.
 */
package com.garlalio.android.expensoor.di;

import com.garlalio.android.expensoor.sync.modelgenerator.BudgetModelGenerator;

import dagger.internal.Preconditions;

public final class SyncModule_ProvideBudgetModelGeneratorFactory {
    private SyncModule_ProvideBudgetModelGeneratorFactory() {
    }

    public static BudgetModelGenerator provideBudgetModelGenerator(SyncModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBudgetModelGenerator());
    }
}
