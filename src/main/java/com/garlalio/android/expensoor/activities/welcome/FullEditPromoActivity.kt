/*
 * Shows a full-screen promo made of a close button, a title, two descriptions with two images, and
 * a finish button, hosted by FullEditPromoActivity, which finishes on either callback.
 * FullEditPromoScreen picks a compact or a roomy layout on each composition from the screen size
 * in dp and the primary locale's language. Compact makes the whole column scroll and puts the
 * finish button right under the content. Roomy pins the button to the bottom through a nested
 * column. FinishButton takes its vertical padding as arguments so both layouts can share it, and
 * two previews render the screen in day and night modes.
 */
package com.garlalio.android.expensoor.activities.welcome

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.ConfigurationCompat
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.bank.mvp.connection.edit.ui.theme.TelbeliaTheme

@Composable
fun FullEditPromoScreen(
    onCloseClicked: () -> Unit,
    onFinishClicked: () -> Unit
) {
    // Compact layout based on screen size:
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    
    // Index 0 is the first locale in the configuration's list. If none is returned, language is
    // null and expectsLongText stays false.
    val locale = ConfigurationCompat
        .getLocales(context.resources.configuration)
        .get(0)
    val language = locale?.language
    // Screen size alone forces compact. A 411x731 dp screen passes neither test, while a 360 dp
    // wide one is compact because the width check includes 360.
    var compact = configuration.screenHeightDp < 720 || configuration.screenWidthDp <= 360
    val expectsLongText = listOf("es", "pt", "ru").contains(language)
    // Languages in the list may still be forced to compact when the screen is less than 5% above
    // either threshold, meaning below 756 dp high or 378 dp wide. For "es" on 411x731, 731/720 is
    // about 1.015, so the screen becomes compact, while "en" on the same screen stays roomy.
    if (!compact) {
        if (configuration.screenHeightDp / 720f < 1.05 && expectsLongText) {
            compact = true
        }
        if (configuration.screenWidthDp / 360f < 1.05 && expectsLongText) {
            compact = true
        }
    }
    
    val backgroundModifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.promo_bg))
    // Only compact scrolls. Inside a vertical scroll the height is unbounded, so the bottom-pinned
    // nested column in the roomy branch would not reach the screen bottom.
    val modifier = if (compact) {
        backgroundModifier.then(
            Modifier
                .verticalScroll(rememberScrollState())
        )
    } else { backgroundModifier }
    
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tapping the close icon goes straight to the caller's onCloseClicked. The screen keeps no
        // state of its own.
        IconButton(
            onClick = onCloseClicked
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close on-boarding"
            )
        }
        val title = stringResource(id = R.string.full_edit_promo_title)
        Text(
            text = title,
            modifier = Modifier
                .align(CenterHorizontally)
                .padding(start = 43.dp, top = 16.dp, end = 43.dp),
            color = colorResource(id = R.color.export_row_text),
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(
                Font(R.font.source_serif_pro_black)
            ),
            textAlign = TextAlign.Center,
        )
        val descFirst = stringResource(id = R.string.full_edit_promo_desc_first)
        Text(
            text = descFirst,
            modifier = Modifier
                .align(CenterHorizontally)
                .padding(start = 51.dp, top = 16.dp, end = 51.dp),
            color = colorResource(id = R.color.telbelia_sync_subtitle),
            fontSize = 14.sp,
            lineHeight = 19.sp,
            textAlign = TextAlign.Center,
        )
        Image(
            painter = painterResource(id = R.drawable.full_edit_promo_monster),
            contentDescription = "Full edit promo monster image",
            modifier = Modifier
                .align(CenterHorizontally)
                .padding(start = 43.dp, top = 26.dp, end = 43.dp)
        )
        val descSecond = stringResource(id = R.string.full_edit_promo_desc_second)
        Text(
            text = descSecond,
            modifier = Modifier
                .align(CenterHorizontally)
                .padding(start = 51.dp, top = 48.dp, end = 51.dp),
            color = colorResource(id = R.color.telbelia_sync_subtitle),
            fontSize = 14.sp,
            lineHeight = 19.sp,
            textAlign = TextAlign.Center,
        )
        // This image has no side padding, unlike the monster image above, so it can use the full
        // width.
        Image(
            painter = painterResource(id = R.drawable.full_edit_promo_snippet),
            contentDescription = "Full edit promo monster image",
            modifier = Modifier
                .align(CenterHorizontally)
                .padding(top = 26.dp)
        )
        
        // Compact places the button directly after the content, with a smaller bottom gap of 16 dp
        // instead of 54 dp.
        if (compact) {
            FinishButton(paddingTop = 32.dp, paddingBottom = 16.dp, onFinishClicked)
        } else {
            // A Column gives this child the height left over after the content above. Filling that
            // space with Arrangement.Bottom pushes the button to the screen's bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(CenterHorizontally),
                verticalArrangement = Arrangement.Bottom
            ) {
                FinishButton(paddingTop = 16.dp, paddingBottom = 54.dp, onFinishClicked)
            }
        }
    }
}

@Composable
fun FinishButton(paddingTop: Dp, paddingBottom: Dp, onFinishClicked: () -> Unit) {
    Button(
        onClick = onFinishClicked,
        modifier = Modifier
            .padding(start = 67.dp, top = paddingTop, end = 67.dp, bottom = paddingBottom)
            .fillMaxWidth()
            .height(40.dp),
        elevation = ButtonDefaults.elevation(defaultElevation = 2.5.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.telbelia_green)
        )
    ){
        Text(text = "Ok, Got it")
    }
}

/**
 * Both previews pass no-op callbacks, so the buttons do nothing in the preview.
 */
@Preview
@Composable
fun FullEditPromoPreview() {
    // The previews are wrapped in TelbeliaTheme so themed values resolve as they do in the app.
    TelbeliaTheme {
        FullEditPromoScreen({}, {})
    }
}

/**
 * The preview renders night mode over a dark grey background, so night-mode resources can be
 * checked.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
    backgroundColor = 0xFF4F4F4F
)
@Composable
fun FullEditPromoNightPreview() {
    TelbeliaTheme {
        FullEditPromoScreen({}, {})
    }
}

/**
 * Shows the full-edit promo; closing it or finishing returns to the previous screen.
 */
class FullEditPromoActivity : ComponentActivity() {
    /**
     * Content is set once in onCreate. The compact decision is made again whenever a configuration
     * change recreates the activity or recomposes the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            TelbeliaTheme {
                // Close and finish both just call finish(), so either one ends the activity the
                // same way.
                FullEditPromoScreen(onCloseClicked = { finish() }, onFinishClicked = { finish() })
            }
        }
    }
}
