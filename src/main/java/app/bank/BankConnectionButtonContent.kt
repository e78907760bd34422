/*
 * Supplies composable bodies for buttons and a snackbar host, choosing one by the integer variant
 * given at construction. Each call takes a scope or state, a Composer and a change mask. It may
 * add bits to the mask, then either draws content or calls composer.R, depending on what
 * composer.O returns. Variants 0, 1 and the default draw one upper-cased string resource as
 * centered text. Variants 2 and 3 draw nothing, 4 and 5 hand a SnackbarHostState to
 * MaterialSnackbarHost.e, and 6 calls SnackbarCalls.a with null arguments.
 */
package app.bank

import com.garlalio.android.expensoor.R
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.compose.ColorResource
import androidx.compose.material.SnackbarHostState
import app.compose.SnackbarCalls
import app.compose.TextCalls
import androidx.compose.runtime.Composer

/**
 * Composable contents selected by [variant].
 */
class BankConnectionButtonContent(private val variant: Int) : Function3<Any?, Any?, Any?, Unit> {

  /**
   * p1 is cast to the type the variant expects, so a value of another type throws
   * ClassCastException. p2 must be a Composer and p3 an Int.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    when (variant) {
      0 -> {
        val rowScope = p1 as RowScope
        val composer = p2 as Composer
        var changed = p3 as Int
        // When neither bit 2 nor bit 4 is set, one of them is added from composer.f(rowScope): 4
        // when it returns true, 2 otherwise. For example, changed 0 becomes 4 or 2.
        if (changed and 6 == 0) {
          changed = changed or if (composer.f(rowScope)) 4 else 2
        }
        // The second argument is false only when the bits under 0x13 equal exactly 18. Changed 18
        // gives 18 and so false, while 20 gives 16 and 2 gives 2, both true.
        if (composer.O(changed and 1, changed and 0x13 != 18)) {
          // uppercase() uses the root locale, so the label does not vary with the device language.
          val string = ic.b_2.y(R.string.bank_connection_disconnect_title, composer).uppercase()
          val color = ColorResource.d(R.color.telbelia_bg_creamy, composer)
          TextCalls.b(
            string, Modifier.fillMaxWidth(), color, 0L, null, null, 0L, TextAlign.Center, 0L, 0,
            false, 0, 0, null, composer, 0, 0, 130552
          )
        } else {
          composer.R()
        }

        return
      }
      1 -> {
        val rowScope = p1 as RowScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if (changed and 6 == 0) {
          changed = changed or if (composer.f(rowScope)) 4 else 2
        }
        if (composer.O(changed and 1, changed and 0x13 != 18)) {
          val modifier = Modifier.fillMaxWidth()
          val string = ic.b_2.y(R.string.cancel, composer).uppercase()
          TextCalls.b(
            string, modifier, ColorResource.d(R.color.telbelia_bg_creamy, composer), 0L, null, null, 0L, TextAlign.Center, 0L, 0,
            false, 0, 0, null, composer, 0, 0, 130552
          )
        } else {
          composer.R()
        }

        return
      }
      2, 3 -> {
        // p1 is only cast here, so a value that is not a RowScope still throws. No bits are added
        // to changed, and the check tests mask 0x11 against 16: changed 16 gives false and 17
        // gives true.
        p1 as RowScope
        val composer = p2 as Composer
        val changed = p3 as Int
        if (!composer.O(changed and 1, changed and 0x11 != 16)) {
          composer.R()
        }

        return
      }
      // Variant 5 below is identical. Both pass only bits 0xe of the updated mask on, so changed
      // 20 passes 4.
      4 -> {
        val row = p1 as SnackbarHostState
        val composer = p2 as Composer
        var changed = p3 as Int
        if (changed and 6 == 0) {
          changed = changed or (if (composer.f(row)) 4 else 2)
        }

        if (!composer.O(
              changed and 0x1, (changed and 0x13) != 18
            ))
          composer.R()
        else {
          MaterialSnackbarHost.e(row, null, null, composer, changed and 0xe
          )
        }
        return
      }
      5 -> {
        val row = p1 as SnackbarHostState
        val composer = p2 as Composer
        var changed = p3 as Int
        if (changed and 6 == 0) {
          changed = changed or (if (composer.f(row)) 4 else 2)
        }

        if (!composer.O(
              changed and 0x1, (changed and 0x13) != 18
            ))
          composer.R()
        else {
          MaterialSnackbarHost.e(row, null, null, composer, changed and 0xe
          )
        }
        return
      }
      6 -> {
        // Only a null p1 is accepted here; any other value throws ClassCastException before the
        // Composer is read.
        if (p1 != null) {
          throw ClassCastException()
        }
        val composer = p2 as Composer
        var changed = p3 as Int
        if (changed and 6 == 0) {
          // With bit 8 clear the null is checked with composer.f, and with it set with composer.h.
          // Either way a true result adds 4 and a false one adds 2.
          changed = changed or if (if (changed and 8 == 0) composer.f(null) else composer.h(null)) 4 else 2
        }
        if (composer.O(changed and 1, changed and 0x13 != 18)) {
          SnackbarCalls.a(null, null, 0L, 0L, 0L, 0.0f, composer, changed and 0xe
          )
        } else {
          composer.R()
        }

        return
      }
      else -> {
        // Every variant not listed above ends here, negative values included. Like variants 2 and
        // 3, it adds no bits and tests 0x11 against 16.
        p1 as RowScope
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.O(changed and 1, changed and 0x11 != 16)) {
          val string = ic.b_2.y(R.string.bank_connection_import_timespan_finish, composer).uppercase()
          // Unlike variants 0 and 1, null is passed where they pass Modifier.fillMaxWidth().
          TextCalls.b(
            string, null, ColorResource.d(R.color.telbelia_bg_creamy, composer), 0L, null, null, 0L, TextAlign.Center, 0L, 0,
            false, 0, 0, null, composer, 0, 0, 130554
          )
        } else {
          composer.R()
        }

        return
      }
    }
  }
}
