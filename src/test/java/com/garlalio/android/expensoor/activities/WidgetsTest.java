/*
 * Checks the widget set-up screens and how the host draws and opens the widgets, all through
 * Robolectric's AppWidgetManager. Each set-up shows a "configure" dialog for the entry type and
 * then a "pick" dialog with a ViewPager of pictures. Picking a picture finishes the screen with
 * RESULT_OK and stores a JSON entry in the purchase prefs under "widgets", keyed by widget id and
 * size. The second test turns the screen between the two dialogs. The third lists the app's widget
 * providers from the manifest, places each one, redraws it through an update broadcast and taps
 * it.
 */
package com.garlalio.android.expensoor.activities;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.main.WidgetConfigActivity;
import app.pdf.MonsterSize;
import ui.RecordType;

/** Job 22: the large widget's setup takes an entry type, then a picture, and stores both for the widget id. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Test
    public void setupStoresTypeAndPicture() throws Exception {
        // the home screen has placed widget 7 and asks for its setup
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // The widget manager only knows ids that are added to it, so id 7 is bound with an empty
        // provider info before its set-up screen starts.
        shadowOf(widgets).addBoundWidget(7, new AppWidgetProviderInfo());
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        ConfigureLargeWidgetActivity screen = Robolectric.buildActivity(ConfigureLargeWidgetActivity.class, intent).setup().get();
        // entry type: income, then continue
        AlertDialog types = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("configure")).getDialog();
        // Position 1 of the type list is income, and the row's view is passed as it would be from
        // a real tap.
        types.getListView().performItemClick(types.getListView().getChildAt(1), 1, 1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The "pick" dialog is added only after the positive button, and not at once, so its
        // fragment is awaited.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("pick") != null);
        // picture: the third cell of the first page
        DialogFragment pick = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pick");
        // The pager's first child is the first page, and its children are the picture cells.
        ViewPager pager = pick.getDialog().findViewById(R.id.viewPager);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // All widgets share one JSON string under the key "widgets", with each entry named by
        // widget id, a colon and the size.
        String stored = ((App) screen.getApplication()).appComponent.purchasePrefs.get().getPrefs().getString("widgets", "");
        JsonObject widget = JsonParser.parseString(stored).getAsJsonObject().getAsJsonObject("7:LARGE_MONSTER");
        // The third cell, index 2, is stored as drawable 2, so the stored number is the cell's
        // position on the page.
        assertEquals(2, widget.get("drawable").getAsInt());
        assertEquals("income", widget.get("entry_type").getAsString());
        // the widget shows that picture
        ImageView picture = shadowOf(widgets).getViewFor(7).findViewById(R.id.image);
        // getCreatedFromResId tells which resource the widget's ImageView was given for the picked
        // picture.
        assertEquals(R.drawable.telbelia_2_widgm_l5, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void typePickedBeforeTheScreenTurnsIsStored() throws Exception {
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(widgets).addBoundWidget(8, new AppWidgetProviderInfo());
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8);
        // The controller is kept because recreate needs it to turn the screen.
        ActivityController<ConfigureLargeWidgetActivity> controller = Robolectric.buildActivity(ConfigureLargeWidgetActivity.class, intent).setup();
        ConfigureLargeWidgetActivity screen = controller.get();
        // entry type: income, then continue
        AlertDialog types = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("configure")).getDialog();
        types.getListView().performItemClick(types.getListView().getChildAt(1), 1, 1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("pick") != null);
        // the screen turns while the picture dialog is open, then the first picture is picked
        ConfigureLargeWidgetActivity turned = controller.recreate().get();
        // Running the looper lets the restored dialog fragment create its dialog and pager.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up in the new activity, since the old one and its fragment manager
        // are destroyed.
        DialogFragment pick = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("pick");
        ((ViewGroup) ((ViewPager) pick.getDialog().findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(turned).getResultCode());
        String stored = ((App) turned.getApplication()).appComponent.purchasePrefs.get().getPrefs().getString("widgets", "");
        // The stored type is income, the type picked before the turn, not a default.
        assertEquals("income", JsonParser.parseString(stored).getAsJsonObject().getAsJsonObject("8:LARGE_MONSTER").get("entry_type").getAsString());
    }

    @Test
    public void launcherListsAndPlacesBothWidgets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        PackageManager packages = app.getPackageManager();
        // the host lists the receivers of APPWIDGET_UPDATE with their provider xml
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        for (ResolveInfo receiver : packages.queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            // loadXmlMetaData opens the provider XML that the receiver names under the appwidget
            // provider meta-data key.
            XmlResourceParser xml = receiver.activityInfo.loadXmlMetaData(packages, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            // The empty loop moves the parser to the first start tag, the provider element whose
            // attributes are read next.
            while (xml.next() != XmlResourceParser.START_TAG) {
            }
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, receiver.activityInfo.name);
            // The configure attribute is read in the Android namespace and names the set-up
            // activity's class.
            info.configure = new ComponentName(app, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));
            // Each provider is registered by hand, since the manager only lists providers that are
            // added to it.
            shadowOf(widgets).addInstalledProvidersForProfile(Process.myUserHandle(), info);
        }
        List<AppWidgetProviderInfo> listed = widgets.getInstalledProvidersForPackage(app.getPackageName(), Process.myUserHandle());
        assertEquals(2, listed.size());
        // Allowing binds lets bindAppWidgetIdIfAllowed succeed without asking the user.
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        // The ids start at 21, because each round increments id before binding.
        int id = 20;
        for (AppWidgetProviderInfo info : listed) {
            // placed: bound, then set up on its configure screen (expense, first picture)
            assertTrue(widgets.bindAppWidgetIdIfAllowed(++id, info.provider));
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            assertTrue(packages.resolveActivity(configure, 0) != null);
            WidgetConfigActivity screen = (WidgetConfigActivity) Robolectric.buildActivity(
                    Class.forName(info.configure.getClassName()).asSubclass(Activity.class), configure).setup().get();
            AlertDialog types = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("configure")).getDialog();
            // No type row is clicked, so the default type is kept, which the tap below checks as
            // an expense.
            types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> screen.getSupportFragmentManager().findFragmentByTag("pick") != null);
            DialogFragment pick = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pick");
            ((ViewGroup) ((ViewPager) pick.getDialog().findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // the host restarts with no views of its own; its update has the provider draw the widget again
            widgets.bindAppWidgetIdIfAllowed(id, info.provider);
            app.sendBroadcast(new Intent(update).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
            shadowOf(Looper.getMainLooper()).idle();
            // createPresenter reports the widget's size, which picks the large or small version of
            // the first picture.
            int drawn = screen.createPresenter() == MonsterSize.LARGE_MONSTER ? R.drawable.telbelia_2_widgm_l2 : R.drawable.telbelia_2_widgm_s2;
            ImageView picture = shadowOf(widgets).getViewFor(id).findViewById(R.id.image);
            assertEquals(drawn, shadowOf(picture.getDrawable()).getCreatedFromResId());
            // a tap opens the add screen for an expense
            picture.performClick();
            // The widget's click starts the add screen through the application, so the started
            // intent is read from the application and not from the set-up screen.
            Intent add = shadowOf(app).getNextStartedActivity();
            assertEquals(AddEntryActivity.class.getName(), add.getComponent().getClassName());
            // The entry type arrives as a RecordType extra, and it matches the default kept on the
            // set-up screen.
            assertEquals(RecordType.EXPENSE, add.getSerializableExtra("entry_type"));
        }
    }
}
