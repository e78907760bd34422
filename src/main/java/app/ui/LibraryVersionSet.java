/*
 * Describes a group of library versions as space-separated name/version tokens. A fixed part is
 * built once from the constructor's set, and whatever versions a shared holder contains when
 * getDescription is called are added to it.
 */
package app.ui;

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
     * For example, versions a/1 and b/2 give "a/1 b/2" in the set's iteration order, with no
     * trailing space; an empty set gives an empty string.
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
        // The holder's target must be a HashSet, because it is cast to one and used as the lock
        // object, so writers to it need to synchronize on that same set.
        MultiTypeHolder multiTypeHolder = this.versions;
        Set<LibraryVersion> set;
        // A copy is taken while the lock is held, and the emptiness check uses that same copy.
        synchronized ((HashSet) multiTypeHolder.target) {
            set = new HashSet<LibraryVersion>(multiTypeHolder.<LibraryVersion>snapshot());
        }
        // An empty holder yields the base text alone, so no dangling space is appended.
        if (set.isEmpty()) {
            return base;
        }
        Set<LibraryVersion> snapshot = set;
        return base + " " + join(snapshot);
    }
}
