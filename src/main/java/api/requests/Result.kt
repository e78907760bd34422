package api.requests

/**
 * Outcome of an API call: [Success] with its data or [Failure] with its error.
 */
abstract class Result
