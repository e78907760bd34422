/*
 * An Entry whose type is fixed at construction, either given directly or copied from a Repeat, and
 * whose tags come from that Repeat when one was supplied.
 */
package com.garlalio.android.expensoor.model.entry;

import android.content.Context;

import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;

import java.util.List;

public class FutureEntry extends Entry {
	
	private int type = 0;
	private Repeat repeat = null;

	public FutureEntry(Context context, int type){
		super(context);
		this.type = type;
	}
	
	public FutureEntry(Context context, Repeat repeat){
		this(context, repeat.type);
		
		this.repeat = repeat;
	}
	
	@Override
	public List<Tag> getTags() {
		
		// With a Repeat attached, the inherited tags field is ignored and the Repeat's own tag
		// list is returned instead.
		if (repeat != null) {
			return repeat.getTags();
		}
		
		return tags;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	protected SyncTable getTable() {
		return null;
	}
	
}
