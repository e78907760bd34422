/*
 * Locks the app behind a four-digit passcode typed on an on-screen keypad, with a six-digit unlock
 * code as fallback once attempts run out. At four digits the SHA-1 hash is compared with the
 * active account's pin while UnlockHelper reports attempts left. At six digits it is compared with
 * the account's unlock code, which on success also clears the stored pin. A wrong entry shows an
 * error and waits for a tap on the input box; success sets the unlocked result and closes the
 * screen.
 */
package com.garlalio.android.expensoor.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SHA1;
import com.garlalio.android.expensoor.util.UnlockHelper;
import com.garlalio.android.expensoor.view.control.LockInput;

public class Unlock extends Activity {

	private TextView titleText;

	private LockInput priceInputBox = null;

	/**
	 * Digits typed so far; cleared after every four- or six-digit check.
	 */
	private String enteredPass = "";

	public static int INTENT_RESULT_CODE_LOCKED = 0;
	public static int INTENT_RESULT_CODE_UNLOCKED = 1;

	private boolean keyboardEnabled = true;

	private UnlockHelper unlockHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initializeComponents();
		titleText.setText(R.string.unlock_enter_passcode);

		unlockHelper = new UnlockHelper(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no attempts remaining, the input starts in unlock-code mode with the matching
		// title.
		if (!unlockHelper.hasAttemptsLeft()) {
			priceInputBox.loadPuk();
			titleText.setText(getString(R.string.unlock_enter_unlock_code));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalyticsHelper.onActivityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalyticsHelper.onActivityStart(this);
		GoogleAnalyticsHelper.trackView(this, "/passcode");
	}

	/**
	 * Back button disabled.
	 * */
	@Override
	public void onBackPressed() {
		// do nothing
	}

	private void initializeComponents() {

		setContentView(R.layout.view_set_passcode);

		titleText = (TextView) findViewById(R.id.title);

		priceInputBox = (LockInput) findViewById(R.id.price_input);

		((Button) findViewById(R.id.price1))
				.setOnClickListener(keypadKeyOnClickListener);

		((Button) findViewById(R.id.price2))
				.setOnClickListener(keypadKeyOnClickListener);

		((Button) findViewById(R.id.price3))
				.setOnClickListener(keypadKeyOnClickListener);

		((Button) findViewById(R.id.price4))
				.setOnClickListener(keypadKeyOnClickListener);

		((Button) findViewById(R.id.price5))
				.setOnClickListener(keypadKeyOnClickListener);

		((Button) findViewById(R.id.price6))
				.setOnClickListener(keypadKeyOnClickListener);

		((Button) findViewById(R.id.price7))
				.setOnClickListener(keypadKeyOnClickListener);

		((Button) findViewById(R.id.price8))
				.setOnClickListener(keypadKeyOnClickListener);

		((Button) findViewById(R.id.price9))
				.setOnClickListener(keypadKeyOnClickListener);

		((Button) findViewById(R.id.price0))
				.setOnClickListener(keypadKeyOnClickListener);
	}

	private View.OnClickListener keypadKeyOnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// False after a wrong PIN until the user taps the input box.
			if (keyboardEnabled) {
				Button key = (Button) view;

				enteredPass += key.getText();

				priceInputBox.setText(enteredPass);

				// With no attempts left, four digits pass through unchecked and entry goes on to
				// six, where the unlock code is tested.
				if (enteredPass.length() == 4
						&& unlockHelper.hasAttemptsLeft()) {

					try {
						if (Account.getActive(Unlock.this).pin.equals(SHA1.hash(enteredPass))) {
							unlockHelper.resetAttempts();
							setResult(INTENT_RESULT_CODE_UNLOCKED);
							Log.i("Screen unlocked");
							finish();
							return;
						} else {
							keyboardEnabled = false;

							// The counter is updated before the checks below so they see the count
							// left after this failure: the one-attempt message appears after the
							// failure that leaves one.
							unlockHelper.increaseAttempts();

							if (unlockHelper.getAttemptsAvailable() == 1) {
								priceInputBox.setAttemtsText(unlockHelper.getAttemptsAvailable(),
										getString(R.string.unlock_attempt_left));
							} else if (unlockHelper.getAttemptsAvailable() == 2) {
								priceInputBox.setAttemtsText(unlockHelper.getAttemptsAvailable(),
										getString(R.string.unlock_attempts_left));
							}

							// Out of attempts: tapping the input switches it to unlock-code entry
							// and re-enables the keypad.
							if (!unlockHelper.hasAttemptsLeft()) {									
								priceInputBox.setErrorVisible(true);
								priceInputBox.setErrorMessage(getString(R.string.unlock_wrong_pin_three_times));
								priceInputBox.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										keyboardEnabled = true;
										priceInputBox.loadPuk();
									}
								});
							} else {
								priceInputBox.setErrorVisible(true);
								priceInputBox.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										priceInputBox.loadPin();
										keyboardEnabled = true;
									}
								});
							}
						}
					} catch (Exception e) {
					}

					// Runs after both a wrong entry and an exception, so the next digit starts a
					// fresh code.
					enteredPass = "";
					priceInputBox.setText(enteredPass);

				} else if (enteredPass.length() == 6) {
					try {
						if (Account.getActive(Unlock.this).duc.equals(SHA1.hash(enteredPass))) {
							// Reset locking
							unlockHelper.resetAttempts();

							Account account = Account.getActive(Unlock.this);
							// An empty pin is written back so the stored passcode is cleared, and
							// the account instance is then reset.
							account.pin = "";
							
							account.update();
							Account.resetInstance();

							setResult(INTENT_RESULT_CODE_UNLOCKED);

							finish();

							return;
						} else {
							// A wrong unlock code leaves the keypad enabled; tapping the input
							// reloads unlock-code entry.
							priceInputBox.setErrorVisible(true);
							priceInputBox.setErrorMessage(getString(R.string.unlock_wrong_pin_retry));
							priceInputBox.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									priceInputBox.loadPuk();
									keyboardEnabled = true;
								}
							});
						}
					} catch (Exception e) {
					}
					enteredPass = "";
					priceInputBox.setText(enteredPass);
				}
			}
		}
	};
}
