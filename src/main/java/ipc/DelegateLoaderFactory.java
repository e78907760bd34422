/*
 * Creates a DelegateLastClassLoader, which looks in the given library path before delegating to
 * its parent loader.
 */
package ipc;

import dalvik.system.DelegateLastClassLoader;

public abstract class DelegateLoaderFactory {

    public static void init() {
    }

    public static DelegateLastClassLoader createDelegateLoader(ClassLoader parent, String libraryPath) {
        return new DelegateLastClassLoader(libraryPath, parent);
    }
}
