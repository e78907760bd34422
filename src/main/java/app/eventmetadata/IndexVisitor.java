package app.eventmetadata;

/**
 * Visited with each metadata element and its index.
 */
public interface IndexVisitor {
    void visit(MetadataElement element, int index);
}
