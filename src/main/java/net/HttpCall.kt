package net

/** An HTTP request call. */
interface HttpCall : NetworkCall
