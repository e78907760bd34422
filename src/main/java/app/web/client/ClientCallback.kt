package app.web.client

/** Marks a callback of the SDK client code. */
interface ClientCallback
