package app.maps.internal;

import app.ui.delegate.NullChecks;

import dynamic.RemoteObject;

public final class Wrapper {

    public final RemoteObject remoteObject;

    public Wrapper(RemoteObject remoteObject, int kind) {
        switch (kind) {
            case 1:
                NullChecks.requireNonNull(remoteObject);
                this.remoteObject = remoteObject;
                break;
            default:
                NullChecks.requireNonNull(remoteObject);
                this.remoteObject = remoteObject;
        }
    }
}
