package jalrinia

class JalriNiaCredentials(val datasetId: String, val jalriNiaUrl: String, val accessKey: String) {

    /**
     * Equal only when all three strings match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is JalriNiaCredentials) {
            return false
        }
        if (this.datasetId != other.datasetId || this.jalriNiaUrl != other.jalriNiaUrl || this.accessKey != other.accessKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields equals compares, in the same order, so equal credentials
        // hash alike.
        var result = this.datasetId.hashCode()
        result = result * 31 + this.jalriNiaUrl.hashCode()
        result = result * 31 + this.accessKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "JalriNiaCredentials(datasetID=" + this.datasetId + ", jalriNiaURL=" + this.jalriNiaUrl + ", accessKey=" + this.accessKey + ')'
    }
}
