package com.bumptech.glide

/** Glide's experiments builder: the enabled experiments by class. */
class f_2 {
    @JvmField
    val a: MutableMap<Class<*>, Any> = HashMap()
}
