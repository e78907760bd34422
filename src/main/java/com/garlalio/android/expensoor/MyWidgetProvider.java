package com.garlalio.android.expensoor;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import app.pdf.MonsterSize;
import com.garlalio.android.expensoor.widget.WidgetUpdater;

/**
 * The small widget: each placed widget shows the picture and entry type its setup stored.
 */
public class MyWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		WidgetUpdater.restoreWidgets(context, appWidgetIds, MonsterSize.SMALL_MONSTER);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
