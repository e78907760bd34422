/*
 * An immutable pair of a string tag and an optional string value.
 */
package app.core

class TaggedValue(@JvmField val tag: String, @JvmField val value: String?)
