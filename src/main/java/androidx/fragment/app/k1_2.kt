package androidx.fragment.app

/** The fragment manager under the short name Kotlin callers use. */
typealias k1_2 = FragmentManager
