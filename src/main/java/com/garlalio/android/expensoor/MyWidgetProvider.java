package com.garlalio.android.expensoor;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.garlalio.android.expensoor.view.ExpenseAdd;

/**
 * Puts the same click behaviour on every instance of the widget in a single update.
 */
public class MyWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		PreferenceManager.getDefaultSharedPreferences(context);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);

		Intent startApp = new Intent(context.getApplicationContext(),
				ExpenseAdd.class);
		// Passes the ids of the widgets being updated along with the launch intent.
		startApp.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		startApp.putExtra("widget", true);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each update
		// replaces the extras of the previous one.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context.getApplicationContext(), 0, startApp,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.image, pendingIntent);
		// Pushes one RemoteViews to all given ids at once.
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
