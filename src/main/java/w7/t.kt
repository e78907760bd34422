package w7

import com.facebook.FacebookSdk

/** The Facebook SDK's settings under their machine name: b gives the application id. */
object t {
    @JvmStatic
    fun b(): String = FacebookSdk.getApplicationId()
}
