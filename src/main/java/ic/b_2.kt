package ic

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** Keys of the asset pack state bundles. */
object b_2 {
    /** The bundle key of a value of one pack, such as "status:maps". */
    @JvmStatic
    fun a(key: String, packName: String): String = "$key:$packName"

    /** A string resource read in a composition, which reads the configuration so it follows its changes. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun y(id: Int, composer: Composer): String {
        composer.consume(LocalConfiguration)
        return composer.consume(LocalContext).resources.getString(id)
    }
}
