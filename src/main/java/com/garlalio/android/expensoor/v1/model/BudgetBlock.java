/*
 * Wraps a Budget in a sync-model block and hooks the steps that run before an insert or update
 * commits. Saves made through a ClientAdapterFactory recalculate the amount and save it. Other
 * saves also handle the rollover: inserts calculate it first, and updates reset it to zero for
 * budgets without a rollover parent.
 */
package com.garlalio.android.expensoor.v1.model;

import com.garlalio.android.expensoor.v1.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.SyncAdapterFactory;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BudgetBlock extends com.garlalio.android.expensoor.v1.model.SyncModelBlock {

    public BudgetBlock(
        SyncModel model,
        SyncAdapterFactory syncAdapterFactory,
        List<Tag> tags
    ) {
        super(model, syncAdapterFactory, tags);
        // init runs after the superclass constructor, so it can read the wrapped model and
        // override the tag settings.
        this.init();
    }

    public BudgetBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory) {
        super(model, syncAdapterFactory);
        this.init();
    }

    protected void init() {
        Budget budget = (Budget) this.model;

        // budgets without tags neither require nor carry any tags
        if (budget.tags == 0) {
            this.tagsRequired = false;
            this.processTags = true;
            this.tags = new ArrayList<>();
        }
    }

    @Override
    protected void onInsertPrecommit() throws ValidationException, SaveException {
        Budget budget = (Budget) this.getModel();

        if (this.syncAdapterFactory instanceof ClientAdapterFactory) {
            // In this client-side path the rollover is applied only on updates, not on inserts.
            budget.calculateAmount();
            budget.update();
        } else {
            budget.calculateAmount();

            budget.calculateRollover();
            budget.update();
            budget.rollover();
        }
    }

    @Override
    protected void onUpdatePrecommit() throws ValidationException, SaveException {
        Budget budget = (Budget) this.getModel();

        if (this.syncAdapterFactory instanceof ClientAdapterFactory) {
            budget.calculateAmount();
            budget.update();
            budget.rollover();
        } else {
            budget.calculateAmount();

            // A budget with no rollover parent keeps no carried-over amount.
            if (0 == budget.rel_rollover_parent_id) {
                budget.rollover = BigDecimal.ZERO;
            }

            budget.update();
            budget.rollover();
        }
    }
}
