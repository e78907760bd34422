package media

/** What a picker may return: an image or any file. */
sealed interface MediaSource

/** Picks images only. */
object ImageSource : MediaSource

/** Picks any file. */
object FileSource : MediaSource
