package app.tracing;

/** One entry of a source trace: its indentation and the group and anchor it came from. */
public final class TraceEntry {
    public final int indentation;
    public final Object group;
    public final Object anchor;

    public TraceEntry(int indentation, Object group, Object anchor) {
        this.indentation = indentation;
        this.group = group;
        this.anchor = anchor;
    }
}
