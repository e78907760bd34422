package api.requests

/**
 * Represents a successful operation carrying [data].
 *
 * @property data The data associated with the success.
 */
data class Success(val data: Any) : Result()
