package net

import java.lang.reflect.Type

/** Turns a call into the value a service method returns. */
interface ResponseAdapter {
    fun responseType(): Type
    fun adapt(request: NetworkCall): Any
}
