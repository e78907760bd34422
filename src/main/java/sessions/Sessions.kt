package sessions

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import serialization.SessionSerializer
import java.io.File
import java.util.Properties

/** Names the file a session store keeps its values in. */
class SessionInitializer(@JvmField val context: Context, @JvmField val kind: Int) {
    fun file(): File = File(context.filesDir, "session_store_$kind.properties")
}

/** The values of one session, read from and written to [file] with [serializer]. */
class SessionStoreFile(
    @JvmField val serializer: SessionSerializer,
    @JvmField val corruptionHandler: Any,
    @JvmField val scope: CoroutineScope,
    @JvmField val file: File
) {
    @Synchronized
    fun read(): Properties =
        if (file.exists()) file.inputStream().use { serializer.read(it) } else Properties()

    @Synchronized
    fun write(values: Properties) {
        file.outputStream().use { serializer.write(values, it) }
    }
}

/** Makes session stores. */
object SessionFactory {
    @JvmStatic
    fun create(serializer: SessionSerializer, corruptionHandler: Any, scope: CoroutineScope, initializer: SessionInitializer): SessionStoreFile =
        SessionStoreFile(serializer, corruptionHandler, scope, initializer.file())
}
