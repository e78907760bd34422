/*
 * Value type for a library name and a version, with equality and hashing defined over both fields
 * and a readable toString.
 */
package app.ui;

import app.dispatch.StringUtils;

public final class LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String name, String version) {
        this.libraryName = name;
        // Only the version is null-checked: a null version fails at construction with a
        // NullPointerException whose message names it.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion other = (LibraryVersion) obj;
            if (this.libraryName.equals(other.libraryName) && this.version.equals(other.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both field hashes using the multiplier 1000003, which stays consistent with equals
        // because both compare the same two fields.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        // StringUtils.appendAndBuild receives the version and the closing brace to finish the text
        // after the name part.
        return StringUtils.appendAndBuild(sb, this.version, "}");
    }
}
