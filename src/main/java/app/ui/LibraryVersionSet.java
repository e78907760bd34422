package app.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {

    public final String description;
    public final MultiTypeHolder versions;

    public LibraryVersionSet(Set<LibraryVersion> validVersions, MultiTypeHolder versions) {
        this.description = join(validVersions);
        this.versions = versions;
    }

    /**
     * Entries are written as name/version with single spaces between them and no trailing space.
     * For example, {a/1, b/2} gives "a/1 b/2", and an empty set gives "". The order follows the
     * set's iteration order.
     */
    public static String join(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion v = it.next();
            sb.append(v.libraryName);
            sb.append('/');
            sb.append(v.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public String getDescription() {
        String base = this.description;
        MultiTypeHolder multiTypeHolder = this.versions;
        Set<LibraryVersion> set;
        // The lock is held only while wrapping the set. The emptiness check and the snapshot both
        // run after the lock is released.
        synchronized ((HashSet) multiTypeHolder.target) {
            set = Collections.unmodifiableSet((HashSet) multiTypeHolder.target);
        }
        // With no extra versions, the base text is returned as is. Otherwise, a space and the
        // snapshot entries are appended.
        if (set.isEmpty()) {
            return base;
        }
        Set<LibraryVersion> snapshot = multiTypeHolder.snapshot();
        return base + " " + join(snapshot);
    }
}
