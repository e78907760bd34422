/*
 * Holds the dataset id, endpoint URL and access key that CloudBridgeManager.configure stores, and
 * gives them value equality: two instances are equal exactly when all three strings are equal.
 * hashCode combines the same three strings, so equal instances hash alike.
 */
package cloudbridge

class CloudBridgeCredentials(val datasetId: String, val cloudBridgeUrl: String, val accessKey: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CloudBridgeCredentials) {
            return false
        }
        if (this.datasetId != other.datasetId || this.cloudBridgeUrl != other.cloudBridgeUrl || this.accessKey != other.accessKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.datasetId.hashCode()
        result = result * 31 + this.cloudBridgeUrl.hashCode()
        result = result * 31 + this.accessKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloudBridgeCredentials(datasetID=" + this.datasetId + ", cloudBridgeURL=" + this.cloudBridgeUrl + ", accessKey=" + this.accessKey + ')'
    }
}
