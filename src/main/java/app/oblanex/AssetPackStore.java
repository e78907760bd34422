package app.oblanex;

import java.io.File;

/** The folder that holds the app's downloaded asset packs. */
public final class AssetPackStore {
    public final File root;

    public AssetPackStore(File root) {
        this.root = root;
    }

    public File getRoot() {
        return root;
    }

    /** Deletes every pack under the folder; the folder itself stays. */
    public static void clear(File root) {
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                PackStorage.f(child);
            }
        }
    }
}
