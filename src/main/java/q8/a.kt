package q8

import app.crash2.CrashGuard

/** The crash shield under its machine name: b tells whether an object failed before, a records a failure. */
object a {
    @JvmStatic
    fun b(obj: Any): Boolean = CrashGuard.isRetained(obj)

    @JvmStatic
    fun a(e: Throwable, obj: Any) = CrashGuard.guard(e, obj)
}
