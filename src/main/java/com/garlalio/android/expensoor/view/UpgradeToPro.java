/*
 * Runs the upgrade-to-pro screen. The activity hosts one retained fragment that shows a four-page
 * feature pager and a monthly and a yearly purchase button, and forwards activity results to the
 * billing helper the fragment hands it. A finished purchase is queued through PurchaseHelper, then
 * sent by a background task; on success the Sync screen starts for a result, and that result
 * finishes the activity with a toast. The isSubscriptionSupported flag is shared state that picks
 * subscription or one-time product SKUs for the launch calls, the purchase handling and the price
 * labels. A request still queued from earlier is always sent before any new purchase starts.
 */
package com.garlalio.android.expensoor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.vending.billing.library.IabHelper;
import com.android.vending.billing.library.IabResult;
import com.android.vending.billing.library.Inventory;
import com.android.vending.billing.library.Purchase;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Fragment;
import com.garlalio.android.expensoor.component.FragmentActivity;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.util.AsyncTask;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.PurchaseHelper;
import com.garlalio.android.expensoor.view.control.CustomDialog;
import com.garlalio.android.expensoor.view.control.ProgressDialogFragment;

/**
 * Thin activity shell: it adds the fragment once, reports start and stop to the analytics helper,
 * and passes activity results to whatever billing helper the fragment has set.
 */
public class UpgradeToPro extends FragmentActivity {
	/**
	 * The tags let FragmentManager look up existing fragments and dialogs, so a recreated activity
	 * or a repeated call reuses them instead of adding duplicates.
	 */
	private static final String FRAGMENT_TAG_MAIN = "main";
	private final static String FRAGMENT_TAG_DIALOG_PAYMENTS_CHECK = "payments_check";
	private final static String FRAGMENT_TAG_DIALOG_PAYMENTS_UNAVAILABLE = "payments_unavailable";
	private final static String FRAGMENT_TAG_DIALOG_PROCESSING_PAYMENT = "processing_payment";

	/**
	 * Intent extra key read as a boolean in onCreateView, with false when absent, and passed on to
	 * FinalPurchaseApiRequestAsyncTask.
	 */
	public static final String INTENT_VALUE_SKIP_EMAIL_DIALOG = "skip_email_dialog";

	
	/**
	 * Set by the fragment through setIabHelper and cleared in onDestroy; the null check in
	 * onActivityResult covers both the unset and the cleared state.
	 */
	private IabHelper iabHelper;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		FragmentManager fragmentManager = getSupportFragmentManager();
		
		// Get or create main fragment.
		if (fragmentManager.findFragmentByTag(FRAGMENT_TAG_MAIN) == null) {
			// Without this check a recreated activity would add a second fragment on top of the
			// retained one that FragmentManager restores under the same tag.
			fragmentManager.beginTransaction().add(android.R.id.content, new UpgradeToProFragment(), FRAGMENT_TAG_MAIN).commit();
		}
	}

	@Override
	public void onStop() {
	    super.onStop();
	    GoogleAnalyticsHelper.onActivityStop(this);
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    GoogleAnalyticsHelper.onActivityStart(this);
	    // Runs on every start, so each return to this screen is recorded again as a view of
	    // "/upgrade".
	    GoogleAnalyticsHelper.trackView(this, "/upgrade");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (iabHelper != null) {
			// The purchase flow is launched with this activity, so its result arrives here;
			// handing it to handleActivityResult lets the helper call the purchase-finished
			// listener.
			iabHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Only the reference is dropped here; the fragment disposes its own helper in its
		// onDestroy.
		iabHelper = null;
	}

	/**
	 * Called from the fragment's onActivityCreated, which runs again for each new activity
	 * instance because the fragment outlives configuration changes.
	 */
	public void setIabHelper(IabHelper iabHelper) {
		this.iabHelper = iabHelper;
	}
	
    /**
     * Retained fragment that owns all billing state, the pager and the dialogs; its fields persist
     * across activity recreation.
     */
    public static class UpgradeToProFragment extends Fragment {
    	/**
    	 * SYNC is the only code handled in onActivityResult; PURCHASE_PRO is only passed to the
    	 * purchase-flow launch calls.
    	 */
    	private static final int INTENT_REQUEST_CODE_SYNC = 1;
    	private static final int INTENT_REQUEST_CODE_PURCHASE_PRO = 2;

    	/**
    	 * Read once in onCreate, before any purchase, so it tells whether the user was already pro
    	 * and picks the toast text after Sync returns.
    	 */
    	private boolean isPro = false;

		/**
		 * Both tasks are kept in fields so onDestroy can hand them a null activity.
		 */
		private PurchaseApiRequestAsyncTask apiRequestAsyncTask = null; 
		private PurchaseHelper.FinalPurchaseApiRequestAsyncTask finalApiRequestAsyncTask = null;
		/**
		 * Because the fragment is retained, this flag survives rotation and keeps the
		 * first-creation branch in onCreateView from running twice.
		 */
		private boolean initialized = false;
		
		private IabHelper iabHelper;
		private IabResult iabResult;
		private Inventory iabInventory;
		/**
		 * While false, both buttons and the purchase listener use the one-time product SKUs rather
		 * than the subscription SKUs.
		 */
		private boolean isSubscriptionSupported = false;

		private Button buttonGoProMonthly;
		private Button buttonGoProYearly;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// With the instance retained, onCreate runs once for the fragment's life, not on each
			// rotation.
			setRetainInstance(true);
			
			Account activeAccount = Account.getActive(getActivity());
			isPro = activeAccount.isPro();
		}
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) 
        {
        	View view = inflater.inflate(R.layout.view_gopro, null);
        	
			GoProPagerAdapter adapter = new GoProPagerAdapter();
			ViewPager goProPager = (ViewPager) view.findViewById(R.id.my_panel_pager);
			goProPager.setAdapter(adapter);
			dot1 = view.findViewById(R.id.dot1);
			dot2 = view.findViewById(R.id.dot2);
			dot3 = view.findViewById(R.id.dot3);
			dot4 = view.findViewById(R.id.dot4);
			// Array order matches the pager's page order, so a page position indexes the dot that
			// onPageSelected darkens.
			dots = new View[]{ dot1, dot2, dot3, dot4 };
			buttonGoProMonthly = (Button) view.findViewById(R.id.btn_gopro_monthly);
			buttonGoProYearly = (Button) view.findViewById(R.id.btn_gopro_yearly);
			buttonGoProMonthly.setOnClickListener(buttonGoProMonthlyOnClickListener);
			buttonGoProYearly.setOnClickListener(buttonGoProYearlyOnClickListener);
			goProPager.setOnPageChangeListener(goProPagerOnPageChangeListener);
			// Fixed prices are shown until updateButtons finds a non-null inventory and formats
			// the store prices into the labels.
			buttonGoProMonthly.setText(getString(R.string.view_gopro_button_gopro_monthly_onetime, "$1.99"));
			buttonGoProYearly.setText(getString(R.string.view_gopro_button_gopro_yearly_onetime, "$19.99"));
			
			/*
			 * On the first creation either finish a queued payment API request or show the
			 * payments unavailable dialog. The fragment is retained, so later creations only
			 * refresh the buttons.
			 */
			if(!initialized){
				// Set first so any later onCreateView on the retained fragment takes the else
				// branch and only refreshes the buttons.
				initialized = true;
				PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity());
				// A queued request holds a purchase not yet confirmed with the server, so it is
				// sent before anything else is offered.
				if(purchaseHelper.isPaymentApiRequestQueued()){  // there is something set up to be send to server
					finalApiRequestAsyncTask = new PurchaseHelper.FinalPurchaseApiRequestAsyncTask(getActivity(), this, 
							INTENT_REQUEST_CODE_SYNC, getActivity().getIntent().getBooleanExtra(INTENT_VALUE_SKIP_EMAIL_DIALOG, false));
					finalApiRequestAsyncTask.execute();
					// 3: billing unavailable
					iabResult = new IabResult(3, "In-app billing disabled");
					updateButtons();
				}
				else{
					PaymentsUnavailableDialogFragment fragment = new PaymentsUnavailableDialogFragment();
					// commitAllowingStateLoss lets the dialog be added even if the activity has
					// already saved its state, and the back-stack entry lets Back remove it.
					getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG_DIALOG_PAYMENTS_UNAVAILABLE).addToBackStack(null).commitAllowingStateLoss();

					// disable payment buttons
					iabResult = new IabResult(3, "In-app billing disabled");
					// Same non-success result as the queued branch, so both buttons are hidden
					// behind the dialog.
					updateButtons();
				}
			}
			else{
				// Already initialized, e.g. after a configuration change.
				updateButtons();
			}
			
            return view;
        }
        
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
        	super.onActivityCreated(savedInstanceState);

    		// pass the IabHelper to the Activity, which forwards activity results to it
    		((UpgradeToPro)getActivity()).setIabHelper(iabHelper);
        }

		/**
		 * Needs the buttons from onCreateView. A null iabResult leaves visibility unchanged; a
		 * success shows both buttons and any failure hides them. When the inventory is set, the
		 * SKU pair follows isSubscriptionSupported: e.g. with it false, the monthly label is the
		 * onetime string formatted with the product.monthly price.
		 */
		private void updateButtons() {
			if (iabResult != null) {
				if (iabResult.isSuccess()) {
					buttonGoProMonthly.setVisibility(View.VISIBLE);
					buttonGoProYearly.setVisibility(View.VISIBLE);
				} else {
					buttonGoProMonthly.setVisibility(View.GONE);
					buttonGoProYearly.setVisibility(View.GONE);
				}
			}
			
			if (iabInventory != null) {
				if (isSubscriptionSupported) {
					buttonGoProMonthly.setText(getString(R.string.view_gopro_button_gopro_monthly, 
							iabInventory.getSkuDetails("com.garlalio.android.expensoor.subscription.monthly").getPrice()));
					buttonGoProYearly.setText(getString(R.string.view_gopro_button_gopro_yearly, 
							iabInventory.getSkuDetails("com.garlalio.android.expensoor.subscription.yearly").getPrice()));
				} else {
					buttonGoProMonthly.setText(getString(R.string.view_gopro_button_gopro_monthly_onetime, 
							iabInventory.getSkuDetails("com.garlalio.android.expensoor.product.monthly").getPrice()));
					buttonGoProYearly.setText(getString(R.string.view_gopro_button_gopro_yearly_onetime, 
							iabInventory.getSkuDetails("com.garlalio.android.expensoor.product.yearly").getPrice()));
				}
				
			}
		}
        
        @Override
    	public void onActivityResult(int requestCode, int resultCode, Intent data) {

        	super.onActivityResult(requestCode, resultCode, data);

        	// Only SYNC results are handled; any other request code passes through without effect.
        	switch (requestCode) {
    			case INTENT_REQUEST_CODE_SYNC:

    				// finish() only schedules the teardown, so the toast that follows still has a
    				// usable context.
    				getActivity().finish();

    				// isPro holds the state from before the purchase, so an existing pro user sees
    				// the extension message and anyone else the new-pro message.
    				if (isPro) {
    					Toast.makeText(getActivity(), R.string.upgrade_to_pro_you_pro_subscription_has_been_extended, Toast.LENGTH_LONG).show();
    				} else {
    					Toast.makeText(getActivity(), R.string.upgrade_to_pro_you_are_now_pro, Toast.LENGTH_LONG).show();
    				}
    				break;
        	}
        }
        
        @Override
        public void onDestroy() {
        	super.onDestroy();
        	
        	// Reached only when the retained fragment is destroyed for good; any task that was
        	// started gets a null activity.
        	if(apiRequestAsyncTask != null){
        		apiRequestAsyncTask.setActivity(null);
        	}
        	
        	if(finalApiRequestAsyncTask != null){
        		finalApiRequestAsyncTask.setActivity(null);
        	}

    		if (iabHelper != null) {
    			try {
    				// Any exception from dispose is printed and the field is still cleared
    				// afterwards.
    				iabHelper.dispose();							
    			} catch(Exception e) {
    				e.printStackTrace();
    			}
    			iabHelper = null;
    		}
        }
        
		/**
		 * Indexed by page position in onPageSelected.
		 */
		private View[] dots;
		private View dot1;
		private View dot2;
		private View dot3;
		private View dot4;

        /**
         * Builds each feature page on demand from its layout id; position maps directly into
         * pages.
         */
        private class GoProPagerAdapter extends PagerAdapter {

    		/**
    		 * The array length (4) is the page count, and its order matches dot1 to dot4.
    		 */
    		private int[] pages = new int[]{ R.layout.view_gopro_income, R.layout.view_gopro_export, R.layout.view_gopro_budget, R.layout.view_gopro_graphs };
    		
    		@Override
    		public Object instantiateItem(View collection, int position) {  			
    			LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			// Inflated without a parent, then added to the pager; the view itself is returned
    			// as the page key, which isViewFromObject compares by identity.
    			View view = inflater.inflate(pages[position], null);  			
    			((ViewPager) collection).addView(view,0);  			
    			return view;  
    		}
    		
    		@Override  
    		public void destroyItem(View arg0, int arg1, Object arg2) {
    			View view = (View) arg2;
    			// Called when the pager drops a page that is far from the current one; the view is
    			// removed and is inflated again if the user returns to it.
    			view.destroyDrawingCache();
    		    ((ViewPager) arg0).removeView(view);
    		}
    		
    		@Override  
    		public void finishUpdate(View arg0) {}  
    		
    		@Override  
    		public int getCount() {  
    			return pages.length;  
    		}
    		
    		@Override  
    		public boolean isViewFromObject(View arg0, Object arg1) {  
    			return arg0 == ((View) arg1);  
    		} 
    		
    		@Override  
    		public void restoreState(Parcelable arg0, ClassLoader arg1) {}  
    		
    		@Override  
    		public Parcelable saveState() {  
    			// Returning null saves no adapter state, and restoreState ignores whatever it is
    			// given.
    			return null;  
    		}  
    		
    		@Override
    		public void startUpdate(View arg0) {}
    	};
	
        /**
         * Only page selection is handled; it keeps the dot indicator in step with the pager.
         */
        private ViewPager.OnPageChangeListener goProPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			
			@Override
			@SuppressWarnings("deprecation")
			public void onPageSelected(int position) { 
				// Every dot is repainted on each selection: e.g. position 2 makes dots[2] (dot3)
				// dark and the other three light.
				Drawable selected = getResources().getDrawable(R.drawable.shape_welcome_dot_dark);
				Drawable not_selected = getResources().getDrawable(R.drawable.shape_welcome_dot_light);
				
				for (int i = 0; i < dots.length; i++) {
					if (position == i) {
						dots[i].setBackgroundDrawable(selected);
					} else {
						dots[i].setBackgroundDrawable(not_selected);
					}
				}
			}
		};
        
        /**
         * Sends the queued payment request off the main thread. On success it starts Sync for a
         * SYNC result, which later finishes the activity; on failure it shows a message dialog and
         * leaves the screen open.
         */
        private class PurchaseApiRequestAsyncTask extends AsyncTask<Void, Void, Boolean>{
        	
        	public PurchaseApiRequestAsyncTask(Activity activity) {
				super(activity);
        	}
        	
    		@Override
    		protected Boolean doInBackground(Void... params) {
    			PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity());
    			// Reads the request that queuePaymentApiRequest stored, so the queue must be
    			// filled before execute is called.
    			boolean result = purchaseHelper.createPaymentApiRequestFromQueue();
            	Log.i("UpgradeToPro::doInBackground - API request finished with result: " + String.valueOf(result));
    			return result;
    		}
    		
    		@Override
    		protected void onPostExecute(Boolean result) {
    			super.onPostExecute(result);
    			
    			// The processing dialog is removed on both outcomes before the next screen or
    			// message appears.
    			hideProcessingPaymentDialog();
    			
    			if(result){
    				// Started from the fragment, so the result comes back to the fragment's
    				// onActivityResult under INTENT_REQUEST_CODE_SYNC.
    				startActivityForResult(Sync.createIntent(getActivity(), false), INTENT_REQUEST_CODE_SYNC);
    			}
    			else{
      		    	// The dialog has only an OK button, which closes it.
      		    	CustomDialog dialog = new CustomDialog(getActivity());
      		    	dialog.setTitle("");
      		    	dialog.setMessage(getActivity().getString(R.string.view_upgrade_to_pro_first_request_to_server_failed));
      				dialog.setPositiveButton(getActivity().getString(R.string.button_ok), new View.OnClickListener() {
      					@Override
      					public void onClick(View v) {
      						dialog.dismiss();
      					}
      				});
      				dialog.show();
    			}
    			
    		}
        }

        /**
         * Handles the three purchase outcomes: a cancel closes the processing dialog quietly,
         * another failure also shows an error toast, and a success queues the purchase for the
         * server.
         */
        private IabHelper.OnIabPurchaseFinishedListener onIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    		@Override
    		public void onIabPurchaseFinished(IabResult result, Purchase info) {
    			// -1005: user cancelled
    			if (-1005 == result.getResponse()) {
       	          	// No toast here, since the user chose to stop the purchase.
       	          	Log.e("UpgradeToPro::onIabPurchaseFinished - User canceled purchase.");
       	          	hideProcessingPaymentDialog();

       	        } else if (result.isFailure()) {
       	          	Log.e("UpgradeToPro::onIabPurchaseFinished - an error occurred.");
       	          	hideProcessingPaymentDialog();
       	          	Toast.makeText(getActivity(), getString(R.string.error_an_error_occurred_please_try_again_later), Toast.LENGTH_SHORT).show();
       	        } else {
    	          	Log.i("UpgradeToPro::onIabPurchaseFinished - purchase finished, this is the result: ");
    	          	Log.i("Sku: " + info.getSku());
    	          	Log.i("Item type: " + info.getItemType());
    	          	Log.i("Order ID: " + info.getOrderId());

    	          	// Subscriptions are queued at once; one-time products are first consumed, and
    	          	// only a successful consume queues the server request.
    	          	if(isSubscriptionSupported) {
    	          		PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity());
    	          		// Stores SKU, original JSON and signature so PurchaseApiRequestAsyncTask
    	          		// can build the request from the queue.
    	          		purchaseHelper.queuePaymentApiRequest(info.getSku(), info.getOriginalJson(), info.getSignature());

    	          		apiRequestAsyncTask = new PurchaseApiRequestAsyncTask(getActivity());
    					apiRequestAsyncTask.execute();
    	          	} else {
	    	    	    //start a request to server
	    				try {
	    	            	Log.i("UpgradeToPro::onIabPurchaseFinished - item will be consumed: " + info.getSku() + ", order ID: " + info.getOrderId());
	    		          	iabHelper.consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {
	    						@Override
	    						public void onConsumeFinished(Purchase purchase, IabResult result) {
	    			            	
	    			            	if (result.isSuccess()) {
	    			            		Log.i("UpgradeToPro::onIabPurchaseFinished - item successfully consumed.");
	    				                PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity());
	    			                	purchaseHelper.queuePaymentApiRequest(purchase.getSku(), purchase.getOriginalJson(), purchase.getSignature());
	    			                	
	    			                	// The field is replaced so onDestroy reaches the task that
	    			                	// is currently running.
	    			                	apiRequestAsyncTask = new PurchaseApiRequestAsyncTask(getActivity());
	    			        			apiRequestAsyncTask.execute();
	    			            	} else {
	    			            		Log.e("UpgradeToPro::onIabPurchaseFinished - item could not be consumed: " + result.getMessage());
	    			            		hideProcessingPaymentDialog();
	    			            		// On a failed consume the screen closes with an error
	    			            		// toast, and no server request is queued.
	    			            		getActivity().finish();
	       	    		          		Toast.makeText(getActivity(), getString(R.string.error_an_error_occurred_please_try_again_later), Toast.LENGTH_SHORT).show();
	    			        		}
	    			        	}
	    			        });
	    				} catch (Exception e) {
	    					// Exceptions thrown while starting the consume are only printed.
	    					e.printStackTrace();
	    				}
    	          	}
    	        }
    		}
    	};
    	
    	/**
    	 * If a request is already queued, a tap sends it instead of buying again; otherwise the
    	 * processing dialog is shown and the yearly SKU chosen by isSubscriptionSupported is
    	 * bought under PURCHASE_PRO.
    	 */
    	private View.OnClickListener buttonGoProYearlyOnClickListener = new View.OnClickListener() {
    		@Override
      	  	public void onClick(View v) {
    			PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity());
    			if(purchaseHelper.isPaymentApiRequestQueued()){
    				finalApiRequestAsyncTask = new PurchaseHelper.FinalPurchaseApiRequestAsyncTask(getActivity(), UpgradeToProFragment.this, 
    						INTENT_REQUEST_CODE_SYNC, false);
    				finalApiRequestAsyncTask.execute();
    			}
    			else{
	      			showProcessingPaymentDialog();
	      			
	      			if(isSubscriptionSupported) {
	      				iabHelper.launchSubscriptionPurchaseFlow(UpgradeToProFragment.this.getActivity(), 
        		  	    		"com.garlalio.android.expensoor.subscription.yearly",
        		  	    		INTENT_REQUEST_CODE_PURCHASE_PRO,
        		  	    		onIabPurchaseFinishedListener);
	      			} else {
	      				iabHelper.launchPurchaseFlow(UpgradeToProFragment.this.getActivity(), 
        		  	    		"com.garlalio.android.expensoor.product.yearly",
        		  	    		INTENT_REQUEST_CODE_PURCHASE_PRO,
        		  	    		onIabPurchaseFinishedListener);	      				
	      			}
    			}
      	  	}
        };

    	/**
    	 * Same logic as the yearly listener, using the monthly subscription or product SKU.
    	 */
    	private View.OnClickListener buttonGoProMonthlyOnClickListener = new View.OnClickListener() {
    		@Override
      	  	public void onClick(View v) {
    			PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity());
    			if(purchaseHelper.isPaymentApiRequestQueued()){
    				finalApiRequestAsyncTask = new PurchaseHelper.FinalPurchaseApiRequestAsyncTask(getActivity(), UpgradeToProFragment.this, 
    						INTENT_REQUEST_CODE_SYNC, false);
    				finalApiRequestAsyncTask.execute();
    			}
    			else{
	      			showProcessingPaymentDialog();
	      			
	      			if(isSubscriptionSupported) {
	      				iabHelper.launchSubscriptionPurchaseFlow(UpgradeToProFragment.this.getActivity(), 
        		  	    		"com.garlalio.android.expensoor.subscription.monthly",
        		  	    		INTENT_REQUEST_CODE_PURCHASE_PRO,
        		  	    		onIabPurchaseFinishedListener);	      				
	      			} else {
	      				iabHelper.launchPurchaseFlow(UpgradeToProFragment.this.getActivity(), 
        		  	    		"com.garlalio.android.expensoor.product.monthly",
        		  	    		INTENT_REQUEST_CODE_PURCHASE_PRO, 
        		  	    		onIabPurchaseFinishedListener);	      				
	      			}
    			}
      	  	}
    	};

        /**
         * The lookup by tag means repeated taps add no second dialog; arguments pass string ids
         * and cancelable false to ProgressDialogFragment.
         */
        private void showProcessingPaymentDialog(){
        	ProgressDialogFragment dialog = (ProgressDialogFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_DIALOG_PROCESSING_PAYMENT);
        	if(dialog == null){
           	  	dialog = new ProgressDialogFragment();
	        	Bundle arguments = new Bundle();
	        	arguments.putInt("title_id", R.string.dialog_title_please_wait);
	        	arguments.putInt("message_id", R.string.dialog_message_processing_your_request);
	        	arguments.putBoolean("cancelable", false);
	        	dialog.setArguments(arguments);
	        	getFragmentManager().beginTransaction().add(dialog, FRAGMENT_TAG_DIALOG_PROCESSING_PAYMENT).commitAllowingStateLoss();
        	}
        }
        
        /**
         * Does nothing when the dialog is not shown, so every purchase outcome can call it.
         */
        private void hideProcessingPaymentDialog(){
        	ProgressDialogFragment dialog = (ProgressDialogFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_DIALOG_PROCESSING_PAYMENT);
        	if(dialog != null){
    			getFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
        	}
        }
        
        /**
         * Adds the dialog under its tag on a named back-stack entry only if it is absent, but sets
         * the cancel button and cancel listener every time; both end the activity.
         */
        private void showCheckingPaymentsDialog(){
        	ProgressDialogFragment dialog = (ProgressDialogFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_DIALOG_PAYMENTS_CHECK);
        	if(dialog == null){
        		dialog = new ProgressDialogFragment();
	      		Bundle arguments = new Bundle();
	      		arguments.putInt("title_id", R.string.dialog_title_please_wait);
	      		arguments.putInt("message_id", R.string.upgrade_to_pro_dialog_payment_check_message);
	      		dialog.setArguments(arguments);

	      		getFragmentManager().beginTransaction().add(dialog, FRAGMENT_TAG_DIALOG_PAYMENTS_CHECK).addToBackStack(FRAGMENT_TAG_DIALOG_PAYMENTS_CHECK).commitAllowingStateLoss();
        	}
        	
        	// A final copy is needed because the anonymous listeners below capture it.
        	final ProgressDialogFragment dialogFragment = dialog;

        	dialogFragment.setButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
        	    @Override
        	    public void onClick(DialogInterface dialog, int id) {
        	    	dialogFragment.dismiss();
        	    	getActivity().finish();
        	    }
        	});
        	
        	dialogFragment.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					getActivity().finish();
				}
			});        	

        }
        
        private void hideCheckingPaymentsDialog(){
        	ProgressDialogFragment dialog = (ProgressDialogFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_DIALOG_PAYMENTS_CHECK);
        	if(dialog != null){
    			getFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
    	  		// Removes the dialog and also pops the back-stack entry it was added with.
    	  		getFragmentManager().popBackStack();
        	}
        }        
        
        /**
         * Offers a browser-based payment page when in-app billing is not used; either button
         * closes the dialog and ends the activity.
         */
        public static class PaymentsUnavailableDialogFragment extends DialogFragment{
        	@Override
        	public Dialog onCreateDialog(Bundle savedInstanceState) {
        		final CustomDialog paymentsUnavilableDialog = new CustomDialog(getActivity());
        		paymentsUnavilableDialog.setDeleteDialog();
        		paymentsUnavilableDialog.setTitle(getString(R.string.upgrade_to_pro_dialog_payments_unavailable_title));
        		paymentsUnavilableDialog.setMessage(getString(R.string.view_gopro_payments_unavailable));
        		paymentsUnavilableDialog.setPositiveButton(getString(R.string.button_use_paypal), new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				paymentsUnavilableDialog.dismiss();
        				// Opens the web payment page in a browser before the activity finishes.
        				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/mobile/getpro"));
        				startActivity(browserIntent);
       					getActivity().finish();
        			}
        		});
    			paymentsUnavilableDialog.setNegativeButton((String) getText(R.string.button_cancel), new View.OnClickListener() {
      				@Override
       				public void onClick(View v) {
       					paymentsUnavilableDialog.dismiss();
       					getActivity().finish();
       				}
       			});
        		// Called after both buttons are set, so it acts on the configured positive and
        		// negative buttons.
        		paymentsUnavilableDialog.switchButtons();
        		
        		return paymentsUnavilableDialog;
        	}
        }
	}
}
