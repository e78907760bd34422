/*
 * Hooks a Budget's saves into the SyncModelBlock lifecycle, recalculating the amount and applying
 * rollover before an insert or update commits. The factory type picks the variant:
 * ClientAdapterFactory skips calculateRollover on insert, while the other path on update zeroes
 * the rollover of a budget with no rollover parent before saving.
 */
package com.garlalio.android.expensoor.model;

import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.SyncAdapter.SyncAdapterFactory;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BudgetBlock extends SyncModelBlock {

	public BudgetBlock(SyncModel model, SyncAdapterFactory adapterFactory,List<Tag> tags) {
		super(model, adapterFactory, tags);
		init();
	}

	public BudgetBlock(SyncModel model, SyncAdapterFactory adapterFactory) {
		super(model, adapterFactory);
		init();
	}
	
	protected void init() {
		Budget b = (Budget) model;
		// A budget with tags == 0 has no tags; init runs after the super constructor, so these
		// values override what it set, including a tag list passed in.
		if (b.tags == 0) {
			tagsRequired = false;
			processTags = true;

			// tags are not required if budget has no tags.
			tags = new ArrayList<Tag>();
		}
	}

	@Override
	protected void onInsertPrecommit() throws ValidationException, SaveException {
		Budget b = (Budget) this.getModel();

		if (syncAdapterFactory instanceof ClientAdapterFactory) {
			b.calculateAmount();
			b.update();
		} else {
			b.calculateAmount();
			b.calculateRollover();
			b.update();
			
			b.rollover();
		}
	}

	@Override
	protected void onUpdatePrecommit() throws ValidationException, SaveException {
		Budget b = (Budget) this.getModel();

		if (syncAdapterFactory instanceof ClientAdapterFactory) {
			b.calculateAmount();
			b.update();
			b.rollover();
		} else {
			b.calculateAmount();

			// A budget without a rollover parent starts with zero rollover before it is saved and
			// rolled over.
			if (b.rel_rollover_parent_id == 0) {
				b.rollover = BigDecimal.ZERO;
			}
			b.update();

			b.rollover();

		}
	}

}
