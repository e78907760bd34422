package app.registry

import app.encoding.ResourceWriter

/** An encoder registered for the resources of one class. */
class EncoderEntry(@JvmField val resourceClass: Class<*>, @JvmField val encoder: ResourceWriter)
