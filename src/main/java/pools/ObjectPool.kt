package pools

import androidx.core.util.Pools

/** A pool of reusable objects of one kind. */
typealias ObjectPool = Pools.Pool<Any>
