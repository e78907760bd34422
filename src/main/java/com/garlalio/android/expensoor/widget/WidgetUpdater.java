package com.garlalio.android.expensoor.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.pdf.MonsterSize;
import ui.RecordType;

/** Draws a configured monster widget: its picture, and a tap that adds an entry of its type. */
public final class WidgetUpdater {
    private WidgetUpdater() {
    }

    /** Shows picture drawableIndex (0 to 8) on the widget and opens the add screen on a tap. */
    public static void updateWidget(Context context, int appWidgetId, MonsterSize size, RecordType entryType, int drawableIndex) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_monster_layout);
        views.setImageViewResource(R.id.image, getDrawableIds(size, entryType, false).get(drawableIndex));
        Intent intent = AddEntryActivity.createIntent(context, entryType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The widget id is the request code, so each widget keeps its own intent extras.
        views.setOnClickPendingIntent(R.id.image, PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
    }

    /** Redraws each given widget of this size whose setup is stored in the "widgets" preference. */
    public static void restoreWidgets(Context context, int[] appWidgetIds, MonsterSize size) {
        JsonObject widgets = new PrefUtil(context).getObject(PrefUtil.KEY_WIDGETS);
        for (int appWidgetId : appWidgetIds) {
            JsonObject widget = widgets.getAsJsonObject(appWidgetId + ":" + size);
            if (widget != null) {
                updateWidget(context, appWidgetId, size, RecordType.fromValue(widget.get("entry_type").getAsString()),
                        widget.get("drawable").getAsInt());
            }
        }
    }

    /** The nine pictures of a widget: the first shows the entry type, the others are shared. */
    public static List<Integer> getDrawableIds(MonsterSize size, RecordType entryType, boolean forceSmall) {
        boolean large = size == MonsterSize.LARGE_MONSTER && !forceSmall;
        List<Integer> ids = new ArrayList<>();
        if (entryType == RecordType.INCOME) {
            ids.add(large ? R.drawable.telbelia_2_widgm_l1 : R.drawable.telbelia_2_widgm_s1);
        } else if (entryType == RecordType.TRANSACTION) {
            ids.add(large ? R.drawable.telbelia_2_widgm_l3 : R.drawable.telbelia_2_widgm_s3);
        } else {
            ids.add(large ? R.drawable.telbelia_2_widgm_l2 : R.drawable.telbelia_2_widgm_s2);
        }
        if (large) {
            ids.add(R.drawable.telbelia_2_widgm_l4);
            ids.add(R.drawable.telbelia_2_widgm_l5);
            ids.add(R.drawable.telbelia_2_widgm_l6);
            ids.add(R.drawable.telbelia_2_widgm_l7);
            ids.add(R.drawable.telbelia_2_widgm_l8);
            ids.add(R.drawable.telbelia_2_widgm_l9);
            ids.add(R.drawable.telbelia_2_widgm_l10);
            ids.add(R.drawable.telbelia_2_widgm_l11);
        } else {
            ids.add(R.drawable.telbelia_2_widgm_s4);
            ids.add(R.drawable.telbelia_2_widgm_s5);
            ids.add(R.drawable.telbelia_2_widgm_s6);
            ids.add(R.drawable.telbelia_2_widgm_s7);
            ids.add(R.drawable.telbelia_2_widgm_s8);
            ids.add(R.drawable.telbelia_2_widgm_s9);
            ids.add(R.drawable.telbelia_2_widgm_s10);
            ids.add(R.drawable.telbelia_2_widgm_s11);
        }
        return ids;
    }
}
