/*
 * Large home-screen widget provider: on each update it passes the given widget ids to
 * WidgetUpdater with the large size, and it builds the entry-add intent that shortcuts and widgets
 * launch.
 */
package com.garlalio.android.expensoor.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.view.EntryAdd;

import app.pdf.MonsterSize;

/**
 * The large widget: each placed widget shows the picture and entry type its setup stored.
 * 
 */
public class LargeWidget extends AppWidgetProvider {
  
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
      int[] appWidgetIds) {
    Log.i("Widget::onUpdate - start.");

    // Each given widget id is restored using the large size constant before the default superclass
    // handling runs.
    WidgetUpdater.restoreWidgets(context, appWidgetIds, MonsterSize.LARGE_MONSTER);
    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }
  
  public static Intent createIntent(Context context) {
    Intent intent = EntryAdd.createIntent(context, null, 0, 
        0L, true, true);
    // The splash screen is turned off so the entry form opens directly.
    intent.putExtra("show_splash", false);
    // A new task is needed because this intent is started from outside any existing activity task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
