/*
 * Sync block around a repeat model; its constructors only forward the model, adapter factory and
 * optional tags, given as a list or as a string with a tag type.
 */
package com.garlalio.android.expensoor.model;

import com.garlalio.android.expensoor.model.SyncAdapter.SyncAdapterFactory;

import java.util.List;

public class RepeatBlock extends SyncModelBlock {
	
	public RepeatBlock(SyncModel model, SyncAdapterFactory factory) {
		super(model, factory);
	}
	
	public RepeatBlock(SyncModel model, SyncAdapterFactory factory, List<Tag> tags) {
		super(model, factory, tags);
	}
	
	public RepeatBlock(SyncModel model, SyncAdapterFactory factory, String tags, int tagType) {
		super(model, factory, tags, tagType);
	}
}
