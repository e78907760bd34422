package app.sync.holder;

import export.ExportRequest;

/**
 * Holds one export request; the reference cannot change after construction.
 */
public final class ItemHolder {
    public final ExportRequest item;

    public ItemHolder(ExportRequest item) {
        this.item = item;
    }
}
