/*
 * Answers clicks in the two dialogs of widget setup, chosen by mode. With mode 0 the clicked item
 * sets the host's entry type and opens a ConfigureWidgetDialog. With any other mode the clicked
 * item is the widget's drawable: the widget is refreshed, its settings are saved into the shared
 * widgets JSON in preferences, and the host finishes with RESULT_OK.
 */
package app.main

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.garlalio.android.expensoor.App
import app.pdf.PurchasePrefs
import app.pdf.MonsterSize as WidgetType
import ui.RecordType
import com.garlalio.android.expensoor.widget.WidgetUpdater
import app.ui.widget.ConfigureWidgetDialog

class WidgetDialogListener(host: WidgetConfigActivity, mode: Int) : DialogInterface.OnClickListener {
    val mode: Int
    val host: WidgetConfigActivity

    init {
        this.mode = mode
        this.host = host
    }

    /**
     * {@inheritDoc}
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        val widgetType: WidgetType
        val dialog: ConfigureWidgetDialog
        when (mode) {
            0 -> {
                val activity: WidgetConfigActivity = host
                run {
                    // Item 1 means income, item 2 means transaction, and any other index,
                    // including 0, means expense.
                    if (i == 1) {
                        activity.entryType = RecordType.INCOME
                    } else if (i == 2) {
                        activity.entryType = RecordType.TRANSACTION
                    } else {
                        activity.entryType = RecordType.EXPENSE
                    }
                    widgetType = activity.createPresenter()
                    dialog = ConfigureWidgetDialog()
                    // The arguments carry the entry type and widget type as Serializable values
                    // for the next dialog.
                    val args: Bundle = Bundle()
                    args.putSerializable("entry_type", activity.entryType)
                    args.putSerializable("widget_type", widgetType)
                    dialog.setArguments(args)
                    return dialog.show(activity.getSupportFragmentManager(), "pick")
                }
            }
            else -> {
                // The clicked index i is passed straight through to updateWidget and saved as the
                // widget's drawable.
                val activity: WidgetConfigActivity = host
                /*
                 * Refresh the widget and persist its configuration
                 */
                WidgetUpdater.updateWidget(activity, activity.appWidgetId, activity.createPresenter(), activity.entryType, i)
                val app: App = activity.getApplicationContext() as App
                val purchasePrefs: PurchasePrefs = app.appComponent.purchasePrefs.get()
                val type: WidgetType = activity.createPresenter()
                val appWidgetId: Int = activity.appWidgetId
                val entryType: RecordType = activity.entryType
                val json: String? = purchasePrefs.prefs.getString("widgets", "")
                val widgets: com.google.gson.JsonObject
                run {
                    // A missing or empty preference starts a fresh object; otherwise the stored
                    // text must parse as a JSON object.
                    if (json == null || json.length == 0) {
                        widgets = com.google.gson.JsonObject()
                    } else {
                        widgets = com.google.gson.JsonParser.parseString(json).asJsonObject
                    }
                    val widgetEntry: com.google.gson.JsonObject = com.google.gson.JsonObject()
                    widgetEntry.addProperty("drawable", i)
                    widgetEntry.addProperty("entry_type", entryType.value)
                    // Entries are keyed by widget id and widget type joined by a colon, for
                    // example "42:" followed by the type's string form, and an existing key is
                    // replaced.
                    widgets.add(appWidgetId.toString() + ":" + type, widgetEntry)
                    val widgetsStr: String = widgets.toString()
                    purchasePrefs.editor.putString("widgets", widgetsStr)
                    // commit writes synchronously, so the settings are stored before the result is
                    // set and the activity finishes.
                    purchasePrefs.editor.commit()

                    // Return the configured widget id as the result
                    val resultValue: Intent = Intent()
                    resultValue.putExtra("appWidgetId", activity.appWidgetId)
                    activity.setResult(Activity.RESULT_OK, resultValue)
                    return activity.finish()
                }
            }
        }
    }
}
