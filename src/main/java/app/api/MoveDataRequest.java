package app.api;

/** Moves every entry of one account (the source) to another (the target); both are server ids. */
public final class MoveDataRequest {
    public final String sourceId;
    public final String targetId;

    public MoveDataRequest(String sourceId, String targetId) {
        this.sourceId = sourceId;
        this.targetId = targetId;
    }
}
