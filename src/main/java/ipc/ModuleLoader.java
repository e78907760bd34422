/*
 * Contract for loading a named module, with version numbers taken from a VersionProvider.
 */
package ipc;

import android.content.Context;
import memory.SimpleDate;

public interface ModuleLoader {
    
    public SimpleDate loadModule(Context context, String moduleName, VersionProvider versionProvider);
}
