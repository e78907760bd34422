/*
 * Picks the ApiResponse subclass for an endpoint by exact name: currency, exchangerates and
 * settings get their own response types, and every other endpoint gets a plain ApiResponse.
 */
package com.garlalio.android.expensoor.v1.api;

import com.garlalio.android.expensoor.v1.api.response.CurrencyListResponse;
import com.garlalio.android.expensoor.v1.api.response.ExchangeRatesResponse;
import com.garlalio.android.expensoor.v1.api.response.SettingsResponse;
import com.garlalio.android.expensoor.v1.util.WebClient;

public class ApiResponseFactory {
	
	public static ApiResponse createResponse(String apiCmd, WebClient.WebClientResponse response){
		
		// apiCmd must not be null, since equals is called on it.
		if(apiCmd.equals("currency")){
			return new CurrencyListResponse(response);
			
		}else if(apiCmd.equals("exchangerates")){
			return new ExchangeRatesResponse(response);		
			
		}else if(apiCmd.equals("settings")){
			return new SettingsResponse(response);
		}else{
			return new ApiResponse(response);
		}	
	}
}
