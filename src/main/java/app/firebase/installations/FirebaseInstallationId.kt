/*
 * Pairs an installation ID with its auth token as a value, comparing and hashing both fields so
 * equal pairs match in sets and maps.
 */
package app.firebase.installations

/** Holds a Firebase Installation ID (FID) and an authentication token associated with the FID. */
class FirebaseInstallationId(val fid: String?, val authToken: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is FirebaseInstallationId) {
            return false
        }

        if (fid != other.fid) {
            return false
        }

        if (authToken != other.authToken) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so two nulls give 0 * 31 + 0 = 0, in line with equals treating
        // two nulls as equal.
        val result = (fid?.hashCode() ?: 0) * 31
        return result + (authToken?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "FirebaseInstallationId(fid=" + fid + ", authToken=" + authToken + ")"
    }
}
