/*
 * A serializable model with hooks before serialization and after deserialization.
 */
package com.garlalio.android.expensoor.model;

import android.content.Context;

import java.io.Serializable;

public interface SerializableModel extends Serializable {

    void preSerialization();

    void postDeserialization(Context context);
}
