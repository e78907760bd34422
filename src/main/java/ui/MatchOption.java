package ui;

/** A review option that matches the reviewed entry with an existing one (match may be null). */
public final class MatchOption {
    public final String match;

    public MatchOption(String match) {
        this.match = match;
    }
}
