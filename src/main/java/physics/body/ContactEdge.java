package physics.body;

import app.physics.Body;

/** An edge of a body's contact graph: the other body it touches. */
public final class ContactEdge {
    public final Body receiver;

    public ContactEdge(Body receiver) {
        this.receiver = receiver;
    }
}
