/*
 * Packs several unrelated roles into one class with two untyped slots, primary and secondary, and
 * records the chosen role in kind. Each method casts the slots to the types its role needs, so
 * calling it on an instance built for another role throws a ClassCastException. The roles are:
 * looking up strings by name, adding to a card's padding, building a session for Initializable,
 * running a location search from a SearchView, and printing inset bounds.
 */
package app.ui.delegate

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.WindowInsetsAnimation
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import kotlinx.coroutines.CoroutineDispatcher as Dispatcher
import app.core.DispatchHolder
import holders.ContextHolder
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.entry.edit.location.SelectLocationActivity
import functions.TaggedFunction
import search.QueryTextListener
import insets.InsetValues
import scope.CoroutineHelper
import sessions.SessionFactory
import sessions.SessionInitializer
import provider.Initializable
import javax.inject.Provider
import serialization.SessionSerializer
import app.ui.extras.TypedHelper

class MultiTypeDelegate : Initializable, QueryTextListener {
  // Selects which role this instance plays
  @JvmField
  val kind: Int

  @JvmField
  var primary: Any? = null

  @JvmField
  val secondary: Any?

  constructor(
    kind: Int,
    primary: Any?,
    secondary: Any?,
  ) {
    // Generic constructor: get() expects primary to be a ContextHolder and secondary a Provider
    // that yields a CoroutineDispatcher.
    this.kind = kind
    this.primary = primary
    this.secondary = secondary
  }

  constructor(
    context: Context,
  ) {
    this.kind = 0
    Checks.checkNotNull(context)
    val resources = context.resources
    this.primary = resources
    // The package name comes from a known string resource, so getStringByName searches for names
    // in that same package.
    this.secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
  }

  constructor(
    activity: SelectLocationActivity,
    view: SearchView,
  ) {
    this.kind = 3
    this.secondary = activity
    // The SearchView goes in primary so its keyboard can be hidden, and the activity that runs the
    // search goes in secondary.
    this.primary = view
  }

  constructor(
    rect: WindowInsetsAnimation.Bounds,
  ) {
    this.kind = 4
    // Lower bound goes in primary and upper bound in secondary, which toString prints in that
    // order.
    this.primary = InsetValues.of(rect.lowerBound)
    this.secondary = InsetValues.of(rect.upperBound)
  }

  constructor(
    v: CardView,
  ) {
    this.kind = 2
    this.secondary = v
    // Primary stays null; setCardPadding reads only secondary.
    this.primary = null
  }

  fun getStringByName(stringName: String): String? {
    // Get the string resource ID by name
    val resources = primary as Resources
    val resourceId = resources.getIdentifier(stringName, "string", secondary as String)
    // getIdentifier gives 0 when the package has no string with that name.
    if (resourceId != 0) {
      return resources.getString(resourceId)
    }
    return null // Return null if resource not found
  }

  fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
    val card = secondary as CardView
    // Example: existing padding 8,8,8,8 plus a call with 4,0,4,0 gives 12,8,12,8; repeated calls
    // keep adding.
    val rc = Rect(card.contentPaddingLeft, card.contentPaddingTop, card.contentPaddingRight, card.contentPaddingBottom)
    // Applies the given values on top of the card's content padding
    card.setContentPadding((left + rc.left), (top + rc.top), (right + rc.right), (bottom + rc.bottom))
  }

  override fun get(): Any {
    val context: Context = (primary as ContextHolder).instance as Context
    val typedHelper = TypedHelper(TaggedFunction(20), 13)
    // The provider is asked for the dispatcher on every call to get().
    return SessionFactory.create(
      SessionSerializer.INSTANCE,
      typedHelper,
      CoroutineHelper.scopeOf((secondary as Provider<*>).get() as Dispatcher),
      SessionInitializer(context, 0)
    )
  }

  override fun onQueryTextChange(query: String): Boolean {
    // Returning false leaves text changes to the view's default handling, so a search runs only on
    // submit.
    return false
  }

  override fun onQueryTextSubmit(query: String) {
    val act = secondary as SelectLocationActivity
    act.searchLocation(query)
    // The keyboard is hidden only after the search has been started.
    DispatchHolder.hideKeyboard(primary as SearchView)
  }

  override fun toString(): String {
    // Only the bounds role has its own text; other kinds use the default representation.
    if (kind != 4) {
      return super.toString()
    }
    return "Bounds{" +
      "lower=" +
      (primary as InsetValues) +
      " upper=" +
      (secondary as InsetValues) +
      '}'
  }
}
