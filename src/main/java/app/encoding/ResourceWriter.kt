package app.encoding

/** Glide's encoder of a decoded resource. */
typealias ResourceWriter = com.bumptech.glide.load.ResourceEncoder<*>
