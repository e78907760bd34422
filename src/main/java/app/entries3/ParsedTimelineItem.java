/*
 * A timeline item that wraps an entry row. Its id is the row's entryId parsed as a long, so
 * non-numeric text throws.
 */
package app.entries3;

public final class ParsedTimelineItem extends ListTimelineItem {
    public final EntryRowBuilder source;
    public ParsedTimelineItem(EntryRowBuilder source) {
        this.source = source;
    }
    @Override
    public final long getId() {
        return Long.parseLong(source.entryId);
    }
}
