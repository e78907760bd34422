/*
 * Gathers unrelated helpers in one companion, beside abstract view, layout and compare-and-set
 * operations that subclasses must supply. The helpers cover rich text (re-spanning URLs, parsing
 * HTML, finding URL markers), a reflective call into the Unity player, saving cloud bridge
 * settings to shared preferences, list index checks, intents for the bank login and connection
 * reminder screens, and timespan logic. The only cached state is unityPlayerClass, set after the
 * first successful lookup. createBankIntent hands its login case to createLoginIntent.
 * getTimespanType maps indexed, preset and range timespans to the TimespanOption values that
 * getPresetMonths turns into month counts, and getNavigationText branches on the same three kinds
 * to build a label.
 */
package cloudbridge

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.NoWhenBranchMatchedException as i0_2
import app.bankauth.BankConnectionAction
import app.budget.DateRange
import app.budget.PeriodCalculator
import app.listeners.SessionManager
import app.options.TimespanOption
import app.pages.SuspendRunner
import app.pdf.DateFormats
import app.text2.NoUnderlineUrlSpan
import app.timespan.IndexedTimeSpan
import app.timespan.PresetTimeSpan
import app.timespan.RangeTimeSpan
import app.timespan.TimeSpanType
import app.web.client.SdkLogger
import calendar.DefaultChronology
import com.google.android.gms.internal.play_billing.c4_2
import com.google.android.gms.internal.play_billing.d4
import com.google.android.gms.internal.play_billing.s2_2
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity
import com.garlalio.android.expensoor.bank.mvp.connection.reminder.BankConnectionReminderActivity
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel
import com.telbelia.api.rest.model.BankConnection
import com.telbelia.api.rest.model.BankConnectionCredentials
import com.telbelia.api.rest.model.BankProvider
import compat.HtmlApi24
import java.util.ArrayList
import java.util.HashMap
import logging.AppLog
import media.FileSource
import media.ImageSource
import media.MediaSource
import prefs.FieldName
import richtext.SpanEntry
import richtext.SpanRanges
import richtext.UrlSpanMarker
import richtext.ViewHolderBinding
import sdk.LoggingBehavior
import sdk.SdkContext
import app.time.DateValue
import time.DayCount
import org.joda.time.Days
import time.MonthCount
import time.PeriodUnit
import ui.TimespanModel

abstract class CloudBridgeUtils {
    abstract fun onViewFling(view: View, velocity: Float): Boolean

    abstract fun applyChildMargins(params: ViewGroup.MarginLayoutParams, offset: Int, margin: Int)

    abstract fun linkNodes(waiter: c4_2, next: c4_2)

    abstract fun setWaiterThread(waiter: c4_2, thread: Thread)

    abstract fun compareAndSetListeners(future: d4, expect: s2_2, update: s2_2): Boolean

    abstract fun compareAndSetValue(future: d4, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: d4, expect: c4_2, update: c4_2): Boolean

    abstract fun measureMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getScale(value: Int): Float

    abstract fun getAnimationDuration(): Int

    abstract fun getPositionOffset(): Int

    abstract fun getDefaultSpan(): Int

    abstract fun getSpanCount(): Int

    abstract fun getViewOffset(view: View): Int

    abstract fun getScrollRange(coordinatorLayout: CoordinatorLayout): Int

    abstract fun getCollapsedSize(): Int

    abstract fun shouldSnap(velocity: Float): Boolean

    abstract fun canDragView(view: View): Boolean

    abstract fun onFling(velocityX: Float, velocityY: Float): Boolean

    companion object {
        var initialized: Boolean = false
        /**
         * Cached UnityPlayer class. It stays null until Class.forName succeeds, so while Unity is
         * absent each sendUnityMessage call repeats the lookup.
         */
        var unityPlayerClass: Class<*>? = null

        fun replaceUrlSpans(spannable: Spannable) {
            // Only URLSpan instances over the whole text are handled. Each one gets a
            // NoUnderlineUrlSpan with the same url over its same start and end, set with flags 0.
            for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
                val spanStart = spannable.getSpanStart(span)
                val spanEnd = spannable.getSpanEnd(span)
                spannable.setSpan(NoUnderlineUrlSpan(span.url), spanStart, spanEnd, 0)
            }
        }

        fun sendUnityMessage(methodName: String, message: String) {
            try {
                if (unityPlayerClass == null) {
                    // Class.forName throws when the Unity player class is not in the app; the
                    // catch below handles that case like any other failure.
                    unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer")
                }
                // UnitySendMessage is looked up by its three String parameters. It is called with
                // the fixed target name UnityFacebookSDKPlugin, then methodName and message.
                unityPlayerClass!!.getMethod(
                    "UnitySendMessage",
                    *arrayOf<Class<*>?>(
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                ).invoke(
                    unityPlayerClass,
                    *arrayOf<Any?>("UnityFacebookSDKPlugin", methodName, message)
                )
            } catch (e: Exception) {
                // Any failure, including a missing Unity class, is only logged, so callers never
                // see an exception.
                Log.e("z7.c", "Failed to send message to Unity", e)
            }
        }

        fun saveCredentials(savedCredentials: HashMap<String, Any?>) {
            // Mode 0 opens the preferences file as private to the app.
            val sharedPreferences = SdkContext.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", 0)
            if (sharedPreferences != null) {
                val datasetId = savedCredentials["dataset_id"]
                val endpoint = savedCredentials["endpoint"]
                val accessKey = savedCredentials["access_key"]
                // Nothing is written or logged unless all three keys are present with non-null
                // values. Each value is stored in its toString form, so non-string values are
                // saved as text.
                if (datasetId != null) {
                    if (endpoint != null && accessKey != null) {
                        val editor = sharedPreferences.edit()
                        editor.putString("dataset_id", datasetId.toString())
                        editor.putString("endpoint", endpoint.toString())
                        editor.putString("access_key", accessKey.toString())
                        // apply commits the edits in memory at once and writes them to disk in the
                        // background, without waiting.
                        editor.apply()
                        // The access key is masked so it never reaches the log.
                        SdkLogger.log(
                            LoggingBehavior.APP_EVENTS,
                            "z7.c",
                            " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
                            datasetId, endpoint, "****"
                        )
                        return
                    }
                }
            }
        }

        fun tintDrawable(drawable: Drawable, color: Int) {
            drawable.setTint(color)
        }

        fun createFieldName(name: String): FieldName {
            return FieldName(name)
        }

        fun createDisplayName(name: String): FieldName {
            return FieldName(name)
        }

        // Converts the value, read as unsigned, to a double.
        fun toUnitDouble(value: Long): Double {
            // The top 53 bits and the low 11 bits are converted separately, so the sign bit is not
            // read as negative. For 4101: 4101 ushr 11 is 2, and 2 times 2048 is 4096; 4101 and
            // 2047 is 5, giving 4101.0. For -1 the result is about 1.8446744073709552E19, not
            // -1.0.
            return (value ushr 11).toDouble() * 2048 + (value and 2047).toDouble()
        }

        // Runs the update, then every clean-up it collected; the first failure is rethrown
        // with the later ones attached as suppressed.
        suspend fun forEachSuspending(
            migrations: List<Any?>,
            runner: SuspendRunner
        ) {
            // Starts empty and is filled during runner.run; it is read only after run returns.
            val cleanUps: ArrayList<suspend () -> Unit> = ArrayList()
            // If run throws, the loop below is skipped, no clean-up runs and that exception
            // propagates.
            runner.run(androidx.room.c_2(migrations, cleanUps, null))
            var cleanUpFailure: Throwable? = null
            // Clean-ups run in the order they were added, and a failing one does not stop the
            // rest.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    val failure = cleanUpFailure
                    if (failure == null) {
                        cleanUpFailure = e
                    } else {
                        failure.addSuppressed(e)
                    }
                }
            }
            val failure = cleanUpFailure
            if (failure != null) {
                throw failure
            }
        }

        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indices run from 0 to size - 1: with size 3, index 2 passes and index
            // 3 throws.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        fun checkPositionIndex(index: Int, size: Int) {
            // A position may equal size, as for an insert at the end: with size 3, index 3 passes
            // and 4 throws.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order. So (3, 2, 5) passes this test and then fails the
            // require with IllegalArgumentException, while (-1, 2, 5) throws
            // IndexOutOfBoundsException here.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            require(fromIndex <= toIndex) { "fromIndex: $fromIndex > toIndex: $toIndex" }
        }

        @JvmStatic
        fun createLoginIntent(
            context: Context,
            bankInstitutionModel: BankInstitutionModel,
            bankConnectionAction: BankConnectionAction,
            isReauthViaUpdate: Boolean,
            bankConnection: BankConnection?
        ): Intent {
            val bundle = Bundle()
            // The institution and action extras are always set, whatever the reauth flag.
            bundle.putSerializable("intent_value_institution_ext_id", bankInstitutionModel)
            bundle.putSerializable("intent_value_action", bankConnectionAction)
            // The connection extra is added only for a reauth via update. Otherwise bankConnection
            // is ignored and the login screen gets only the institution and the action.
            if (isReauthViaUpdate) {
                bundle.putBoolean("intent_value_is_reauth_via_update", true)
                bundle.putSerializable("intent_value_connection", bankConnection)
            }
            val intent = Intent(context, BankLoginActivity::class.java)
            intent.putExtras(
                bundle
            )
            return intent
        }

        @JvmStatic
        fun createBankIntent(
            context: Context,
            bankInstitutionModel: BankInstitutionModel
        ): Intent {
            // Every intent built here carries the CREATE action.
            val create = BankConnectionAction.CREATE
            // Connectable institutions go to the reminder screen only when they show a reminder
            // and their provider is not TELBELIA. Otherwise they go straight to login with CREATE.
            if (bankInstitutionModel.isConnectable()) {
                return if (bankInstitutionModel.showsConnectionReminder() && bankInstitutionModel.getProvider() != BankProvider.TELBELIA) {
                    val bundle = Bundle()
                    bundle.putSerializable("intent_bank_institution_tag", bankInstitutionModel)
                    bundle.putSerializable("intent_value_action_tag", create)
                    val intent = Intent(context, BankConnectionReminderActivity::class.java)
                    intent.putExtras(bundle)
                    intent
                } else createLoginIntent(
                    context, bankInstitutionModel, create,
                    false, null
                )
            }
            // Institutions that are not connectable always get the reminder screen, with the same
            // two extras as the reminder branch above.
            val bundle = Bundle()
            bundle.putSerializable("intent_bank_institution_tag", bankInstitutionModel)
            bundle.putSerializable("intent_value_action_tag", create)
            val intent = Intent(context, BankConnectionReminderActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }

        @JvmStatic
        fun createReauthIntent(
            context: Context,
            bankConnectionCredentials: BankConnectionCredentials,
            bankConnection: BankConnection?
        ): Intent {
            val bundle = Bundle()
            // Uses the intent_value_* keys that createLoginIntent uses, not the *_tag keys given
            // to the reminder screen, and sets no institution extra. bankConnection may be null
            // and is stored as is.
            bundle.putSerializable("intent_value_connection_credentials", bankConnectionCredentials)
            bundle.putSerializable("intent_value_connection", bankConnection)
            bundle.putSerializable("intent_value_action", BankConnectionAction.REAUTH)
            val intent = Intent(context, BankLoginActivity::class.java)
            intent.putExtras(
                bundle
            )
            return intent
        }

        fun fromHtmlCompat(html: String): Spanned {
            // From API 24 the HtmlApi24 path is taken; older releases use the single-argument
            // Html.fromHtml.
            return if (Build.VERSION.SDK_INT >= 24) HtmlApi24.fromHtml(html) else Html.fromHtml(html)
        }

        @JvmStatic
        fun getPresetMonths(model: TimespanModel, option: TimespanOption?): Int {
            // Day-based presets are rounded to whole months: 30 days to 1, 90 to 3, 180 to 6 and
            // 365 to 12. ALL_TIME returns -1. A null option or any other option, such as
            // FINANCIAL_MONTH, returns 0.
            return when (option) {
                TimespanOption.LAST_2_MONTHS -> 2
                TimespanOption.LAST_3_MONTHS -> 3
                TimespanOption.LAST_6_MONTHS -> 6
                TimespanOption.LAST_30_DAYS -> 1
                TimespanOption.LAST_90_DAYS -> 3
                TimespanOption.LAST_180_DAYS -> 6
                TimespanOption.LAST_YEAR, TimespanOption.LAST_365_DAYS -> 12
                TimespanOption.ALL_TIME -> -1
                TimespanOption.CUSTOM -> {
                    val start = model.timespan.start
                    val end = model.timespan.end
                    // A custom range needs both ends; a missing one throws
                    // IllegalArgumentException instead of returning 0.
                    if (start == null || end == null) {
                        throw IllegalArgumentException("ReadableInstant objects must not be null")
                    }
                    // Whole months between both instants, in the start's chronology.
                    val chronology = start.getChronology()
                    // end is passed before start, and a missing chronology falls back to
                    // DefaultChronology.getInstance().
                    MonthCount.of(
                        PeriodUnit.MONTHS.getField(chronology ?: DefaultChronology.getInstance())
                            .getDifference(end.getMillis(), start.getMillis())
                    ).value
                }

                else -> 0
            }
        }

        @JvmStatic
        fun getFinancialMonthSpan(
            calendar: PeriodCalculator,
            sessionManager: SessionManager,
            date: DateValue,
            count: Int
        ): DateRange? {
            // The user's start day fixes where each financial month begins.
            val day = sessionManager.currentUser.getStartDay()
            AppLog.logger.log("[app] getFinancialMonthTimeSpan day: $day", *arrayOfNulls<Any>(0))
            // One reference time is shared by every step, so all ranges are computed against the
            // same now.
            val now = DateValue()
            var periodMonthSpan: DateRange? = null
            var localDate = date
            // Each step anchors on the previous result: forward moves use the range's second
            // value, and backward moves use its first. With count -2, the code takes the range
            // before date, then the range before that range's first value, and returns that second
            // range. A count of 0 runs no step and returns null.
            for (step in 0 until Math.abs(count)) {
                if (count > 0) {
                    val nextSpan = calendar.nextRange(localDate, day, now)
                    periodMonthSpan = nextSpan
                    localDate = nextSpan.second as DateValue
                } else {
                    val previousSpan = calendar.previousRange(localDate, day, now)
                    periodMonthSpan = previousSpan
                    localDate = previousSpan.first as DateValue
                }
            }
            return periodMonthSpan
        }

        fun getMimeType(mediaSource: MediaSource): String? {
            // Images map to a wildcard image type and plain files to null. Any other MediaSource
            // subtype throws NoWhenBranchMatchedException.
            if (mediaSource is ImageSource) {
                return "image/*"
            }
            if (mediaSource !is FileSource) {
                throw i0_2()
            }
            return null
        }

        @JvmStatic
        fun getNavigationText(
            context: Context,
            calc: PeriodCalculator,
            model: TimespanModel,
            sessionManager: SessionManager,
            dateFormats: DateFormats
        ): String? {
            AppLog.logger.log("[app] getNavigationText: " + model.timespan, *arrayOfNulls<Any>(0))
            val timespan = model.timespan
            return when {
                timespan is IndexedTimeSpan -> {
                    // The month label comes from the third value of the financial month range
                    // around the current span's second value. The year is left out only when that
                    // anchor falls in the current calendar year.
                    val fromDateTime = model.financialMonth.span.second as DateValue
                    val month = calc.financialMonthRange(
                        fromDateTime, sessionManager.currentUser.getStartDay(),
                        DateValue()
                    ).third as DateValue
                    if (fromDateTime.getYear() == DateValue().getYear()) {
                        DateFormats.formatMonthName(month)
                    } else DateFormats.formatMonthYear(month)
                }

                timespan is PresetTimeSpan -> {
                    // Preset types without a label here give null, as do timespans of any kind not
                    // handled below.
                    when ((timespan as PresetTimeSpan).type) {
                        TimeSpanType.LAST_2_MONTHS -> context.getString(R.string.filter_timespan_presets_2_months)
                        TimeSpanType.LAST_3_MONTHS -> context.getString(R.string.filter_timespan_presets_3_months)
                        TimeSpanType.LAST_6_MONTHS -> context.getString(R.string.filter_timespan_presets_6_months)
                        TimeSpanType.LAST_YEAR -> context.getString(R.string.filter_timespan_presets_last_year)
                        TimeSpanType.LAST_30_DAYS -> context.getString(R.string.filter_timespan_presets_last_30_days)
                        TimeSpanType.LAST_90_DAYS -> context.getString(R.string.filter_timespan_presets_last_90_days)
                        TimeSpanType.LAST_180_DAYS -> context.getString(R.string.filter_timespan_presets_last_180_days)
                        TimeSpanType.LAST_365_DAYS -> context.getString(R.string.filter_timespan_presets_last_365_days)
                        TimeSpanType.ALL_TIME -> context.getString(R.string.filter_timespan_presets_all_time)
                        else -> null
                    }
                }

                timespan is RangeTimeSpan -> {
                    val start = (timespan as RangeTimeSpan).start
                    val end = timespan.end
                    // Both ends moved to the start of their day.
                    val atZone = start.startOfDay()
                    val atZone2 = end.startOfDay()
                    val zonedDateTime = atZone.toDateTime().toLocalDate()
                    val zonedDateTime2 = atZone2.toDateTime().toLocalDate()
                    // Days are counted between the two start-of-day local dates, so times of day
                    // do not change the count.
                    val totalDays = DayCount.of(
                        Days.daysBetween(zonedDateTime, zonedDateTime2).days
                    ).value

                    // A range of a whole year is shown as just the year.
                    if (totalDays != 365 && totalDays != 364) {
                        // Any count other than 364 or 365 shows two day-and-month labels joined by
                        // a dash. First day to last day of a non-leap year counts 364, and first
                        // day to the same day a year later counts 365, so both of those show only
                        // a year.
                        DateFormats.formatDayMonthName(atZone) + " - " + DateFormats.formatDayMonthName(
                            atZone2
                        )
                    } else {
                        // The year shown is the start's, even when the end lies in the next year.
                        atZone.getYear().toString()
                    }
                }

                else -> null
            }
        }

        @JvmStatic
        fun getTimespanType(model: TimespanModel): TimespanOption? {
            val timespan = model.timespan
            // Reverses the option mapping. An indexed span is FINANCIAL_MONTH, and each preset
            // type maps to the option of the same name. A preset type with no such option gives
            // null, and any range is CUSTOM whatever its length.
            return if (timespan is IndexedTimeSpan) TimespanOption.FINANCIAL_MONTH else if (timespan is PresetTimeSpan) {
                val type: TimeSpanType = (timespan as PresetTimeSpan).type
                if (type == TimeSpanType.LAST_2_MONTHS) TimespanOption.LAST_2_MONTHS else if (type == TimeSpanType.LAST_3_MONTHS) TimespanOption.LAST_3_MONTHS else if (type == TimeSpanType.LAST_6_MONTHS) TimespanOption.LAST_6_MONTHS else if (type == TimeSpanType.LAST_YEAR) TimespanOption.LAST_YEAR else if (type == TimeSpanType.LAST_30_DAYS) TimespanOption.LAST_30_DAYS else if (type == TimeSpanType.LAST_90_DAYS) TimespanOption.LAST_90_DAYS else if (type == TimeSpanType.LAST_180_DAYS) TimespanOption.LAST_180_DAYS else if (type == TimeSpanType.LAST_365_DAYS) TimespanOption.LAST_365_DAYS else if (type == TimeSpanType.ALL_TIME) TimespanOption.ALL_TIME else null
            } else if (timespan is RangeTimeSpan) {
                TimespanOption.CUSTOM
            } else null
        }

        fun hasUrlSpan(binding: ViewHolderBinding): Boolean {
            // The range tested is the whole text, from 0 to its length.
            val length = binding.text.length
            val spans: List<SpanEntry>? = binding.spans
            // A null span list means no URL marker. The scan returns at the first UrlSpanMarker
            // whose range meets the text.
            if (spans != null) {
                for (i in spans.indices) {
                    val entry = spans[i]
                    val item = entry.item
                    if (item is UrlSpanMarker && SpanRanges.intersects(0, length, entry.start, entry.end)) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
