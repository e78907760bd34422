package features

import com.facebook.internal.FeatureManager

/** Told whether a feature of the SDK's feature manager is on. */
fun interface FeatureCallback : FeatureManager.Callback {
    fun handleToggle(on: Boolean)

    override fun onCompleted(enabled: Boolean) = handleToggle(enabled)
}
