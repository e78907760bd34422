package assets

import android.content.Context
import inject.ValueProvider

/** The export filter, made from the provider of its settings. */
class ExportFilter(@JvmField val provider: ValueProvider)

/** Reads bundles with the resources of [context]. */
class BundleParser(@JvmField val context: Context)
