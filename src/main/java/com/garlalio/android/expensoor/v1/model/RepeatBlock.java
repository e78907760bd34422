/*
 * Storable block for a Repeat or other SyncModel that passes everything to SyncModelBlock; the
 * constructors differ only in how tags are supplied: none, a list, or a CSV string with a tag
 * type.
 */
package com.garlalio.android.expensoor.v1.model;

import com.garlalio.android.expensoor.v1.model.SyncAdapter.SyncAdapterFactory;

import java.util.List;

public class RepeatBlock extends SyncModelBlock {
    public RepeatBlock(SyncModel newModel, SyncAdapterFactory adapterFactory) {
        super(newModel, adapterFactory );
    }

    public RepeatBlock(SyncModel newModel, SyncAdapterFactory adapterFactory, List<Tag> tagList) {
        super(newModel, adapterFactory, tagList);
    }

    public RepeatBlock(SyncModel newModel, SyncAdapterFactory adapterFactory, String tagCSV, int tagType) {
        super(newModel, adapterFactory, tagCSV, tagType);
    }
}
