package requests

/** A running request and the listener told of its end. */
class RequestHandle(@JvmField var listener: Any?)
