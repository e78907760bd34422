package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.exception.ModelException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.view.control.LockInput;

/**
 * Simple activity with 4 digit passcode numeric keyboard.  
 * 
 */
public class SetPassCode extends Activity {

	/**
	 * Intent parameter key for removing the passcode.
	 * When true, the existing passcode is verified and removed instead of setting a new one.
	 * Type: Boolean. Default: false
	 */
	public static final String INTENT_VALUE_IS_REMOVING = "isRemoving";

	/**
	 * The input box for input characters.
	 */
	protected LockInput passInputBox = null;
	private boolean isRemoving = false;
	private Resources res;

	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeComponents();
		// Read after initializeComponents; onResume uses it to switch the title.
		isRemoving = getIntent().getBooleanExtra(INTENT_VALUE_IS_REMOVING, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isRemoving) {
			title.setText(res.getString(R.string.unlock_remove_passcode));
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
	} 
	
	private void initializeComponents() {
		setContentView(R.layout.view_set_passcode);
		title = (TextView) this.findViewById(R.id.title); 
		res = getResources();
		passInputBox =  (LockInput) this.findViewById(R.id.price_input);
		((Button)findViewById(R.id.price1)).setOnClickListener(clickListener);	
		((Button)findViewById(R.id.price2)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.price3)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.price4)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.price5)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.price6)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.price7)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.price8)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.price9)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.price0)).setOnClickListener(clickListener);
		
	}
	
	// pass code which is entered 
	private String enteredPass = "";
	// first entered pass code, for checking if the second is the same
	private String firstPass = "";
	// current stage; 0 - enter pass code, 1 - repeat pass code
	private int stage = 0;
	// keyboard status, when entered pass code are different, keyboard is disabled until user taps on input
	private boolean keyboardEnabled = true;
	
	/**
	 * Acts once four digits are in. When removing, the entry is checked against the active
	 * account's pin. Otherwise stage 0 keeps the first entry and stage 1 must match it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// After a wrong or mismatched entry, keys are ignored until the input box is tapped.
			if (!keyboardEnabled) {
				return;	
			}
			Button button = ((Button) view);
			enteredPass += button.getText(); 
			passInputBox.setText(enteredPass);
			if (enteredPass.length() == 4) {
				if (isRemoving) {
					if (Account.getActive(SetPassCode.this).pinEquals(enteredPass)) {
						try {
							Account.getActive(view.getContext()).resetPin();
							Account.getActive(view.getContext()).update();
							finish();
						} catch (SaveException e) {
							Log.e("Set pass code - could not remove pin.");
							e.printStackTrace();
							// the stored pin is read again, as the failed save left it set
							Account.resetInstance();
							enteredPass = "";
						}
						// The activity closes only after saving the removal succeeds; on failure the
						// screen stays open so the pin can be entered again.
					} else {
						keyboardEnabled = false;
						enteredPass = "";
						passInputBox.setErrorVisible(true);
						passInputBox.setErrorMessage(res.getString(R.string.unlock_wrong_pin_retry));
						passInputBox.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								passInputBox.loadPin();
								keyboardEnabled = true;
							}
						});
					}
				} else if (stage == 0) {
					firstPass = enteredPass;
					enteredPass = "";
					title.setText(res.getString(R.string.unlock_repeat_passcode));
					stage = 1;
				} else if (stage == 1) {
					if (enteredPass.equals(firstPass)) {
						try {
							Account.getActive(view.getContext()).setPin(enteredPass);
							Account.getActive(view.getContext()).update();
							// finish runs only after the update succeeds. On a ModelException the
							// screen stays in stage 1, so the next four digits are compared with
							// the first entry again.
							finish();
						} catch (ModelException e) {
							Log.e("Set pass code - could not set passcode: " + e.getMessage());
						}
					} else {
						keyboardEnabled = false;
						enteredPass = "";
						passInputBox.setErrorVisible(true);
						passInputBox.setErrorTitle(res.getString(R.string.unlock_passcodes_not_match));
						passInputBox.setErrorMessage(res.getString(R.string.unlock_tap_to_retry));
						passInputBox.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								passInputBox.loadPin();
								keyboardEnabled = true;
							}
						});
						title.setText(res.getString(R.string.unlock_set_passcode));
						// A mismatch returns to stage 0, so both entries must be given again.
						stage = 0;
					}
					enteredPass = "";
				}
				// The box is cleared after every fourth digit, whichever branch ran.
				passInputBox.setText("");
			}
			
		}
	};	

	/**
	 * Factory method to create intents for this class.
	 * 
	 * @param context Current context.
	 * @param isRemoving Whether the existing passcode is to be removed.
	 * @return The prepared intent.
	 */
	static public Intent createIntent(Context context, boolean isRemoving) {
		Intent intent = new Intent(context, SetPassCode.class);
		intent.putExtra(SetPassCode.INTENT_VALUE_IS_REMOVING, isRemoving);
		return intent;
	}
	
}
