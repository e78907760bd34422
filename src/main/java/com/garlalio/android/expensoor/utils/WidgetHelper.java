/*
 * Keeps per-widget settings for the home-screen monster widgets and draws them. saveWidget stores
 * a drawable index and an entry type in a JSON object held in preferences under
 * PrefUtil.KEY_WIDGETS, keyed by widget id and size. restoreWidget reads that entry back and hands
 * it to setWidget, which renders the image and wires a tap to open the add-entry screen.
 * getDrawableResIds defines the image set that an index points into. The remaining static methods
 * send analytics events describing the widget or shortcut that was created.
 */
package com.garlalio.android.expensoor.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.model.EntryModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WidgetHelper {

	/**
	 * These are the JSON field names inside each widget's entry; saveWidget and restoreWidget must
	 * agree on them.
	 */
	private static final String FIELD_DRAWABLE = "drawable";
    private static final String FIELD_ENTRY_TYPE = "entry_type";

	/**
	 * This is the event category for every widget analytics event; callers pass the public labels
	 * below as the event label or the size.
	 */
	private static final String GA_WIDGET = "/widget/create";
    private static final String GA_TYPE_MONSTER = "monster";
    public static final String GA_LABEL_MONSTER_CLOUD = "monster_cloud";
    public static final String GA_LABEL_MONSTER_COFFEE = "monster_coffee";
    public static final String GA_LABEL_MONSTER_IRISH = "monster_irish";
    public static final String GA_LABEL_MONSTER_KINKY = "monster_kinky";
    public static final String GA_LABEL_MONSTER_MATH = "monster_math";
    public static final String GA_LABEL_MONSTER_MUSHROOM = "monster_mushroom";
    public static final String GA_LABEL_MONSTER_PLUS = "monster_plus";
    public static final String GA_LABEL_MONSTER_SCIENTIST = "monster_scientist";
    public static final String GA_LABEL_MONSTER_TWINS = "monster_twins";
    private static final String GA_TYPE_SHORTCUT = "shortcut";
    public static final String GA_SMALL = "small";
    public static final String GA_LARGE = "large";

    public enum WidgetType {
        SMALL_MONSTER,
        LARGE_MONSTER
    }

    /**
     * Adds or overwrites the entry for this widget id and type, then writes the whole JSON object
     * back. The stored drawableId is later passed to getDrawableResId as an index, so it must lie
     * in 0..8.
     */
    public static void saveWidget(PrefUtil prefUtil, WidgetType type, int widgetId, int drawableId, EntryModel.Type entryType) {

        JsonObject jsonObject = prefUtil.getObject(PrefUtil.KEY_WIDGETS);
        JsonObject value = new JsonObject();

        value.addProperty(FIELD_DRAWABLE, drawableId);
        value.addProperty(FIELD_ENTRY_TYPE, entryType.toString());

        jsonObject.add(getWidgetId(widgetId, type), value);

        prefUtil.putAndSave(PrefUtil.KEY_WIDGETS, jsonObject);
    }

    public static void restoreWidget(Context context, PrefUtil prefUtil, int widgetId, WidgetType type) {

        JsonObject jsonObject = prefUtil.getObject(PrefUtil.KEY_WIDGETS);

        // A missing key leaves the widget untouched and logs nothing.
        String widgetIdKey = getWidgetId(widgetId, type);
        if (jsonObject.has(widgetIdKey)) {

            JsonObject jsonObjectValue = jsonObject.getAsJsonObject(widgetIdKey);

            // EntryModel.Type.fromValue must accept the text that saveWidget wrote with toString,
            // or the entry type cannot be read back.
            setWidget(context,
                widgetId,
                type,
                EntryModel.Type.fromValue(jsonObjectValue.get(FIELD_ENTRY_TYPE).getAsString()),
                jsonObjectValue.get(FIELD_DRAWABLE).getAsInt());

            Timber.i("Widget %d restored.", widgetId);
        }
    }

    public static void setWidget(Context context, int appWidgetId, WidgetType type, EntryModel.Type entryType, int drawableIndex) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_monster_layout);

        rv.setImageViewResource(R.id.image, getDrawableResId(type, entryType, drawableIndex, false));

        // The entry type is mapped to a RecordType through its value, so the add screen opens for
        // the matching kind of record.
        Intent intent = AddEntryActivity.createIntent(context, ui.RecordType.fromValue(entryType.value));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // Using the widget id as the request code gives each widget its own PendingIntent. With
        // FLAG_UPDATE_CURRENT, a re-render replaces the extras of that widget's existing intent
        // instead of making a new one. FLAG_IMMUTABLE is added only from API 23, where it exists.
        rv.setOnClickPendingIntent(R.id.image,
                PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
                ));

        manager.updateAppWidget(appWidgetId, rv);
    }

    /**
     * Builds a list of nine drawable ids: slot 0 depends on the entry type and slots 1 to 8 are
     * shared. All of them come from the large set only for LARGE_MONSTER without forceSmall. For
     * example, LARGE_MONSTER with EXPENSE gives l2, l4 ... l11, while the same call with
     * forceSmall gives s2, s4 ... s11.
     */
    public static List<Integer> getDrawableResIds(WidgetType type, EntryModel.Type entryType, boolean forceSmall) {

        List<Integer> widgetDrawables = new ArrayList<>();

        int[] resIds = new int[9];
        boolean isLarge = type.equals(WidgetType.LARGE_MONSTER) && !forceSmall;

        switch (entryType) {
            case INCOME:
                resIds[0] = isLarge ? R.drawable.telbelia_2_widgm_l1 : R.drawable.telbelia_2_widgm_s1;
                break;
            case EXPENSE:
                resIds[0] = isLarge ? R.drawable.telbelia_2_widgm_l2 : R.drawable.telbelia_2_widgm_s2;
                break;
            case TRANSACTION:
                resIds[0] = isLarge ? R.drawable.telbelia_2_widgm_l3 : R.drawable.telbelia_2_widgm_s3;
                break;
        }
        // An entry type not listed in the switch leaves slot 0 as 0.
        if (isLarge) {
            resIds[1] = R.drawable.telbelia_2_widgm_l4;
            resIds[2] = R.drawable.telbelia_2_widgm_l5;
            resIds[3] = R.drawable.telbelia_2_widgm_l6;
            resIds[4] = R.drawable.telbelia_2_widgm_l7;
            resIds[5] = R.drawable.telbelia_2_widgm_l8;
            resIds[6] = R.drawable.telbelia_2_widgm_l9;
            resIds[7] = R.drawable.telbelia_2_widgm_l10;
            resIds[8] = R.drawable.telbelia_2_widgm_l11;
        } else {
            resIds[1] = R.drawable.telbelia_2_widgm_s4;
            resIds[2] = R.drawable.telbelia_2_widgm_s5;
            resIds[3] = R.drawable.telbelia_2_widgm_s6;
            resIds[4] = R.drawable.telbelia_2_widgm_s7;
            resIds[5] = R.drawable.telbelia_2_widgm_s8;
            resIds[6] = R.drawable.telbelia_2_widgm_s9;
            resIds[7] = R.drawable.telbelia_2_widgm_s10;
            resIds[8] = R.drawable.telbelia_2_widgm_s11;
        }
        for (int resId : resIds) {
            widgetDrawables.add(resId);
        }
        return widgetDrawables;
    }

    public static int getDrawableResId(WidgetType type, EntryModel.Type entryType, int drawableIndex, boolean forceSmall) {
        // An index outside 0..8 makes List.get throw IndexOutOfBoundsException. setWidget passes
        // forceSmall false, so it gets the size matching the widget type.
        return getDrawableResIds(type, entryType, forceSmall).get(drawableIndex);
    }

    public static void createShortcutGaEvent(AnalyticsHelper analyticsHelper, EntryModel.Type entryType) {
        String action = getWidgetAction(GA_TYPE_SHORTCUT, GA_SMALL, entryType);
        analyticsHelper.event(GA_WIDGET, action, null);
    }

    public static void createMonsterGaEvent(AnalyticsHelper analyticsHelper, EntryModel.Type entryType, String size, String monsterLabel) {
        String action = getWidgetAction(GA_TYPE_MONSTER, size, entryType);
        analyticsHelper.event(GA_WIDGET, action, monsterLabel);
    }

    private static String getWidgetAction(String type, String size, EntryModel.Type entryType) {
        // The action text is the size, then the type, a comma, and the entry type's toString text,
        // e.g. "small shortcut, " followed by the entry type.
        return String.format("%s %s, %s", size, type, entryType);
    }

    private static String getWidgetId(int viewId, WidgetType type) {
        // The key is the id plus the enum name, e.g. widget 17 of SMALL_MONSTER becomes
        // "17:SMALL_MONSTER", so a small and a large widget with the same id keep separate
        // entries.
        return String.valueOf(viewId) + ":" + type.toString();
    }
}
