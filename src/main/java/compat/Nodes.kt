package compat

import android.os.Build
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import androidx.annotation.RequiresApi
import http.ApiResponse
import net.PendingResponse

/** The callbacks behind an accessibility node provider. */
interface NodeCallbacks

/** A virtual accessibility node. */
class NodeInfo(@JvmField val info: AccessibilityNodeInfo)

/** The accessibility node provider of releases before API 26. */
open class LegacyNodeProvider(@JvmField val callbacks: NodeCallbacks) : AccessibilityNodeProvider() {
    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false
}

/** The accessibility node provider of API 26 and above. */
@RequiresApi(Build.VERSION_CODES.O)
class NodeProviderApi26(callbacks: NodeCallbacks) : LegacyNodeProvider(callbacks)

/** Completes a pending response from the end of its call. */
object CallContinuations {
    @JvmStatic
    fun resumeWithFailure(response: PendingResponse, error: Throwable) {
        response.completeExceptionally(error)
    }

    @JvmStatic
    fun resumeWithResponse(response: PendingResponse, result: ApiResponse) {
        if (result.isSuccessful()) {
            response.complete(result.body)
        } else {
            response.completeExceptionally(java.io.IOException("HTTP " + result.code + " " + result.message))
        }
    }
}
