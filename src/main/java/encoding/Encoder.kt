package encoding

import com.bumptech.glide.load.Options
import java.io.File

/** Writes a source to a file; false when writing failed. */
interface Encoder {
    fun writeStreamToFile(source: Any?, file: File, options: Options): Boolean
}
