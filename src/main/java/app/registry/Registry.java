/*
 * Declares value checking, provider registration by key and lookup by key.
 */
package app.registry;

import androidx.lifecycle.z0_2;

import app.wrapper.TypedWrapper;

public interface Registry {

    boolean contains(Object value);

    TypedWrapper register(String key, z0_2 provider);

    Object get(String key);
}
