package app.oblanex;

import java.io.File;

/** Where downloaded asset packs are kept: root/pack id/pack type/version. */
public class PackStorage {
    public final File root;

    public PackStorage(File root) {
        this.root = root;
    }

    public File c(int packType, long packVersion, String packId) {
        return new File(new File(new File(root, packId), String.valueOf(packType)), String.valueOf(packVersion));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean f(File file) {
        File[] children = file.listFiles();
        boolean deleted = true;
        if (children != null) {
            for (File child : children) {
                deleted &= f(child);
            }
        }
        return file.delete() && deleted;
    }
}
