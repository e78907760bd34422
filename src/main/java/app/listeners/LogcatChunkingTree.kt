/*
 * Timber tree that writes each message to logcat, through Log.wtf for ASSERT and Log.println
 * otherwise, and splits messages of 4000 or more characters. Afterwards the full message always
 * goes, with this tree, in a DataBatch to a new SingleThreadTask.
 */
package app.listeners

import app.entries.DataBatch
import com.garlalio.android.expensoor.App

class LogcatChunkingTree : timber.log.Timber.Tree() {
    @JvmField
    var app: App? = null

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Long messages are split at line breaks into chunks of at most 4000 characters
        if (message.length < 4000) {
            if (priority == android.util.Log.ASSERT) {
                android.util.Log.wtf(tag, message)
            } else {
                android.util.Log.println(priority, tag, message)
            }
        } else {
            val length = message.length
            var start = 0
            // For 9000 characters without a line break, the chunks are 0-4000, 4000-8000 and
            // 8000-9000; start++ then makes 9001 and the loop ends. At a real line break, start++
            // skips the newline.
            while (start < length) {
                var lineEnd: Int = message.indexOf('\n', start)
                if (lineEnd == -1) {
                    lineEnd = length
                }
                // This is a do-while, so a blank line (lineEnd equal to start) still logs one
                // empty chunk.
                do {
                    val min = minOf(lineEnd, start + 4000)
                    val chunk = message.substring(start, min)
                    if (priority == android.util.Log.ASSERT) {
                        android.util.Log.wtf(tag, chunk)
                    } else {
                        android.util.Log.println(priority, tag, chunk)
                    }
                    start = min
                } while (start < lineEnd)
                start++
            }
        }

        val taskRunnerLogFlushBottom = SingleThreadTask()

        taskRunnerLogFlushBottom.e0(
            DataBatch(
                this,
                priority,
                tag,
                message,
                t
            )
        )

        taskRunnerLogFlushBottom.b()

    }
}
