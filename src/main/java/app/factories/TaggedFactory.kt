package app.factories

import app.digest.DigestHolder
import com.bumptech.glide.util.pool.FactoryPools
import java.security.MessageDigest

/** Creates pooled objects told apart by kind; kind 13 creates SHA-256 digests. */
class TaggedFactory(@JvmField val kind: Int) : FactoryPools.Factory<FactoryPools.Poolable> {
    override fun create(): FactoryPools.Poolable = when (kind) {
        13 -> DigestHolder(MessageDigest.getInstance("SHA-256"))
        else -> throw IllegalStateException("No factory for kind $kind")
    }
}
