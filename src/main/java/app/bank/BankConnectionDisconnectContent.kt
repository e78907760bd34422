/*
 * Supplies two composable bodies, chosen by which constructor built the instance. The first, for
 * the disconnect screen, keeps a keep-data state and two actions across calls and passes them,
 * with the activity's dialog state, to DeleteBankConnectionActivity.disconnect. The second wraps
 * the given content in a box that fades in from alpha 0 and scales from 0.8 over 150 ms, with
 * PopupPaneSemantics built from a string. Both read a stored value with composer.L. When that
 * value is Composer.Empty, or a tracked input check returns true, they build a new one and pass it
 * to composer.f0.
 */
package app.bank

import android.content.Context
import androidx.lifecycle.z0_2
import app.actions.DisconnectConfirmAction
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity
import com.telbelia.api.rest.model.BankConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.semantics
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.ComposeUiNodeCalls
import app.compose.BoxMeasurePolicies
import app.compose.ListHolder
import app.compose.PopupPaneSemantics
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import java.io.Serializable
import java.util.ArrayList

/**
 * receiver, payload and accountNames change type with caseIndex. For 0 they are an activity, a
 * BankConnection and a list of names; for 1 they are a ListHolder, a String and a list of items.
 */
class BankConnectionDisconnectContent private constructor(private val caseIndex: Int, private val receiver: Any, private val payload: Serializable, private val accountNames: ArrayList<*>) : Function3<Any?, Any?, Any?, Unit> {

  constructor(activity: DeleteBankConnectionActivity, connection: BankConnection, accountNames: ArrayList<String>) : this(
    0,
    activity, connection, accountNames
  )

  constructor(accountNames: ArrayList<*>, receiver: ListHolder, payload: String) : this(
    1,
    receiver, payload, accountNames
  )

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    // Each stored value is compared with this sentinel by identity, to tell an unset value from
    // one already kept.
    val empty = androidx.compose.runtime.Composer.Empty
    when (caseIndex) {
      0 -> {
        val activity = receiver as DeleteBankConnectionActivity
        val connection = payload as BankConnection
        val modalBottomSheet = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = p3 as Int

        if (composer.O(changed and 1, changed and 0x11 != 16)) {
          val dialogState = activity.state as MutableState<*>
          val keepDataText = ic.b_2.y(R.string.bank_connection_disconnect_keep_data, composer)
          // This state is built only when nothing is stored yet, starting from the keep-data text.
          // Later changes to that text do not reset it.
          var keepDataValue = composer.L()
          if (keepDataValue === empty) {
            keepDataValue = ComposerRuntime.r(keepDataText)
            composer.f0(keepDataValue)
          }
          val keepData = keepDataValue as MutableState<*>

          val deleteDataText = ic.b_2.y(R.string.bank_connection_disconnect_delete_data, composer)
          val context = composer.j(LocalContext) as Context
          val activityChanged = composer.h(activity)
          var dismissValue = composer.L()
          // The dismiss action is rebuilt when composer.h(activity) returns true or nothing is
          // stored yet.
          if (activityChanged || dismissValue === empty) {
            dismissValue = FinishActivityAction(activity, 0)
            composer.f0(dismissValue)
          }
          val onDismiss = dismissValue as () -> Unit
          // The checks are joined with or, not ||, so every check runs on each call; the action is
          // rebuilt if any of them returns true.
          val confirmChanged = composer.f(deleteDataText) or composer.h(activity) or composer.h(context) or
            composer.h(accountNames) or composer.h(connection)
          var confirmValue = composer.L()
          if (confirmChanged || confirmValue === empty) {
            confirmValue = DisconnectConfirmAction(keepData, deleteDataText, activity, context, accountNames, connection)
            composer.f0(confirmValue)
          }
          // dialogState.value must be a DialogState, or the cast throws.
          activity.disconnect(
            connection,
            onDismiss,
            confirmValue as () -> Unit,
            accountNames,
            dialogState.value as DialogState,
            keepData, composer, 196608
          )
        } else {
          composer.R()
        }

        return
      }
      else -> {
        val tooltipState = receiver as ListHolder
        val backText = payload as String
        // p1 is the content lambda. It is invoked near the end with the Composer and the low
        // change bits.
        val content = p1 as Function2<Any?, Any?, Any?>
        val composer = p2 as Composer
        var changed = p3 as Int
        if (changed and 6 == 0) {
          changed = changed or if (composer.h(content)) 4 else 2
        }
        if (composer.O(changed and 1, changed and 0x13 != 18)) {
          val rowItems = accountNames
          // Nulls are dropped before counting, and the count is used only to pick the delay.
          val destination = ArrayList<Any>(rowItems.size)
          for (item in rowItems) {
            if (item != null) {
              destination.add(item)
            }
          }
          // One item starts both animations at once; any other count, zero included, waits 75 ms.
          // For example, [a, null] counts 1 and gives 0, while [a, b] gives 75.
          val delay = if (destination.size != 1) {
            75
          } else {
            0
          }
          // TweenSpec takes the duration and then the delay, so alpha runs for 150 ms with linear
          // easing after that delay.
          val alphaSpec = TweenSpec<Float>(150, delay, LinearEasing)
          val finishChanged = composer.h(null) or composer.h(tooltipState)
          var finishValue = composer.L()
          if (finishChanged || finishValue === empty) {
            finishValue = z0_2(tooltipState, 19)
            composer.f0(finishValue)
          }
          val onFinished = finishValue as () -> Unit
          var alphaValue = composer.L()
          if (alphaValue === empty) {
            // Alpha starts at 0 and is kept across calls. VisibilityEffect receives it along with
            // true, the spec and onFinished.
            alphaValue = Animatable(0.0f)
            composer.f0(alphaValue)
          }
          val alphaAnimatable = alphaValue as Animatable<Float, AnimationVector1D>
          // As above, or runs every check, and the effect is rebuilt if any of them returns true.
          val alphaChanged = composer.h(alphaAnimatable) or composer.g(true) or composer.h(alphaSpec) or composer.f(onFinished)
          var alphaEffect = composer.L()
          if (alphaChanged || alphaEffect === empty) {
            alphaEffect = VisibilityEffect(alphaAnimatable, true, alphaSpec, onFinished, null)
            composer.f0(alphaEffect)
          }
          ComposerRuntime.d(true, alphaEffect as Function2<Any?, Any?, Any?>, composer)
          val alphaState = alphaAnimatable.asState()
          val scaleSpec = TweenSpec<Float>(150, delay, LinearOutSlowInEasing)
          var scaleValue = composer.L()
          if (scaleValue === empty) {
            // Scale starts at 0.8 and is driven by ScaleEffect, with the same duration and delay
            // as alpha but LinearOutSlowIn easing.
            scaleValue = Animatable(0.8f)
            composer.f0(scaleValue)
          }
          val scaleAnimatable = scaleValue as Animatable<Float, AnimationVector1D>
          val scaleChanged = composer.h(scaleAnimatable) or composer.g(true) or composer.h(scaleSpec)
          var scaleEffect = composer.L()
          if (scaleChanged || scaleEffect === empty) {
            scaleEffect = ScaleEffect(scaleAnimatable, true, scaleSpec, null)
            composer.f0(scaleEffect)
          }
          ComposerRuntime.d(true, scaleEffect as Function2<Any?, Any?, Any?>, composer)
          val scaleState = scaleAnimatable.asState()
          // Both axes use the same animated value. The layer transforms about its center and is
          // not clipped.
          val scaleX = (scaleState.value as Number).toFloat()
          val scaleY = (scaleState.value as Number).toFloat()
          val alpha = (alphaState.value as Number).toFloat()
          // Names as they stand: shadowColor holds the layer shape, and layerColor is used for
          // both the ambient and the spot shadow.
          val shadowColor = RectangleShape
          val layerColor = DefaultShadowColor
          val layerModifier = Modifier.graphicsLayer(
            scaleX = scaleX, scaleY = scaleY, alpha = alpha, shape = shadowColor,
            transformOrigin = TransformOrigin.Center, clip = false, ambientShadowColor = layerColor, spotShadowColor = layerColor
          )
          // The semantics are rebuilt when backText changes. PopupPaneSemantics receives backText
          // and true.
          val semanticsChanged = composer.g(true) or composer.f(backText) or composer.h(null)
          var semanticsValue = composer.L()
          if (semanticsChanged || semanticsValue === empty) {
            semanticsValue = PopupPaneSemantics(backText, true)
            composer.f0(semanticsValue)
          }
          val semanticsModifier = layerModifier.semantics(properties = semanticsValue as Function1<Any?, Unit>)
          // The box aligns its content to the top start.
          val measurePolicy = BoxMeasurePolicies.d(Alignment.TopStart, false)
          val compositeKeyHash = ComposerRuntime.n(composer)
          val localMap = composer.l()
          val materializedModifier = app.compose.ModifierMaterializer.materialize(semanticsModifier, composer)
          val factory = ComposeUiNodeCalls.b
          composer.Y()
          // If composer.S is true, composer.k is called with factory; otherwise composer.i0 is
          // called. The node's values are then set in a fixed order: measure policy, locals, key
          // hash, then modifier.
          if (composer.S) {
            composer.k(factory)
          } else {
            composer.i0()
          }
          ComposerRuntime.x(measurePolicy, ComposeUiNodeCalls.e, composer)
          ComposerRuntime.x(localMap, ComposeUiNodeCalls.d, composer)
          val setCompositeKeyHash = ComposeUiNodeCalls.f
          // The key hash is written when composer.S is true or the value stored by composer.L
          // differs from it.
          if (composer.S || composer.L() != compositeKeyHash) {
            KeyHashUpdater.x(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
          }
          ComposerRuntime.x(materializedModifier, ComposeUiNodeCalls.c, composer)
          // Only bits 0xe of the change mask reach the content, so changed 7 passes 6.
          content.invoke(composer, changed and 0xe)
          composer.p(true)
        } else {
          composer.R()
        }

        return
      }
    }
  }
}
