package streams

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.IOException

/** Reads image header bytes. */
interface ByteReader {
    fun readInt(): Int
    fun readShort(): Short
    fun skip(count: Long): Long
    fun readFully(byteCount: Int, buffer: ByteArray): Int
}

/** The stream ended before the bytes that were asked for. */
class EndOfStreamException : IOException("Unexpectedly reached end of a file")

/** Logs the end of a background task (kind 2: sign-out). */
class CompletionListener(@JvmField val kind: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            Log.w("CompletionListener", "Task $kind failed", task.exception)
        }
    }
}
