package typeface

/** The result of resolving a font: the typeface, or the pending value while it loads. */
class TypefaceResolution(@JvmField var value: Any?)
