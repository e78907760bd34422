package ui;

/**
 * Kind of an entry attachment. value is the server's name for it ("image", "pdf"); the local
 * table stores the constant's name.
 */
public enum AttachmentType {
    IMAGE("image"),
    PDF("pdf");

    public final String value;

    AttachmentType(String value) {
        this.value = value;
    }
}
