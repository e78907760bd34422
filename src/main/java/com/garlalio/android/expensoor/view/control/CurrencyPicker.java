/*
 * Compound view for picking a currency: a spinner lists every stored Currency plus a leading
 * custom-currency entry, and a text field takes a custom symbol. initialize fills the spinner with
 * the custom entry at index 0, so spinner index i maps to currencyList entry i-1. selectedIndex
 * and selectedCurrencyCode are shared state: the spinner listener and setCurrency both write them,
 * and getCurrencyCode reads them back, falling back to the symbol field for index 0. Both writers
 * show the symbol field exactly when the custom entry is in effect.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CurrencyPicker extends LinearLayout {
    CustomSpinner spinner;
    LineBreak lineBreak;
    List<Currency> currencyList;
    public EditText symbolInput;
    /**
     * Replaced in initialize by the active account's default currency code.
     */
    String selectedCurrencyCode = "EUR";
    /**
     * 0 means the custom entry; any n > 0 means currencyList.get(n - 1).
     */
    int selectedIndex = 0;
    
    /**
     * Stays null until setOnCurrencyChangedListener is called; every call site checks for null
     * first.
     */
    private OnCurrencyChangedListener onCurrencyChangedListener = null;
    
    public abstract static class OnCurrencyChangedListener {
    	public abstract void onCurrencyChanged(String code);
    }
    
    LinearLayout pickerLayout;
    
    /**
     * True applies the brown shape background to the inflated picker layout; false clears the
     * background.
     */
    void setCurrencyBackgroundVisible( boolean vis ){
    	if( vis ){
    		pickerLayout.setBackgroundResource( R.drawable.shape_brown);
    	}else{
    		pickerLayout.setBackgroundDrawable( null );
    	}
    }
    
    public CurrencyPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context); 
    }
    
    public CurrencyPicker(Context context) {
        super(context);
        initialize(context);
    }
    
    /**
     * Both constructors run this; it needs the inflated layout to contain the currency,
     * custom_currency_symbol and initial_currency_layout views, and an active Account.
     */
    void initialize(Context context){
    	LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.currency_picker, this);
        
        this.setLayoutParams( new LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) );
        this.setOrientation( LinearLayout.VERTICAL );
        
        spinner = (CustomSpinner) findViewById(R.id.currency);
        symbolInput = (EditText) findViewById(R.id.custom_currency_symbol);
        pickerLayout = (LinearLayout) findViewById(R.id.initial_currency_layout);
        
        currencyList = new ArrayList<Currency>();
        String values[] = new String[0];
        String currencySelected = Account.getActive( context ).currency_default;
        this.selectedCurrencyCode = currencySelected;
        
        try {
			currencyList = Currency.castList(Currency.getInstance( context ).findAll(), Currency.class);
	        // One extra slot for the custom entry: with 3 currencies there are 4 labels, and a
	        // match at list position 1 gives selectedIndex 2.
	        values = new String[ currencyList.size() + 1 ];
	        this.selectedIndex = 0;
	        // first entry is the custom currency option
	        values[0] = context.getString( R.string.custom_currency );
	        for( int i = 0; i < currencyList.size(); i++ ){
	        	values[i+1] = currencyList.get( i ).name;
	        	if( currencySelected.equals( currencyList.get( i ).code ) ){
	        		this.selectedIndex = i + 1;
	        	}
	        }
		} catch (NoRecordsFoundException e) {
			// If the lookup throws before the array is sized, values stays empty and the spinner
			// gets no labels.
			Log.e( "Currencies not found" );
			currencyList = new ArrayList<Currency>();
		}
		
        spinner.setValues( context.getString( R.string.currency ), values );
        spinner.setOnIndexChangedListener( new CustomSpinner.OnIndexChangedListener() {
			public void onIndexChanged(int index) {
				Log.i( "Currency selected index changed: " + index );
				// Only a real currency (index above 0) sets the code and reports it to the
				// listener.
				if( index > 0 ){
					CurrencyPicker.this.selectedCurrencyCode = CurrencyPicker.this.currencyList.get( index-1 ).code;
					Log.e( "Index set: " + index + "  Code: " + CurrencyPicker.this.selectedCurrencyCode );
					if ( onCurrencyChangedListener != null ) {
						onCurrencyChangedListener.onCurrencyChanged(currencyList.get(index - 1).code);
					}
				}
				CurrencyPicker.this.selectedIndex = index;
				CurrencyPicker.this.setSymbolInputVisible( index == 0);
				// The custom entry reports an empty code; the typed symbol is read later through
				// getCurrencyCode or getCustomCurrencySymbol.
				if ( index <= 0 && onCurrencyChangedListener != null) {
					onCurrencyChangedListener.onCurrencyChanged("");
				}
			}
        } );
        
	}
    
    /**
     * Searches the loaded currencies for code; a match selects i + 1. With no match the code is
     * treated as custom: for "XYZ" not in the list, selectedIndex becomes 0 and the symbol field
     * shows "XYZ".
     */
    public void setCurrency( String code ){
    	boolean foundEqualing = false;
    	Log.i( "CurrencyPicker", "Currency size: " + this.currencyList.size() );
    	Log.i( "CurrencyPicker", "Selected currency: " + code );
    	for( int i = 0; i < this.currencyList.size(); i++ ){
    		// if currency code is equal, select it
    		if( this.currencyList.get( i ).code.equals( code ) ){
    			this.selectedIndex = i + 1;
    			
    			this.selectedCurrencyCode = code; 
    			Log.i( "CurrencyPicker", "Found equaling code" );
    			foundEqualing = true;
    			break;
    		}
    	}
    	if( !foundEqualing ){
    		// custom currency
			this.selectedCurrencyCode = code;
    		this.symbolInput.setText( code );
    		selectedIndex = 0;
    	}
    	this.setSymbolInputVisible( !foundEqualing );
    	Log.i( "CurrencyPicker", "Selecting index " + selectedIndex );
    	// Any exception from the spinner is discarded; selectedIndex and selectedCurrencyCode keep
    	// the values set above.
    	try{
    		spinner.setSelectedIndex( selectedIndex );
    	}catch( Exception e ){
    		
    	}
    }
    
    public void setSymbolInputVisible( boolean vis ){
    	symbolInput.setVisibility( vis ? View.VISIBLE : View.GONE );
    }
    
    /**
     * True only for VISIBLE; INVISIBLE and GONE both give false.
     */
    public Boolean getSymbolInputVisible(){
    	return (symbolInput.getVisibility() == View.VISIBLE ? true : false);
    }
    
    public void setSymbolInput( String value ){
    	symbolInput.setText( value );
    }
    
    public int getSelectedIndex(){
    	return this.selectedIndex;
    }

    /**
     * For index 0 returns the symbol text as typed, without trimming, or "EUR" when it is empty;
     * otherwise the code of currencyList entry selectedIndex - 1.
     */
    public String getCurrencyCode() {
        String codeToReturn = "";
        if (this.selectedIndex == 0) {
        	if(symbolInput.getText().toString().length() < 1)
        	{
        		Log.e( "returning custum currency: EUR" );
        		codeToReturn = "EUR";
        	}
        	else
        	{
        		Log.e( "returning custum currency: " + symbolInput.getText().toString() );
        		codeToReturn = symbolInput.getText().toString();
        	}
        } else {
        	Log.e( "returning code: " + currencyList.get( this.selectedIndex-1 ).code );
        	codeToReturn = currencyList.get( this.selectedIndex-1 ).code;
        }
        return codeToReturn;
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnCurrencyChangedListener(OnCurrencyChangedListener listener) {
    	onCurrencyChangedListener = listener;
	}
    
    /**
     * Unlike getCurrencyCode, this trims surrounding whitespace.
     */
    public String getCustomCurrencySymbol() {
    	return symbolInput.getText().toString().trim();
    }
}
