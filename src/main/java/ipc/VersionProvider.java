/*
 * Contract reporting local and remote version numbers for a named module.
 */
package ipc;

import android.content.Context;

public interface VersionProvider {
    int getLocalVersion(Context context, String moduleName);
    
    int getRemoteVersion(Context context, String moduleName, boolean hasContext);
}
