package app.crashlytics

/** Told the install referrer once it has been read; the referrer callback does not keep it. */
interface CrashListener
