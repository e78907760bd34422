/*
 * Wraps a MessageDigest so a Glide FactoryPools pool can reuse it; the StateVerifier supports the
 * pool's recycle checks.
 */
package app.digest

import com.bumptech.glide.util.pool.FactoryPools
import com.bumptech.glide.util.pool.StateVerifier
import java.security.MessageDigest

/** A pooled message digest. */
class DigestHolder(@JvmField val digest: MessageDigest) : FactoryPools.Poolable {
    private val verifier = StateVerifier.newInstance()

    override fun getVerifier(): StateVerifier = verifier
}
