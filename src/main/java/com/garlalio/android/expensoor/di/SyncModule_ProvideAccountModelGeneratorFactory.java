/*
 * A static entry point that asks the given SyncModule for a new AccountModelGenerator and throws
 * if the module returns null, instead of passing the null on.
 */
package com.garlalio.android.expensoor.di;

import com.garlalio.android.expensoor.sync.modelgenerator.AccountModelGenerator;

import dagger.internal.Preconditions;

public final class SyncModule_ProvideAccountModelGeneratorFactory {
    private SyncModule_ProvideAccountModelGeneratorFactory() {
    }

    public static AccountModelGenerator provideAccountModelGenerator(SyncModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountModelGenerator());
    }
}
