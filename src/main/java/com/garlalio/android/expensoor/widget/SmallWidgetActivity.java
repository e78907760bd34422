/*
 * Shortcut-creation activity with no visible screen: it wraps the entry-add intent from
 * LargeWidget together with a name and icon into its result, then finishes at once so the calling
 * launcher can install the shortcut.
 */
package com.garlalio.android.expensoor.widget;

import android.content.Intent;
import android.os.Bundle;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;

/**
 * An activity for a small widget
 * 
 */
public class SmallWidgetActivity extends Activity {
  
  /* (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    Intent intent = LargeWidget.createIntent(this);

    Intent shortcutIntent = new Intent();
    // The launcher starts this inner intent whenever the shortcut is tapped.
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this
        .getString(R.string.widget_small_add_expense));

    // The icon is given as a resource reference in this package rather than as a bitmap.
    Intent.ShortcutIconResource icon = Intent.ShortcutIconResource
        .fromContext(this, R.drawable.widget_small);
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
    // The result must be set before finishing for the caller to receive it.
    setResult(RESULT_OK, shortcutIntent);
    
    finish();
  }
}
