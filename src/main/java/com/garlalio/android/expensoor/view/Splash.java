package com.garlalio.android.expensoor.view;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.db.Upgrade;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.Log;

import java.util.List;

/**
 * Open application logo
 */
public class Splash extends Activity implements Runnable
{    	

	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.view_splash);
		Log.d("Splash", "onCreate");

	}

	@Override
	protected void onResume() {		
		
		super.onResume();
		Log.d("Splash", "onResume");

		
	    // start new thread to setup db, load some values etc.
	    Thread thread = new Thread(this);
	    // A new thread is started on every resume, so the whole setup below runs again each time
	    // this screen comes back.
	    thread.start();
	}

	/**
	 * new thread that sets up database
	 */
	@Override
	public void run() {	
		// INITIALIZATION
		// Check if database is created and an active account is defined.
		
		try {
			// Any failure loading the active account is taken to mean the database is not set up
			// yet.
			new Account(this).getActive();
		} catch (Exception e) {
			// Database not created, open database management tool
			e.printStackTrace();
			try {
				SQLiteDatabase db = DbAdapter.getDatabase(this);
				new Upgrade(this, db, 2, 2);
				Log.e("Active account failed: "+e.getMessage());
			} catch (Exception e2) {
				Log.e("Database upgrade error: "+e2.getMessage());
			}
			
			try{
				// Load currencies
				Currency.getInstance(this);
				Currency.populate(this);
			}catch(Exception e2){
				Log.e("Currency populate failed");
			}
		}
		
		try{
			// DO NOT DELETE
			// generate expenses 
			DbAdapter.beginTransaction(this);
			// A NoRecordsFoundException here skips generation, and the catch below ends the
			// transaction.
			List<Repeat> repeats = Repeat.getInstance(this).findForExpenseGeneration();		
			Log.i("Found "+repeats.size()+" to calculate");
			for(int i = 0; i < repeats.size(); i++){
				List<Expense> expenses = repeats.get(i).generateExpenses();
				Log.i("Expense list size: "+expenses.size());
				for(int n = 0; n < expenses.size(); n++){				
					Expense exp = expenses.get(n);
					exp.insert();				
					exp.updateBudgets();
				}			
				
			}
			
			// Reached only when every generated expense was inserted and its budgets updated.
			DbAdapter.setTransactionSuccessfull(this);
			
		}catch(NoRecordsFoundException | SaveException e){
			Log.i("Found no repeats to calculate");
			e.printStackTrace();
			DbAdapter.endTransaction(this);
		}

		// DO NOT DELETE
		// Generate child budgets
		// TODO this should be called when using database import or manual budget limits update
		try{
			DbAdapter.beginTransaction(this);
			List<Budget> budgets = Budget.getInstance(this).findActive();
			
			for(int i = 0; i < budgets.size(); i++){
				budgets.get(i).generateChildren();
			}
			
			DbAdapter.setTransactionSuccessfull(this);
		}catch(NoRecordsFoundException e){
			e.printStackTrace();
			DbAdapter.endTransaction(this);
		}
		
		// short pause before opening the main view
		try {
			// 500 ms pause so the splash stays visible briefly.
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// loading screen is complete, open main view
		try{			
			// Splash finishes itself after opening the main view, so back does not return to it.
			startActivity(new Intent(this, Expensoor.class));
			finish();

		} catch(Exception e) {
			e.printStackTrace();
		}

	}
}
