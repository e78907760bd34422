/*
 * Registration and login screen built on the Oauth singleton. Each onResume starts a thread that
 * fetches a request token while a cancellable progress dialog is up; the thread then hides the
 * dialog through a main-thread handler or posts a connection error. The confirm button sends
 * email, password and device name to Oauth.login, and processLoginResult turns the returned code
 * into an error dialog or, on code 0, a move to InitialSelectCurrency. Switching between register
 * and login mode re-inflates the layout and reruns initialize, carrying the typed email across.
 */
package com.garlalio.android.expensoor.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.oauth.Oauth;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.Log;

public class RegisterNewUser extends Activity implements Runnable
{
	/**
	 * Static, so it is shared by all instances; onConnectionError reads it to choose between going
	 * to currency selection and closing this screen.
	 */
	public static boolean loggingInExistingAccount=false;
	ProgressDialog dialog;
	EditText emailInput, passwordInput;
	boolean registrationMode = true;
	EditText deviceNameInput = null;
	View.OnClickListener butttonRegisterTitleClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			RegistrationMode();

		}
	};
	View.OnClickListener butttonLoginTitleClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			LoginMode();

		}
	};

	/**
	 * Uses the synchronous login overload, which returns the result code directly; the finally
	 * block closes this click's own progress dialog whether login returned or threw.
	 */
	View.OnClickListener loginConfirmListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			Oauth oauth = Oauth.getInstance();
			ProgressDialog dialog = ProgressDialog.show(RegisterNewUser.this, "",
					getString(R.string.pdialog_connecting), true);
			dialog.show();
			Log.i("Starting oauth request");
			try
			{
				int loginResult = oauth.login(emailInput.getText().toString(), passwordInput.getText().toString(), false,RegisterNewUser.this,deviceNameInput.getText().toString());
				Log.i("Oauth result:" + loginResult);
				processLoginResult(loginResult, v.getContext());
			}
			catch (Exception e)
			{
				Log.e("Error getting access token: " + e.getMessage());
				onConnectionError();
			}
			finally
			{
				dialog.cancel();
			}

		}
	};
	/**
	 * Wired to the confirm button by initialize. The views are looked up on each click, so they
	 * belong to whichever layout is current.
	 */
	View.OnClickListener registerConfirmListener = new View.OnClickListener()
	{
		public void onClick(final View v)
		{
			Oauth oauth = Oauth.getInstance();
			final ProgressDialog dialog = ProgressDialog.show(RegisterNewUser.this, "",
					getString(R.string.pdialog_connecting), true);
			dialog.show();
			Log.i("Starting oauth request");
			try
			{
				EditText emailInput = (EditText) findViewById(R.id.register_email);
				EditText passwordInput = (EditText) findViewById(R.id.register_password);

				if (registrationMode)
				{
					EditText repeatPasswordInput = (EditText) findViewById(R.id.register_repeat_password);

					// On a mismatch the progress dialog is closed, the error is shown and login is
					// never called.
					if (!repeatPasswordInput.getText().toString()
							.equals(passwordInput.getText().toString()))
					{
						dialog.cancel();
						CustomMessageDialog.ShowError(v.getContext(),
								getString(R.string.messagebox_login_failed),
								getString(R.string.messagebox_login_failed_message));
						return;
					}
				}
				// The request runs in the background; the progress dialog stays until its result.
				oauth.login(RegisterNewUser.this, registrationMode, emailInput.getText().toString(),
						passwordInput.getText().toString(), deviceNameInput.getText().toString(), new Oauth.OnLoginListener()
				{
					// Closes the progress dialog opened by this click before passing the code to
					// processLoginResult.
					public void onLogin(int loginResult)
					{
						Log.i("Oauth result:" + loginResult);
						dialog.cancel();
						processLoginResult(loginResult, v.getContext());
					}
				});
			}
			catch (Exception e)
			{
				// Covers exceptions thrown while reading the fields or starting the request,
				// closing the dialog and showing the connection error.
				Log.e("Error getting access token: " + e.getMessage());
				dialog.cancel();
				onConnectionError();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_register_new_user);
		initialize();
	}

	/**
	 * Binds fields and listeners to the views of the layout currently set, so it must run after
	 * every setContentView. Optional views sit in try blocks: when a layout lacks one,
	 * findViewById gives null, the call on it throws and the catch skips that view.
	 */
	void initialize()
	{
		emailInput = (EditText) findViewById(R.id.register_email);
		passwordInput = (EditText) findViewById(R.id.register_password);
		Button button = (Button) findViewById(R.id.register_confirm_button);
		button.setOnClickListener(registerConfirmListener);

		LinearLayout butttonRegisterTitle = (LinearLayout) findViewById(R.id.register_register);
		butttonRegisterTitle.setOnClickListener(butttonRegisterTitleClickListener);
		LinearLayout butttonLoginTitle = (LinearLayout) findViewById(R.id.register_login);
		butttonLoginTitle.setOnClickListener(butttonLoginTitleClickListener);
		EditText passwordInput = (EditText) findViewById(R.id.register_password);
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.deviceNameInput = (EditText)this.findViewById(R.id.device_name);
		// Prefills the device name with the phone model, falling back to a fixed label if that
		// fails.
		try 
		{
			this.deviceNameInput.setText(Build.MODEL);
		}
		catch (Exception ex1)
		{
			this.deviceNameInput.setText("Android device");
		}
		try
		{
			EditText registerPasswordInput = (EditText) findViewById(R.id.register_repeat_password);
			registerPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		catch (Exception e)
		{
			// no need to handle
		}
		
		try
		{
			TextView ToS = (TextView) this.findViewById(R.id.terms_of_service);
			ToS.setOnClickListener(new Button.OnClickListener()
			{
				
				public void onClick(View v) 
				{
					Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.telbelia_terms_uri)));
			    	startActivity(browserIntent);
				}
				
			});
		}
		catch (Exception e)
		{
			// no need to handle
		}
		
		try
		{
			Button forgotPasswordButton = (Button) this.findViewById(R.id.forgot_password);
			
			View.OnClickListener forgotPasswordListener = new View.OnClickListener()
			{
				public void onClick(View v)
				{

			    	Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.telbelia_forgetpass_uri)));
			    	startActivity(browserIntent);
			    	
				}
			};  
			forgotPasswordButton.setOnClickListener(forgotPasswordListener);
		}
		catch (Exception e)
		{
			// no need to handle
		}
	}

	/**
	 * Maps Oauth login codes to outcomes; codes with no case here are ignored without any message.
	 */
	void processLoginResult(int loginResult, Context context)
	{
		Resources res = this.getResources();
		switch (loginResult)
		{
			// Success loads the access token, sets the static login flag and starts currency
			// selection; if any step throws, the connection error is shown instead.
			case 0:
				try
				{
					Log.i("Oauth login successful.");
					 Oauth oauth = Oauth.getInstance();
					 oauth.getAccessToken();
					 InitialSelectCurrency.isLoggedIn = true;
					Intent intent = new Intent(this, InitialSelectCurrency.class);
					this.startActivity(intent);
					Log.i("Oauth token loaded.", "view.RegisterNewUser");
				}
				catch (Exception e)
				{
					onConnectionError();
				}
				break;
			// 200 invalid email, 201 existing account, 203 rejected password, 102 generic failure;
			// each shows an error dialog titled login failed.
			case 200:
				Log.i("Invalid email.", "view.RegisterNewUser");
				CustomMessageDialog.ShowError(context, getString(R.string.login_failed),
						getString(R.string.invalid_email));
				break;
			case 201:
				CustomMessageDialog.ShowError(context, getString(R.string.login_failed),
						getString(R.string.account_already_exists));
				Log.i("Account already exists.", "view.RegisterNewUser");
				break;
			case 203:
				CustomMessageDialog.ShowError(context, getString(R.string.login_failed),
						getString(R.string.messagebox_register_pass));
				Log.i(res.getString(R.string.password_too_short), "view.RegisterNewUser");
				break;
			case 102:
				Log.i("Login failed.", "view.RegisterNewUser");
				CustomMessageDialog.ShowError(context, getString(R.string.login_failed),
						getString(R.string.login_failed));
				break;
		}
	}

	/**
	 * The error dialog's button either sends the user to currency selection as logged out or, when
	 * an existing account is being logged into, just closes this screen.
	 */
	protected void onConnectionError()
	{
		if (!RegisterNewUser.loggingInExistingAccount)
		{
			CustomMessageDialog.ShowError(this, getString(R.string.error_connection),
					getString(R.string.error_connection_message), new View.OnClickListener()
					{
						public void onClick(View v)
						{
							InitialSelectCurrency.isLoggedIn = false;
							Intent intent = new Intent(RegisterNewUser.this, InitialSelectCurrency.class);
							RegisterNewUser.this.startActivity(intent);
						}
					});
		}
		else
		{
			CustomMessageDialog.ShowError(this, getString(R.string.error_connection),
					getString(R.string.error_connection_error), new View.OnClickListener()
					{
						public void onClick(View v)
						{
							RegisterNewUser.this.finish();
						}
					});
		}
	}

	/**
	 * Each resume starts a new token thread and shows a fresh progress dialog, stored in the field
	 * the thread later hides; cancelling it finishes the activity.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		Thread t = new Thread(this);
		t.start();

		dialog = ProgressDialog.show(this, "", getString(R.string.pdialog_connecting), true);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface arg0)
			{
				RegisterNewUser.this.finish();
			}
		});

	}

	/**
	 * Body of the thread started in onResume, fetching the request token off the main thread.
	 */
	public void run()
	{

		// A looper is needed on this thread because new Handler() below binds to the calling
		// thread's looper.
		Looper.prepare();
		try
		{

			Log.i("doInBackground: Requestiong oauth token");
			Oauth oauth = Oauth.getInstance();
			oauth.getRequestToken();

			Log.i("doInBackground: Successfully loaded request token");

			// dispatchMessage handles the message at once on this thread, and the plain Handler
			// does nothing with it.
			Handler h = new Handler();
			h.dispatchMessage(new Message());
		}
		catch (Exception e)
		{
			try
			{
				Log.e("doInBackround Error: " + e.getClass().toString() + " " + e.getMessage());
				// Dialogs must be shown from the UI thread, so the error is posted there; its
				// button returns to currency selection as logged out.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						CustomMessageDialog.ShowError(RegisterNewUser.this,
								getString(R.string.error_connection_message), "Connection error",
								new View.OnClickListener()
								{
									public void onClick(View v)
									{
										InitialSelectCurrency.isLoggedIn = false;
										Intent intent = new Intent(RegisterNewUser.this, InitialSelectCurrency.class);
										RegisterNewUser.this.startActivity(intent);
									}
								});					}
				});
				return;
			}
			catch (Exception ex2)
			{
				Log.e("Error: "+ ex2.getMessage());
				return;
			}

		}

		try
		{
			// hideProcessHandler was created on the main thread with the activity, so this message
			// hides the dialog on the UI thread.
			hideProcessHandler.sendEmptyMessage(0);
		}
		catch (Exception ex1)
		{

		}
	}

	/**
	 * Token loader with the same steps as run(); its result is always 1.
	 */
	private class RequestOauthTask extends AsyncTask<Void, Void, Integer>
	{
		@Override
		protected Integer doInBackground(Void... params)
		{

			try
			{
				Log.i("doInBackground: Requestiong oauth token");
				Oauth oauth = Oauth.getInstance();
				oauth.getRequestToken();
				Log.i("doInBackground: Successfully loaded request token");

				dialog.hide();

			}
			catch (Exception e)
			{
				Log.e("Oauth error " + e.getMessage());

				onConnectionError();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			Log.i("onPostExecute: Successfully loaded request token");
		}
	}

	/**
	 * Created during field initialization on the main thread, so handleMessage runs on the main
	 * looper.
	 */
	private Handler hideProcessHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			dialog.hide();
		}
	};

	/**
	 * The email is read from the old layout before setContentView replaces it; initialize then
	 * rebinds emailInput to the new view, which receives the saved text.
	 */
	private void RegistrationMode()
	{
		registrationMode = true;
		String lastEmail = emailInput.getText().toString();
		setContentView(R.layout.view_register_new_user);
		initialize();
		emailInput.setText(lastEmail);
	}

	/**
	 * Same sequence as RegistrationMode, with the login layout and registrationMode false.
	 */
	private void LoginMode()
	{
		registrationMode = false;
		String lastEmail = emailInput.getText().toString();
		setContentView(R.layout.view_login);
		initialize();
		emailInput.setText(lastEmail);
	}

	/**
	 * Left and right on the directional pad switch between register and login mode; the key still
	 * goes on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{

		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_LEFT:
				RegistrationMode();
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				LoginMode();
				break;

		}

		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// Ends the whole process after the default back handling, not only this activity.
		System.exit(0);
	}
}
