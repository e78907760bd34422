/*
 * Builds SyncComponent instances in the form Dagger generates. The Builder collects an optional
 * SyncModule, build wraps that module in the private implementation, and each provision method
 * forwards to a static factory method that takes the module.
 */
package com.garlalio.android.expensoor.di;

import com.garlalio.android.expensoor.sync.modelgenerator.AccountModelGenerator;
import com.garlalio.android.expensoor.sync.modelgenerator.BudgetModelGenerator;

import dagger.internal.Preconditions;

public final class DaggerSyncComponent {
    private DaggerSyncComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static SyncComponent create() {
        return new Builder().build();
    }

    private static final class SyncComponentImpl implements SyncComponent {
        private final SyncComponentImpl syncComponentImpl;

        private final SyncModule syncModule;

        private SyncComponentImpl(SyncModule syncModuleParam) {
            this.syncComponentImpl = this;
            this.syncModule = syncModuleParam;
        }

        @Override
        public BudgetModelGenerator createBudgetModelGenerator() {
            // Nothing is cached here: each call runs the module's provider again, so whether
            // callers share a generator depends only on what SyncModule returns.
            return SyncModule_ProvideBudgetModelGeneratorFactory.provideBudgetModelGenerator(syncModule);
        }

        @Override
        public AccountModelGenerator createAccountModelGenerator() {
            return SyncModule_ProvideAccountModelGeneratorFactory.provideAccountModelGenerator(syncModule);
        }
    }

    public static final class Builder {
        private SyncModule syncModule;

        private Builder() {
        }

        public Builder syncModule(SyncModule syncModuleParam) {
            // A null module is rejected at once with a NullPointerException instead of being
            // replaced by the default.
            this.syncModule = Preconditions.checkNotNull(syncModuleParam);
            return this;
        }

        public SyncComponent build() {
            // An unset module is allowed because a default SyncModule is built here with its
            // no-argument constructor; create() relies on this path.
            if (syncModule == null) {
                this.syncModule = new SyncModule();
            }
            return new SyncComponentImpl(syncModule);
        }
    }
}
