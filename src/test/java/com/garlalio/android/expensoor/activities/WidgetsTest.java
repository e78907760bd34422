package com.garlalio.android.expensoor.activities;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 22: the large widget's setup takes an entry type, then a picture, and stores both for the widget id. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Test
    public void setupStoresTypeAndPicture() throws Exception {
        // the home screen has placed widget 7 and asks for its setup
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(widgets).addBoundWidget(7, new AppWidgetProviderInfo());
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        ConfigureLargeWidgetActivity screen = Robolectric.buildActivity(ConfigureLargeWidgetActivity.class, intent).setup().get();
        // entry type: income, then continue
        AlertDialog types = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("configure")).getDialog();
        types.getListView().performItemClick(types.getListView().getChildAt(1), 1, 1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("pick") != null);
        // picture: the third cell of the first page
        DialogFragment pick = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pick");
        ViewPager pager = pick.getDialog().findViewById(R.id.viewPager);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        String stored = ((App) screen.getApplication()).appComponent.purchasePrefs.get().getPrefs().getString("widgets", "");
        JsonObject widget = JsonParser.parseString(stored).getAsJsonObject().getAsJsonObject("7:LARGE_MONSTER");
        assertEquals(2, widget.get("drawable").getAsInt());
        assertEquals("income", widget.get("entry_type").getAsString());
        // the widget shows that picture
        ImageView picture = shadowOf(widgets).getViewFor(7).findViewById(R.id.image);
        assertEquals(R.drawable.telbelia_2_widgm_l5, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
