package scope;

/**
 * Which occurrences of a repeating entry a change applies to: this one, this one and the later
 * ones, or all. toString gives the value the server takes.
 */
public enum EntryScope {
    CURRENT("current"),
    TAIL("tail"),
    ALL("all");

    private final String value;

    EntryScope(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
