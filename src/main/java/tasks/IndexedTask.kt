package tasks

import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.ml.ModelManager

/** SDK feature start-ups run on the SDK executor: kind 17 the metadata rules, else the on-device models. */
class IndexedTask(@JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            17 -> MetadataIndexer.enable()
            else -> ModelManager.enable()
        }
    }
}
