/*
 * Routes the start, success and error callbacks of one request to one of several screens, chosen
 * by the integer kind given at construction. Each callback switches on kind, casts target to the
 * holder type that kind expects, then casts a field of that holder to the concrete screen and
 * drives its loading, content and error views. onStart shows progress, onNext consumes the typed
 * result and hides progress, and onError logs the throwable and, for most kinds, shows a
 * network-error state only when CoroutineUtils.isNetworkError is true. Kind 0 also keeps the
 * shared PlanningCache, merging every planning response into it keyed by each item's from value.
 */
package app.planning

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.bank.ConnectionError
import app.bank.ConnectionStatusObject
import app.bank.callbacks.BankConnectionListener
import app.bank.connection.BankConnectionHolder
import app.bank.connection.BankConnectionView
import app.bank3.BankConnectionsFragment
import app.bank.details.ConnectionDetailsScreen
import app.bank4.BankInstitutionsFragment
import app.bank.login2.BankLoginWebView
import app.billing.model.SubscriptionProduct
import app.billing.model.StoreProduct as TelbeliaProduct
import app.planning.cache.PlanningCache
import app.core.DataLoader
import app.core.MultiActionHandler as CoreHandler
import app.coroutine2.ScopeHost
import bank.sync.CountryResolver
import app.disposable.ResourceObserver
import app.entry.EntryDetailsPresenter
import app.pdf.ToastHelper
import app.layout.ValueHolder
import logging.AppLog
import app.maps.internal.CoroutineUtils
import app.model.BankConnectionReAuthModel
import app.model.BankConnectionsAndCountriesModel
import app.model.BankCountriesModel
import app.model.PopularBankInstitutionsModel
import app.model.PurchaseData
import errors.ApiException
import app.offers.OfferFinder
import app.onboarding2.ConnectionsStepFragment
import app.onboarding.UpgradeOfferHolder
import runtime.ValueState
import ui.DataSource
import app.ui.compat.ResourceHolder
import app.ui.extras.TypedHelper
import app.ui.purchase.UpgradeController
import app.handlers.KeyComparator
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.account.delete.move.AccountMoveDataActivity
import app.billing2.PlanTier as TelbeliaProductType
import adapter.delegates.DelegateAdapter
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity
import com.garlalio.android.expensoor.model.SyncError
import com.telbelia.api.rest.model.BankConnection
import com.telbelia.api.rest.model.BankInstitution
import com.telbelia.api.rest.model.BankProvider
import com.telbelia.api.rest.model.Planning
import java.text.NumberFormat
import java.util.Locale
import java.util.TreeMap

/**
 * Observer shared by several screens; [kind] tells which screen [target] belongs to.
 */
class ResponseObserver(
    val target: Any,
    val kind: Int
) : ResourceObserver() {

    /**
     * Handles one successful result. For most kinds value and target are cast to the types that
     * kind expects, so an observer built with a mismatched kind and holder throws
     * ClassCastException before touching any view.
     */
    override fun onNext(value: Any) {
        when (kind) {
            0 -> {
                // Kind 0: planning response for a PlanningState holder.
                value as Planning; target as PlanningState
                // PlanningCache is shared across requests: the first response seeds it and later
                // responses merge into it.
                val cache = PlanningCache.cachedPlanning

                // uodate cached items
                if (cache != null) {
                    // avg and ranges are replaced outright by the latest response; only the
                    // planning items are merged.
                    cache.avg = value.avg
                    cache.ranges = value.ranges

                    // Items are keyed by from, so an item whose from is already cached replaces
                    // the old one and new keys are added. Cached items missing from this response
                    // stay in the map.
                    for (i in value.planning) {
                        PlanningCache.itemsByFrom.put(i.from, i)
                    }

                    // The list is rebuilt from the map, so it follows the map's comparator order,
                    // not the response order. Example: cached keys A and B plus a response holding
                    // B2 (key B) and C gives A, B2, C in comparator order.
                    cache.planning = ArrayList(PlanningCache.itemsByFrom.values)
                } else {
                    // On the first response the response object itself becomes the cache, so later
                    // merges change this same instance.
                    PlanningCache.cachedPlanning = value

                    // A fresh map sorted by KeyComparator(4) replaces any earlier one, so keys
                    // from a previous cache do not carry over; the merge branch reuses this map.
                    PlanningCache.itemsByFrom = TreeMap(KeyComparator(4))
                    for (i in value.planning) {
                        PlanningCache.itemsByFrom.put(i.from, i)
                    }
                }

                // onStart set dirty to true; it is cleared here and in onError, so it marks a
                // request in flight.
                target.dirty = false
                AppLog.tree.info("[app] planning request onSuccess disposed: " + isDisposed())
                AppLog.tree.info("[planning] onSuccess: " + value)
                // Loader and progress are hidden before the planning is shown; onError hides the
                // content layout on network errors and this line makes it visible again.
                target.owner.updateLoader(false)
                target.owner.setProgressVisible(false)
                target.owner.showPlanning(value)
                target.owner.binding.contentLayout.visibility = View.VISIBLE
            }
            1 -> {
                // Kind 1: the value is not read. The holder's first item finishes with RESULT_OK
                // so the screen that launched it sees success.
                val activity: Activity = (target as ValueHolder).first as AccountMoveDataActivity
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            2 -> {
                // Kind 2: the value is not read; the details screen stops loading and is told the
                // connection changed.
                target as ResourceHolder
                (target.primary as ConnectionDetailsScreen).setLoading(false)
                (target.primary as ConnectionDetailsScreen).onConnectionUpdated()
            }
            3 -> {
                // Kind 3: a Plaid institution is shown inside the view, while any other provider
                // has its connect URL parsed and opened instead. Loading ends on both paths.
                value as BankInstitution; target as BankConnectionHolder
                if (BankProvider.PLAID == value.getProvider()) {
                    (target.view as BankConnectionView).setLoading(false)
                    (target.view as BankConnectionView).showInstitution(value)
                } else {
                    (target.view as BankConnectionView).setLoading(false)
                    (target.view as BankConnectionView).openConnectUrl(Uri.parse(value.getConnect_url()))
                }
            }
            4 -> {
                // Kind 4: onboarding connections step. target.second is cast as nullable, so each
                // step is skipped when no fragment is held, and each step reads it again instead
                // of keeping one reference.
                value as PopularBankInstitutionsModel; target as CoreHandler

                (target.second as ConnectionsStepFragment?)?.setButtonVisible(false)

                (target.second as ConnectionsStepFragment?)?.let {
                    // Hides an error layout that onError may have shown after an earlier network
                    // failure.
                    it.binding.errorLayout.root.visibility = View.GONE
                }

                (target.second as ConnectionsStepFragment?)?.let {
                    (it.binding.recyclerView.adapter as DelegateAdapter).replaceItems(value.bankInstitutions)
                }

                (target.second as ConnectionsStepFragment?)?.let {
                    // The total count is converted to Int and formatted with the default locale's
                    // grouping, e.g. 12345 becomes "12,345" in an English locale.
                    val count = value.bankInstitutionCountAll.count.toInt()
                    // The count goes in by plain text replacement of the literal %1$d token, not
                    // by String.format, so the resource text must contain exactly that token for a
                    // number to appear.
                    val text = it.getString(R.string.welcome_connection_auto_sync)
                        .replace("%1\$d", NumberFormat.getInstance().format(count))

                    it.binding.autoSyncText.text = text
                }

                (target.second as ConnectionsStepFragment?)?.setContentVisible(true, true)
            }
            5 -> {
                // Kind 5: upgrade offer screen. Everything below is skipped when the holder's
                // activity is null, and onStart has no branch for this kind.
                value as PurchaseData
                target as UpgradeOfferHolder

                val params = target.activity
                if (params != null) {
                    AppLog.tree.debug("show medici or pro offer")

                    // Stays null when billingManager is null; the selected offer below is then
                    // null too.
                    var mediciOffer: SubscriptionProduct? = null

                    // The yearly label is shared by the Medici and Pro branches.
                    val mediciYearlyText = params.getString(R.string.upgrade_yearly_subscription)

                    // countrySupported picks the tier: true shows the Medici layout with Medici
                    // plan ids, false hides it and uses the Pro plan ids.
                    if (value.countrySupported()) {
                        params.mediciLayout.visibility = View.VISIBLE

                        val billing = params.billingManager
                        if (billing != null) {
                            // findOffer looks up each plan id in billing.pendingPurchases; the
                            // yearly result is read through ?. below.
                            val monthly = OfferFinder.findOffer(
                                billing.mediciMonthlyId,
                                billing.pendingPurchases
                            )
                            val yearly = OfferFinder.findOffer(
                                billing.mediciYearlyId,
                                billing.pendingPurchases
                            )

                            mediciOffer = SubscriptionProduct(monthly, yearly)
                        }

                        val mediciText1 = params.getString(R.string.telbelia_medici_title)
                        params.titleText.setText(mediciText1)
                        // The price line joins the title, the yearly label and the yearly offer's
                        // recurring formatted price with single spaces.
                        params.priceText.setText(
                            mediciText1 + " " + mediciYearlyText + " " + (mediciOffer?.yearly?.let {
                                it.recurringPhase.formattedPrice
                            })
                        )

                    } else {
                        params.mediciLayout.visibility = View.GONE

                        val billing = params.billingManager
                        if (billing != null) {
                            val proMonthly =
                                OfferFinder.findOffer(
                                    billing.proMonthlyId,
                                    billing.pendingPurchases
                                )
                            val proYearly = OfferFinder.findOffer(
                                billing.proYearlyId,
                                billing.pendingPurchases
                            )

                            // The Pro offers go into the same mediciOffer variable, so the code
                            // after the branch treats both tiers the same way.
                            mediciOffer = SubscriptionProduct(proMonthly, proYearly)
                        }

                        params.titleText.setText(params.getString(R.string.telbelia_pro_title))
                        val proText1 = params.getString(R.string.telbelia_pro_title)
                        params.priceText.setText(
                            proText1 + " " + mediciYearlyText + " " + (mediciOffer?.yearly?.let {
                                it.recurringPhase.formattedPrice
                            })
                        )
                    }

                    // The scroll view is revealed once the title and price are filled in for
                    // either tier.
                    params.scrollView.setVisibility(View.VISIBLE)
                    // The yearly offer becomes the selected one; it is null when billingManager
                    // was missing.
                    params.offerState().selectedOffer = if (mediciOffer != null) mediciOffer.yearly else null
                    // Loading ends only on this path; with a null activity the method changes
                    // nothing.
                    target.activity?.setLoading(false)
                }
            }
            6 -> {
                // Kind 6: the institution's connect URL is opened in the login web view, together
                // with that view's own activity and ready value.
                value as BankInstitution; target as TypedHelper
                (target._target as BankLoginWebView).openLogin(
                    (target._target as BankLoginWebView).activity,
                    value.getConnect_url(),
                    (target._target as BankLoginWebView).ready
                )
            }
            7 -> {
                // Kind 7: the state holder moves from the loading state set in onStart to the
                // completed state; onError sets a ConnectionError instead.
                target as EntryDetailsPresenter
                AppLog.tree.info("Deleted bank connection complete")
                (target.stateHolder as ValueState).value = ConnectionStatusObject.completedState
            }
            8 -> {
                // Kind 8: connections list. Loading and overlay end and the country filter is
                // stored whatever the list size.
                value as BankConnectionsAndCountriesModel; target as DataLoader
                (target.first as BankConnectionsFragment).setLoading(false)
                (target.first as BankConnectionsFragment).setOverlayVisible(false)
                (target.first as BankConnectionsFragment).bankFilter = value.countriesModel()

                val connections = value.connections()
                // A non-empty list replaces the adapter items and calls updateEmptyState(true); an
                // empty one only calls updateEmptyState(false) and leaves the adapter as it was.
                if (connections.size > 0) {
                    ((target.first as BankConnectionsFragment).binding.connectionsList.adapter as DelegateAdapter)
                        .replaceItems(connections)
                    (target.first as BankConnectionsFragment).updateEmptyState(true)

                    // onStart hid the SaltEdge button; it is shown again when at least one
                    // connection uses SALTEDGE_PARTNER, and the loop stops at the first match.
                    val iterator = connections.iterator()

                    while (iterator.hasNext()) {
                        // Each element is cast to BankConnection, so the list must hold only that
                        // type.
                        val connection = iterator.next() as BankConnection
                        if (BankProvider.SALTEDGE_PARTNER == connection.getProvider()) {
                            (target.first as BankConnectionsFragment).binding.saltEdgeButton.visibility = View.VISIBLE
                            break
                        }
                    }
                } else {
                    (target.first as BankConnectionsFragment).updateEmptyState(false)
                }

                (target.first as BankConnectionsFragment).animateProgress(true, true)
            }
            9 -> {
                // Kind 9: purchase details screen. All work is skipped when target.activity is
                // null, and this kind has no onStart branch.
                value as PurchaseData
                target as UpgradeController

                val countries = value.countries()
                val userCountryCode = value.userCountryCode()

                if (target.activity != null) {
                    // The user's country is looked up by code in the returned country list and
                    // stored with that list as the activity's countries model.
                    val bankCountriesModel = BankCountriesModel.create(
                        CountryResolver.findCountry(userCountryCode, countries),
                        countries
                    )

                    val activity = target.activity!!

                    // countrySupported decides both the subtitle and the default tier below.
                    val isMediciAvailable = value.countrySupported()

                    activity.countriesModel = bankCountriesModel

                    if (isMediciAvailable) {
                        activity.binding!!.subtitleView.visibility = View.GONE
                    } else {
                        activity.binding!!.subtitleView.visibility = View.VISIBLE

                        // A Locale with an empty language and the user's country code yields the
                        // country's display name in the default locale, e.g. code "DE" gives
                        // "Germany" in English, which is put into the availability text.
                        val locale = Locale(
                            "",
                            userCountryCode
                        )
                        activity.binding!!.subtitleView.text = String.format(
                            activity.getString(R.string.upgrade_purchase_details_medici_sync_availability),
                            locale.displayCountry
                        )
                    }

                    // Default yearly product: Medici when the country is supported, otherwise Pro.
                    // Only its productType is read later.
                    val yearlyProduct: TelbeliaProduct

                    if (isMediciAvailable) {
                        val productId = activity.getString(
                            R.string.config_product_id_medici_yearly
                        )
                        yearlyProduct =
                            TelbeliaProduct(productId, TelbeliaProductType.MEDICI)
                    } else {
                        val productId =
                            activity.getString(R.string.config_product_id_pro_yearly)
                        yearlyProduct =
                            TelbeliaProduct(productId, TelbeliaProductType.PRO)
                    }

                    // A TelbeliaProductType in the intent overrides the default tier. The is check is
                    // also false when the extra is missing.
                    if (activity.intent != null && activity.intent
                            .getSerializableExtra("intent_selected_product_type_tag") is TelbeliaProductType
                    ) {
                        // An explicit MEDICI selects the Medici card; any other tier in the extra
                        // selects the Pro card.
                        val tierInBundle =
                            activity.intent
                                .getSerializableExtra("intent_selected_product_type_tag") as TelbeliaProductType
                        if (tierInBundle == TelbeliaProductType.MEDICI) {
                            val binding = activity.binding!!
                            val productId = activity.getString(R.string.config_product_id_medici_yearly)
                            if (productId == null) {
                                throw NullPointerException("Null productId")
                            }
                            // Cards, as wired by the click listeners below: container is Medici,
                            // secondRow is Pro, firstRow is monthly and thirdRow is yearly. Yearly
                            // starts selected and monthly starts cleared on every path.
                            binding.summary.container.isSelected = true
                            binding.summary.secondRow.isSelected = false
                            binding.summary.firstRow.isSelected = false
                            binding.summary.thirdRow.isSelected = true
                            // selectPlanCard gets the tier after the four selection flags are set.
                            activity.selectPlanCard(binding, TelbeliaProductType.MEDICI)
                        } else {
                            val binding = activity.binding!!
                            val productId = activity.getString(R.string.config_product_id_pro_yearly)
                            if (productId == null) {
                                throw NullPointerException("Null productId")
                            }
                            binding.summary.container.isSelected = false
                            binding.summary.secondRow.isSelected = true
                            binding.summary.firstRow.isSelected = false
                            binding.summary.thirdRow.isSelected = true
                            activity.selectPlanCard(binding, TelbeliaProductType.PRO)
                        }
                    } else {
                        val binding = activity.binding!!
                        val productType = yearlyProduct.productType
                        // Without an override the cards follow the default product, so the Medici
                        // card is selected exactly when the country is supported.
                        binding.summary.container.isSelected = productType == TelbeliaProductType.MEDICI
                        binding.summary.secondRow.isSelected = productType == TelbeliaProductType.PRO
                        binding.summary.firstRow.isSelected = false
                        binding.summary.thirdRow.isSelected = true
                        activity.selectPlanCard(binding, productType)
                    }
                    // Click listeners are attached on every path, after the initial selection is
                    // in place.
                    activity.binding!!.summary.secondRow.setOnClickListener(activity.proClickListener)
                    activity.binding!!.summary.container.setOnClickListener(activity.mediciClickListener)
                    activity.binding!!.summary.firstRow.setOnClickListener(activity.monthlyClickListener)
                    activity.binding!!.summary.thirdRow.setOnClickListener(activity.yearlyClickListener)
                    activity.binding!!.button.setOnClickListener(activity.purchaseClickListener)
                    val v = activity.binding!!.freeTrial.root
                    // The free trial block is shown only when the current user is trial_eligible.
                    v.visibility =
                        if (activity.sessionManager.currentUser.user.trial_eligible) View.VISIBLE else View.GONE
                    // With FOCUS_BEFORE_DESCENDANTS the scroll view takes focus before any child
                    // can.
                    activity.binding!!.scrollView.isFocusableInTouchMode = true
                    activity.binding!!.scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                    val purchaseActivity = target.activity!!
                    // A null billing (through !!) or a null current offer throws inside this
                    // block; the exception is logged, the remaining tags stay unset and loading
                    // still ends below.
                    try {
                        val proBilling = purchaseActivity.billing!!
                        val proMonthly = OfferFinder.findOffer(
                            proBilling.proMonthlyId,
                            proBilling.pendingPurchases
                        )
                        val proYearly =
                            OfferFinder.findOffer(
                                proBilling.proYearlyId,
                                proBilling.pendingPurchases
                            )
                        val proOffers =
                            SubscriptionProduct(proMonthly, proYearly)

                        val mediciBilling = purchaseActivity.billing!!
                        val mediciMonthly = OfferFinder.findOffer(
                            mediciBilling.mediciMonthlyId,
                            mediciBilling.pendingPurchases
                        )
                        val mediciYearly =
                            OfferFinder.findOffer(
                                mediciBilling.mediciYearlyId,
                                mediciBilling.pendingPurchases
                            )
                        val mediciOffers =
                            SubscriptionProduct(mediciMonthly, mediciYearly)

                        // Each tier card carries its offers as a tag. The monthly and yearly cards
                        // carry the offers of the tier chosen by whether secondRow, the Pro card, is
                        // selected.
                        purchaseActivity.binding!!.summary.secondRow.tag = proOffers
                        // Each tier card holds its own offers as its tag, set whether or not
                        // billing data exists for the other tier.
                        purchaseActivity.binding!!.summary.container.tag = mediciOffers

                        val isPro: Boolean =
                            purchaseActivity.binding!!.summary.secondRow.isSelected
                        // secondRow's selection from above decides which tier's offers the period
                        // cards and the price display use.
                        val selectedOffers = if (isPro) proOffers else mediciOffers

                        purchaseActivity.binding!!.summary.firstRow.tag = selectedOffers
                        purchaseActivity.binding!!.summary.thirdRow.tag = selectedOffers

                        // firstRow is set to false on every path above, so on first display this
                        // picks the yearly offer.
                        val currentOffer =
                            if (purchaseActivity.binding!!.summary.firstRow.isSelected) {
                                selectedOffers.monthly
                            } else {
                                selectedOffers.yearly
                            }

                        purchaseActivity.showOffers(selectedOffers)
                        // A null offer makes !! throw into the catch before the button tag is set.
                        purchaseActivity.showSelectedOffer(currentOffer!!)
                        purchaseActivity.binding!!.button.tag = currentOffer
                    } catch (e: Exception) {
                        AppLog.tree.warn(e, "Null pointer exception on querying Inventory.")
                    }

                    // Runs after the try, so loading ends even when offer lookup failed.
                    target.activity!!.setLoading(false)
                    checkNotNull(target.activity)
                }
            }
            10 -> {
                // Kind 10: re-authentication result. The connection is saved with its token, then
                // loading ends and progress and input are restored, reversing onStart.
                value as BankConnectionReAuthModel; target as CoreHandler
                (target.first as BankConnectionListener).onConnectionSaved(
                    value.bankConnection(),
                    value.bankConnectionToken()
                )
                (target.first as BankConnectionListener).setLoading(false)
                (target.first as BankConnectionListener).setProgressVisible(true)
                (target.first as BankConnectionListener).setEnabled(true)
            }
            11 -> {
                // Kind 11: institutions fragment. The loader is hidden and the country filter
                // built from the response's country and list.
                value as PopularBankInstitutionsModel; target as DataLoader
                (target.second as BankInstitutionsFragment).binding.loader.visibility = View.GONE
                (target.second as BankInstitutionsFragment).setLoading(false)
                (target.second as BankInstitutionsFragment).filter =
                    BankCountriesModel.create(
                        value.country,
                        value.countries
                    )
                // country is nullable, so its name is read with ?. for the button text and the
                // support label.
                val country = value.country
                (target.second as BankInstitutionsFragment).binding.countryLayoutBinding.actionButton.text = country?.name
                ((target.second as BankInstitutionsFragment).binding.institutions.adapter as DelegateAdapter)
                    .replaceItems(value.bankInstitutions)
                val fragment = target.second as BankInstitutionsFragment
                // The per-country count is passed as a string alongside the country name into the
                // support label.
                fragment.binding.fullListBinding.label.text = fragment.getString(
                    R.string.bank_institutions_support,
                    value.bankInstitutionCountPerCountry.count.toString(), country?.name
                )
                (target.second as BankInstitutionsFragment).animateSearchVisibility(true, true)
                // Once data arrives every item of the hosting activity's options menu is made
                // visible; nothing happens without a listener or a menu, and the listener is cast
                // to BankInstitutionsActivity.
                val listener = (target.second as BankInstitutionsFragment).listener
                if (listener != null) {
                    val activity = listener as BankInstitutionsActivity
                    val menu = activity.menu
                    if (menu != null) {
                        for (i in 0 until menu.size()) {
                            menu.getItem(i).setVisible(true)
                        }
                    }
                }
            }
            else -> {
                // Any kind not listed above, 12 included, lands here and is treated as the steps
                // screen held by a ScopeHost.
                value as PopularBankInstitutionsModel
                AppLog.tree.debug("Got banks data")

                target as ScopeHost
                // state may be null; the adapter and title are then left untouched and no loading
                // change is made.
                target.state?.let {
                    val banks = value.bankInstitutions
                    val count = value.bankInstitutionCountAll.count.toInt()
                    // The adapter is told its data changed right after its source is replaced, so
                    // the list redraws with the new banks.
                    it.stepsAdapter.source = banks
                    it.stepsAdapter.notifyDataSetChanged()
                    // The title shows the total institution count, converted to Int and then to a
                    // plain string without grouping.
                    it.titleView.text =
                        it.getString(R.string.steps_banks_and_service_supported, count.toString())
                }
                target.state?.setLoadingVisible(false)
            }
        }
    }

    /**
     * Handles a failed request, logging the throwable for every kind. Most kinds end their loading
     * indicators and show a network-specific state only when CoroutineUtils.isNetworkError(e) is
     * true; other errors leave the rest of the screen as it was.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            0 -> {
                target as PlanningState
                target.dirty = false
                // dirty is cleared as in onNext, so the holder no longer counts the request as in
                // flight.
                AppLog.tree.info("[app] planning request onError disposed: " + isDisposed())
                AppLog.tree.error(e, "Planning onError")
                AppLog.tree.info("[planning] onError: $e")
                target.owner.updateLoader(false)

                // On a network error the content is hidden and progress shown, the reverse of
                // onNext; other errors keep the content on screen.
                if (CoroutineUtils.isNetworkError(e)) {
                    target.owner.binding.contentLayout.visibility = View.GONE
                    target.owner.setProgressVisible(true)
                }
            }
            1 -> {
                AppLog.tree.error(e, "Connections onError %s:", e.toString())
                target as ValueHolder
                (target.first as AccountMoveDataActivity).binding.loader.visibility = View.GONE
                (target.first as AccountMoveDataActivity).binding.contentLayout.visibility = View.VISIBLE

                // Only an ApiException produces a toast: a network failure gets the fixed
                // no-network text, any other the message parsed from the error body. Other
                // throwables are only logged.
                if (e is ApiException) {
                    if (CoroutineUtils.isNetworkError(e)) {
                        ToastHelper.showToastResource(
                            target.first as AccountMoveDataActivity,
                            R.string.error_no_network_connection
                        )
                    } else {
                        val syncError = SyncError(DataSource.API, e.body)
                        syncError.details()
                        ToastHelper.showToastText(
                            target.first as AccountMoveDataActivity,
                            syncError.details().message()
                        )
                    }
                }
            }
            2 -> {
                AppLog.tree.error(e, "Connection onError %s:", e.toString())
                target as ResourceHolder
                (target.primary as ConnectionDetailsScreen).setLoading(false)

                // A 401 from the API offers reconnection, a network error shows the no-connection
                // view, and any other error only ends loading.
                if (e is ApiException && e.statusCode == 401) {
                    (target.primary as ConnectionDetailsScreen).showReconnect(true)
                } else if (CoroutineUtils.isNetworkError(e)) {
                    (target.primary as ConnectionDetailsScreen).showNoConnection()
                }
            }
            3 -> {
                AppLog.tree.error(e, "Connections onError:$e")
                target as BankConnectionHolder
                (target.view as BankConnectionView).setLoading(false)
                // Network errors show the error view; any other failure shows the empty view.
                if (CoroutineUtils.isNetworkError(e)) {
                    (target.view as BankConnectionView).showError()
                } else {
                    (target.view as BankConnectionView).showEmpty()
                }
            }
            4 -> {
                AppLog.tree.error(e, "Popular institutions onError")

                target as CoreHandler

                (target.second as ConnectionsStepFragment?)?.setButtonVisible(false)

                // Only network errors hide the content and show the error layout, which onNext
                // hides again.
                if (CoroutineUtils.isNetworkError(e)) {
                    (target.second as ConnectionsStepFragment?)?.setContentVisible(false, false)
                    (target.second as ConnectionsStepFragment?)?.let {
                        it.binding.errorLayout.root.visibility = View.VISIBLE
                    }
                }
            }
            5 -> {
                // Kind 5 only logs; the screen keeps whatever state it had.
                AppLog.tree.error(e, "Purchase user data onError")
            }
            6 -> {
                AppLog.tree.error(e, "Connections onError:$e")
                target as TypedHelper
                // Network errors show the no-network toast regardless of the throwable's type.
                if (CoroutineUtils.isNetworkError(e)) {
                    ToastHelper.showToastResource(
                        (target._target as BankLoginWebView).activity,
                        R.string.error_no_network_connection
                    )
                } else {
                    val loginActivity = (target._target as BankLoginWebView).activity
                    val sessionTag = (target._target as BankLoginWebView).sessionTag
                    // Outside network errors only an ApiException body is parsed; any other
                    // throwable shows no toast.
                    if (e is ApiException) {
                        val syncError = SyncError(DataSource.API, e.body)
                        // The partner_already_used code gets a dedicated message built from the
                        // signed-in user's email and the view's sessionTag; any other code shows
                        // the message from the body.
                        if (syncError.details().code() != null &&
                            syncError.details().code().equals("error.bank.partner_already_used")
                        ) {
                            ToastHelper.showToastText(
                                loginActivity, loginActivity.getString(
                                    R.string.bank_connection_partner_upgrade_used_error,
                                    loginActivity.sessionManager.currentUser.user.email, sessionTag
                                )
                            )
                        } else {
                            ToastHelper.showToastText(loginActivity, syncError.details().message())
                        }
                    }
                }
            }
            7 -> {
                // Kind 7 replaces the loading state with a ConnectionError wrapping the throwable.
                AppLog.tree.warn(e, "Deleted bank connection onError:$e")
                ((target as EntryDetailsPresenter).stateHolder as ValueState).value = ConnectionError(e)
            }
            8 -> {
                AppLog.tree.error(e, "Connections onError %s:", e.toString())

                target as DataLoader
                (target.first as BankConnectionsFragment).setLoading(false)
                // Network errors reset the progress animation and show the overlay, which onNext
                // hides.
                if (CoroutineUtils.isNetworkError(e)) {
                    (target.first as BankConnectionsFragment).animateProgress(false, false)
                    (target.first as BankConnectionsFragment).setOverlayVisible(true)
                }
            }
            9 -> {
                // Kind 9 only logs; setLoading(false) is not called on this path.
                AppLog.tree.error(e, "Purchase user data onError")
            }
            10 -> {
                AppLog.tree.error(e, "Connections onError:$e")
                target as CoreHandler
                (target.first as BankConnectionListener).setLoading(false)
                (target.first as BankConnectionListener).setProgressVisible(true)
                (target.first as BankConnectionListener).setEnabled(true)
                // A network error also calls onRetry on the listener.
                if (CoroutineUtils.isNetworkError(e)) {
                    (target.first as BankConnectionListener).onRetry()
                }
            }
            11 -> {
                AppLog.tree.error(e, "Popular institutions onError")
                target as DataLoader
                (target.second as BankInstitutionsFragment).binding.loader.visibility = View.GONE
                // Only network errors hide the search and call setLoading(true); other errors just
                // hide the loader.
                if (CoroutineUtils.isNetworkError(e)) {
                    (target.second as BankInstitutionsFragment).animateSearchVisibility(false, false)
                    (target.second as BankInstitutionsFragment).setLoading(true)
                }
            }
            else -> {
                // As in onNext, 12 and any kind without its own branch are handled as the
                // ScopeHost steps screen.
                AppLog.tree.error(e, "Popular institutions onError")

                target as ScopeHost
                target.state?.setLoadingVisible(false)

                // A network error swaps the content layout for the no-network layout; other errors
                // only hide loading.
                if (CoroutineUtils.isNetworkError(e)) {
                    target.state?.let {
                        it.contentLayout.visibility = View.GONE
                    }
                    target.state?.let {
                        it.errorNoNetworkLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Runs before the result arrives. Kinds 5, 6 and 9 have no branch, and unlike onNext and
     * onError there is no else, so any kind outside the listed ones does nothing here.
     */
    override fun onStart() {
        when (kind) {
            0 -> {
                AppLog.tree.info("[app] planning request onStart disposed: " + isDisposed())
                target as PlanningState
                // dirty stays true until onNext or onError clears it.
                target.dirty = true
                target.owner.updateLoader(true)
            }
            1 -> {
                // Shows the loader over hidden content; both are reversed in onError, while onNext
                // finishes the activity.
                target as ValueHolder
                (target.first as AccountMoveDataActivity).binding.loader.visibility = View.VISIBLE
                (target.first as AccountMoveDataActivity).binding.contentLayout.visibility = View.GONE
            }
            2 -> {
                target as ResourceHolder
                (target.primary as ConnectionDetailsScreen).setLoading(true)
            }
            3 -> {
                target as BankConnectionHolder
                (target.view as BankConnectionView).setLoading(true)
            }
            4 -> {
                target as CoreHandler
                (target.second as ConnectionsStepFragment?)?.setContentVisible(false, false)
                (target.second as ConnectionsStepFragment?)?.setButtonVisible(true)
            }
            7 -> {
                target as EntryDetailsPresenter
                (target.stateHolder as ValueState).value = ConnectionStatusObject.loadingState
            }
            8 -> {
                // The SaltEdge button is hidden first so that onNext shows it only when a matching
                // connection is in the new list.
                target as DataLoader
                (target.first as BankConnectionsFragment).setLoading(true)
                (target.first as BankConnectionsFragment).binding.saltEdgeButton.visibility = View.GONE
                (target.first as BankConnectionsFragment).animateProgress(false, false)
            }
            10 -> {
                // Input is disabled and progress hidden while the re-authentication request runs.
                target as CoreHandler
                (target.first as BankConnectionListener).setLoading(true)
                (target.first as BankConnectionListener).setProgressVisible(false)
                (target.first as BankConnectionListener).setEnabled(false)
            }
            11 -> {
                // Search is hidden while the loader runs; onNext shows it again.
                target as DataLoader
                (target.second as BankInstitutionsFragment).animateSearchVisibility(false, false)
                (target.second as BankInstitutionsFragment).binding.loader.visibility = View.VISIBLE
            }
            // 12 is the only kind that reaches the ScopeHost handling in all three callbacks.
            12 -> {
                target as ScopeHost
                target.state?.setLoadingVisible(true)
            }
        }
    }
}
