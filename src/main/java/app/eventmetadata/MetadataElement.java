package app.eventmetadata;

/**
 * One element of an event's metadata.
 */
public interface MetadataElement {
}
