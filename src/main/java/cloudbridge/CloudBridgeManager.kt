/*
 * Keeps the cloud bridge setup in companion state, and the private constructor means no instance
 * is made. configure stores a new credentials object and replaces the event list with an empty
 * one. It must therefore run before getTransformedEvents, because reading the lateinit list
 * earlier throws UninitializedPropertyAccessException.
 */
package cloudbridge

import app.web.client.SdkLogger
import sdk.LoggingBehavior

abstract class CloudBridgeManager private constructor() {

    companion object {
        private lateinit var transformedEvents: MutableList<Any?>

        var credentials: CloudBridgeCredentials? = null

        var retryCount = 0

        /**
         * Status codes that count as success; 503, 504 and 429 are kept apart as retryable.
         */
        val successCodes: HashSet<Int> = hashSetOf(
            200,
            202)

        val retryCodes: HashSet<Int> = hashSetOf(
            503,
            504,
            429 /*TOO MANY REQUESTS*/
        )

        fun configure(datasetId: String, url: String, accessKey: String) {
            // The access key is masked so it never reaches the log.
            SdkLogger.log(LoggingBehavior.APP_EVENTS, "CAPITransformerWebRequests", " \n\nCloudbridge Configured: \n================\ndatasetID: %s\nurl: %s\naccessKey: %s\n\n", datasetId, url, "****")
            credentials = CloudBridgeCredentials(datasetId, url, accessKey)
            transformedEvents = mutableListOf()
        }

        fun getTransformedEvents(): MutableList<Any?> {
            val result = transformedEvents
            return result
        }

    }
}
