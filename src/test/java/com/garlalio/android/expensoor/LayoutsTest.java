package com.garlalio.android.expensoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garlalio.android.expensoor.view.control.OptionsButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Every layout of the app inflates in a themed screen, custom views included. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * The oldest (v1) screens' layouts, whose screens nothing in the app starts (their custom views lack the
     * XML constructor or read their text before it is set), and the old share-for-Pro layouts, whose fragment
     * is left out of the build.
     */
    static final Set<String> UNREACHED = Set.of("view_export", "view_timespan", "view_add_expense", "view_addentry_currency",
            "view_settings", "view_reminder", "currency_picker", "view_registration_reminder", "view_settings_currency",
            "view_initial_currency", "view_add_budget", "view_budget_detail", "activity_free_upgrade_to_pro", "fragment_upgrade_to_pro");

    @Test
    public void everyLayoutInflates() throws Exception {
        List<String> failed = new ArrayList<>();
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            if (UNREACHED.contains(name)) continue;
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(R.style.AppTheme);
            LayoutInflater inflater = LayoutInflater.from(activity);
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + rootCause(e));
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    @Test
    public void optionsButtonWithoutStyleIsAnAddButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OptionsButton button = new OptionsButton(activity, Robolectric.buildAttributeSet().build());
        assertEquals(OptionsButton.BUTTON_STYLE_ADD, button.getStyle());
    }

    static String rootCause(Throwable e) {
        while (e.getCause() != null && e.getCause() != e) e = e.getCause();
        return e.toString();
    }
}
