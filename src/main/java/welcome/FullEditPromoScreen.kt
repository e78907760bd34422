package welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.garlalio.android.expensoor.activities.welcome.FinishButton
import com.garlalio.android.expensoor.activities.welcome.FullEditPromoScreen as PromoScreen

/** The promo screen's composables under the names the Java lambdas call (Dp passed as Float). */
object FullEditPromoScreen {
    @JvmStatic
    @Composable
    fun header(paddingTop: Float, paddingBottom: Float, onFinishClicked: () -> Unit) =
        FinishButton(paddingTop.dp, paddingBottom.dp, onFinishClicked)

    @JvmStatic
    @Composable
    fun screen(onCloseClicked: () -> Unit, onFinishClicked: () -> Unit) = PromoScreen(onCloseClicked, onFinishClicked)
}
