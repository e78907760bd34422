/*
 * Acts as one callback object for several interfaces, with the constructor's kind choosing the
 * behaviour in both dispatch and handleToggle. dispatch picks the primary or secondary apply on a
 * RepeatsTable. apply renders a ToolbarBinding through MessagePrinter into UTF-8 bytes.
 * handleToggle starts one feature per kind when switched on, and applyInsets hands its arguments
 * straight to U0.a.
 */
package app.events.dispatch

import android.view.View
import app.web.client.ClientCallback
import com.facebook.appevents.aam.MetadataIndexer as BackgroundFeature
import com.pelleza.internal.U0
import app.analytics.DeprecatedEventManager
import encoding.PayloadEncoder
import errors.ErrorFormatter
import features.FeatureCallback
import com.facebook.appevents.ml.ModelManager as GraphEventSender
import androidx.core.view.WindowInsetsCompat as FieldSet
import insets.InsetsListener
import java.nio.charset.Charset
import logging.Logger
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport as ToolbarBinding
import network.ResponseCallback
import org.json.JSONException
import printer.MessagePrinter
import app.crash2.CrashGuard
import sdk.DialogSession
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import sdk.LoggingBehavior
import tasks.FeatureScheduler
import tasks.IndexedTask
import tracking.TrackingManager

/**
 * kind is the only state and is fixed at construction. For example, kind 0 gets applyPrimary in
 * dispatch but falls to the else branch in handleToggle, as does any kind outside 2 to 6.
 */
class EventDispatcher(
  val kind: Int
) : TagsTable,
  ClientCallback,
  PayloadEncoder,
  FeatureCallback,
  InsetsListener {

  override fun dispatch(
    repeatsTable: RepeatsTable,
    modifiedTable: ModifiedTable,
    flag: Boolean
  ) {
    // Only kind 0 selects applyPrimary; every other value, negative ones included, selects
    // applySecondary.
    when (kind) {
      0 -> repeatsTable.applyPrimary()
      else -> repeatsTable.applySecondary()
    }
  }

  override fun apply(value: Any?): ByteArray {
    // The cast is unchecked at the call site, so a null or any non-ToolbarBinding value throws
    // ClassCastException before printing.
    val binding = value as ToolbarBinding
    return MessagePrinter.instance.print(binding)
      .toByteArray(Charset.forName("UTF-8"))
  }

  /**
   * Passing false does nothing for every kind, so this method only ever starts work and never
   * stops it.
   */
  override fun handleToggle(on: Boolean) {
    when (kind) {
      2 -> {
        if (on) {
          // When CrashGuard.isRetained returns true for the feature class, nothing is started. A
          // Throwable escaping startup is handed to CrashGuard.guard with that same class.
          if (!CrashGuard.isRetained(BackgroundFeature::class.java)) {
            try {
              try {
                val callable = IndexedTask(17)
                // The inner catch swallows any Exception from execute, so only Errors reach the
                // outer handler and CrashGuard.guard.
                DialogSession.getExecutor()
                    .execute(callable)
              } catch (rejected: Exception) {
              }
            } catch (fatal: Throwable) {
              CrashGuard.guard(
                  fatal,
                  BackgroundFeature::class.java
              )
            }
          }
        }
      }

      3 -> {
        if (on) {
          if (!CrashGuard.isRetained(TrackingManager::class.java)) {
            try {
              // enabled is set before start, so start runs with the flag already true.
              TrackingManager.enabled = true
              TrackingManager.start()
            } catch (fatal: Throwable) {
              CrashGuard.guard(
                  fatal,
                  TrackingManager::class.java
              )
            }
          }
        }
      }

      4 -> {
        if (on) {
          if (!CrashGuard.isRetained(GraphEventSender::class.java)) {
            try {
              val task = IndexedTask(6)
              try {
                DialogSession.getExecutor()
                    .execute(task)
              } catch (rejected: Exception) {
              }
            } catch (fatal: Throwable) {
              CrashGuard.guard(
                  fatal,
                  GraphEventSender::class.java
              )
            }
          }
        }
      }

      5 -> {
        if (on) {
          if (!CrashGuard.isRetained(DeprecatedEventManager::class.java)) {
            try {
              DeprecatedEventManager.enabled = true
              DeprecatedEventManager.loadDeprecatedEvents()
            } catch (fatal: Throwable) {
              CrashGuard.guard(
                  fatal,
                  DeprecatedEventManager::class.java
              )
            }
          }
        }
      }

      6 -> {
        if (on) {
          if (!CrashGuard.isRetained(FeatureScheduler::class.java)) {
            try {
              // started is set before schedule runs, mirroring the enabled-then-start order above.
              FeatureScheduler.started.set(true)
              FeatureScheduler.schedule()
            } catch (fatal: Throwable) {
              CrashGuard.guard(
                  fatal, FeatureScheduler::class.java
              )
            }
          }
        }
      }

      else -> {
        if (on) {
          val behavior = LoggingBehavior.APP_EVENTS
          try {
            val callback = ResponseCallback(2)
            // This is a GET request with a null first argument, and ResponseCallback(2) receives
            // the reply.
            val request = GraphRequest(
                null, "/cloudbridge_settings" + DialogSession.getAppId(),
                null, HttpMethod.GET, callback
            )
            Logger.log(
                behavior, "z7.c",
                " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                request
            )
            // executeAsync returns without waiting, so any response or error arrives later through
            // the callback.
            request.executeAsync()
          } catch (error: JSONException) {
            Logger.log(
                behavior, "z7.c",
                " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                ErrorFormatter.describe(error)
            )
          }
        }
      }
    }
  }

  override fun applyInsets(
    view: View,
    insets: FieldSet
  ): FieldSet {
    return U0.a(
        view,
        insets
    )
  }
}
