package com.google.android.play.core.assetpacks;

/** The state of one asset pack as handed to the pack listeners. */
public final class bs {
    public final String name;
    public final int status;

    public bs(String name, int status) {
        this.name = name;
        this.status = status;
    }
}
