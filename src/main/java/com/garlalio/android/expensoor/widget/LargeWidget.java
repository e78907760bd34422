package com.garlalio.android.expensoor.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.view.EntryAdd;

/**
 * Large widget to add a new expense
 * 
 */
public class LargeWidget extends AppWidgetProvider {
  
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
      int[] appWidgetIds) {
    Log.i("Widget::onUpdate - start.");

    // Build the intent that opens the add entry screen
    Intent intent = createIntent(context);
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

    // Launch it when the widget image is clicked
    PendingIntent pendingIntent = PendingIntent.getActivity(
        context.getApplicationContext(), 123, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    RemoteViews views = new RemoteViews(context.getPackageName(),
        R.layout.widget_layout);
    views.setOnClickPendingIntent(R.id.image, pendingIntent);

    // One set of views is applied to every widget instance in appWidgetIds.
    appWidgetManager.updateAppWidget(appWidgetIds, views);

    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }
  
  /**
   * Shared by the widget and the shortcut so both open the add entry screen with the same
   * arguments and no splash.
   */
  public static Intent createIntent(Context context) {
    Intent intent = EntryAdd.createIntent(context, null, 0, 
        0L, true, true);
    intent.putExtra("show_splash", false);
    // Required because the activity is started from outside an activity context, by the launcher.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
