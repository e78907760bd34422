/*
 * Base activity that first hosts StartingFragment and, once that fragment reports through
 * onStartingFragmentInitialized, adds the content fragment built by the subclass's
 * createContentFragment. Intent extras steer it: "locale" overrides the resource locale,
 * INTENT_VALUE_INITIALIZE set to false skips the starting fragment, and INTENT_VALUE_SHOW_SPLASH
 * is passed on as the fragment's splash argument. Back presses are ignored until initialization
 * enables them, and that flag is kept across saved instance state.
 */
package com.garlalio.android.expensoor.component;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;

import java.util.Locale;

/**
 * A generic starting fragment activity for the application.
 * It is used to add a content fragment after the starting
 * fragment has finished.
 * 
 */
public abstract class StartingFragmentActivity extends FragmentActivity implements StartingFragment.OnInitialized
{
	private static final String FRAGMENT_TAG_STARTING_FRAGMENT = "starting_fragment";
	private static final String FRAGMENT_TAG_CONTENT_FRAGMENT = "content_fragment";
	private static final String SAVED_STATE_ENABLE_BACK = "enable_back";

	public static final String INTENT_VALUE_SHOW_SPLASH = "show_splash";
	public static final String INTENT_VALUE_INITIALIZE = "initialize";

	private boolean initialized = false;
	private boolean enableBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("StartingFragmentActivity::onCreate - start.");

		//// localisation

		// if the intent has a locale extra, apply it
		if (getIntent() != null) {
			String language = getIntent().getStringExtra("locale");
			
			if (language != null) {
				Log.i("StartingFragmentActivity::onCreate - intent contains locale: " + language);
				// current configuration
				Configuration conf = getBaseContext().getResources().getConfiguration();
			
				// decide if full locale or only language - separated by "-"
				Locale locale;
				
				// For example, "pt-BR" gives Locale("pt", "BR") and "de" gives Locale("de"); any
				// parts after the second are ignored.
				String[] locale_array = language.split("-");
				
				if(locale_array.length > 1) {
					locale = new Locale(locale_array[0], locale_array[1]);
				}
				else {
					locale = new Locale(locale_array[0]);
				}
				
				// compare with current locale, apply it, only if different
				if (!conf.locale.toString().equals(locale.toString())) {
					conf.locale = locale;
					getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
				}
			}
		}

		// if we should initialize starting activity
		if (getIntent().getBooleanExtra(INTENT_VALUE_INITIALIZE, true))
		{
			Log.i("StartingFragmentActivity::onCreate - starting activity must be initialized.");

			// On recreation the fragment manager restores the starting fragment by itself, so it
			// is added only on first creation.
			if (savedInstanceState == null)
			{
				Log.i("StartingFragmentActivity::onCreate - starting fragment will be added to the activity.");
				
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				
				// creates the fragment with arguments
				Fragment fr = new StartingFragment();
				Bundle bundle = new Bundle();

				// show_splash may be passed in the old string format ("0" or "1")
				String show_splash_old_format = getIntent().getStringExtra(INTENT_VALUE_SHOW_SPLASH);
				// A string "1" becomes true, and "0" or any other string becomes false; the extra
				// is rewritten as a boolean so getBooleanExtra below can read it.
				if (null !=  show_splash_old_format)
					getIntent().putExtra(INTENT_VALUE_SHOW_SPLASH, show_splash_old_format.equals("1"));

				// gets launch arguments
				bundle.putBoolean(StartingFragment.ARGS_SHOW_SPLASH, getIntent().getBooleanExtra(INTENT_VALUE_SHOW_SPLASH, true));
				fr.setArguments(bundle);
				
				// adds the starting fragment to the activity
				ft.add(android.R.id.content, fr, FRAGMENT_TAG_STARTING_FRAGMENT);
				ft.commit();

				Log.i("StartingFragmentActivity::onCreate - starting fragment added.");
			}
		}
		else
		{
			Log.i("StartingFragmentActivity::onCreate - starting activity does not have to be initialized.");
			// Calling this directly enables back and adds the content fragment without running any
			// start-up step.
			onStartingFragmentInitialized();
		}
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		GoogleAnalyticsHelper.onActivityStart(this);
	}

	@Override 
	protected void onStop()
	{
		super.onStop();
		GoogleAnalyticsHelper.onActivityStop(this);
	}

	public abstract Fragment createContentFragment();

	@Override
	public void onBackPressed()
	{
		// Until setBackEnabled(true) is called, back presses are swallowed.
		if (isBackEnabled())
			super.onBackPressed();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null)
			enableBack = savedInstanceState.getBoolean(SAVED_STATE_ENABLE_BACK);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(SAVED_STATE_ENABLE_BACK, enableBack);
	}

	@Override
	public void onStartingFragmentInitialized()
	{
		Log.i("StartingFragmentActivity::onStartingFragmentInitialized - starting activity initialized.");
		initialized = true;
		
		// enables the back button
		setBackEnabled(true);
		
		// adds the content fragment to the activity
		FragmentManager fm = getSupportFragmentManager();
		// The tag lookup prevents a second content fragment when initialization is reported again,
		// as when a restored StartingFragment re-notifies.
		Fragment fr = fm.findFragmentByTag(FRAGMENT_TAG_CONTENT_FRAGMENT);
		
		if (fr == null)
		{
			Log.i("StartingFragmentActivity::onStartingFragmentInitialized - content fragment will be added to the activity.");
			
			fr = createContentFragment();
			FragmentTransaction ft = fm.beginTransaction();
			
			ft.add(android.R.id.content, fr, FRAGMENT_TAG_CONTENT_FRAGMENT);
			// Unlike commit, this does not throw when the activity's state has already been saved,
			// which matters because the call can come from a handler message.
			ft.commitAllowingStateLoss();

			Log.i("StartingFragmentActivity::onStartingFragmentInitialized - content fragment added.");
		}
		else {
			Log.i("StartingFragmentActivity::onStartingFragmentInitialized - content fragment not added because it already exists.");
		}
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public boolean isBackEnabled()
	{
		return enableBack;
	}

	public void setBackEnabled(boolean value)
	{
		enableBack = value;
	}
}
