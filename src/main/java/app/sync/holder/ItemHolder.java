package app.sync.holder;

import app.filter.ExportRequest;

/**
 * Holds one export request; the reference cannot change after construction.
 */
public final class ItemHolder {
    public final ExportRequest item;

    public ItemHolder(ExportRequest item) {
        this.item = item;
    }
}
