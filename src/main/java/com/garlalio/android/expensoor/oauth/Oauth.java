package com.garlalio.android.expensoor.oauth;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.v1.util.WebClient;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is class responsible for login.
 *
 */
public class Oauth {

	/** Result of a successful request. */
	public static final int REQUEST_SUCCESSFUL = 0;
    /**
	 * Constant used to represent error in request for oauth key/secret.
	 */
	public static final int RESULT_GENERAL_ERROR = -1;
	
	/**
	 * Constant used to represent incomplete/malformed request.
	 */
	public static final int RESULT_INCOMPLETE_REQUEST = 100;
	
	/**
	 * Constant used to represent server error.
	 */
	public static final int RESULT_SERVER_ERROR = 101;
	
	/**
	 * Constant used to represent failed login attempt.
	 */
	public static final int RESULT_LOGIN_FAILED = 102;
	
	/**
	 * Constant used to represent failed registration attempt.
	 */
	public static final int RESULT_REGISTRATION_FAILED = 103;
	
	/**
	 * Possible results of api error response
	 */
	public static final String API_ACCOUNT_ALREADY_EXISTS = "account_already_exists";
    /**
     * Only the first entry of the "email" error array in a code 103 response is matched against
     * these strings.
     */
    public static final String API_ACCOUNT_INVALID_EMAIL = "invalid_email";
    public static final String API_ACCOUNT_INVALID_EMAIL_TYPO = "invalid_email_typo";

    /**
	 * Constant used to represent invalid email.
	 */
	public static final int RESULT_INVALID_EMAIL = REQUEST_SUCCESSFUL + 200;
	
	/**
	 * Constant used to represent email that already exists.
	 */
	public static final int RESULT_ACCOUNT_ALREADY_EXISTS =  REQUEST_SUCCESSFUL + 201;
	
	/**
	 * Constant used to represent invalid locale.
	 */
	public static final int RESULT_INVALID_LOCALE = REQUEST_SUCCESSFUL + 202;
	
	/**
	 * Constant used to represent bad password.
	 */
	public static final int RESULT_PASSWORD_TOO_SHORT = REQUEST_SUCCESSFUL + 203;

    /**
     * Constant used to represent invalid email typo.
     */
    public static final int RESULT_INVALID_EMAIL_TYPO = REQUEST_SUCCESSFUL + 204;

	
	/**
	 * Instance of this class needed to support singleton pattern.
	 */
	private static Oauth instance = null;
	
	/**
	 * Temporary request token received during initiating a session.
	 */
	private OauthToken requestToken = null;
	
	/**
	 * Permanent consumer access token received by exchanging request token.
	 */
	private OauthToken accessToken = null;
	
	/**
	 * This is a temporary verifier used for exchanging request token for access
	 * token.
	 */
	private String verifier = null;

	
	/**
	 * Method returns instance of this class.
	 *
	 * @param context The context in which this class exists.
	 * @return Instance of this class.
	 */
	public static Oauth getInstance(Context context) {
		// The first call builds the instance from the active account's stored tokens. Later calls
		// return it unchanged, whatever context they pass.
		if (instance == null) {
			// The application context is passed so the singleton keeps no reference to a
			// short-lived context.
			instance = new Oauth(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * WARNING: This function should be used only in core class!
	 * Method resets instance.
	 */
	/**
	 * The shared instance; built without stored tokens when no context has built it yet.
	 */
	public static Oauth getInstance() {
		if (instance == null) {
			instance = new Oauth();
		}
		return instance;
	}

	public static void resetInstance() {
		// The next getInstance call builds a new instance and reloads the tokens from the active
		// account.
		instance = null;
	}
	
	
	/**
	 * Constructor is private to support singleton pattern!
	 *
	 * @param context The context in which this class exists.
	 */
	private Oauth() {
	}

	private Oauth(Context context) {
	
		  // The access token is seeded from the stored active account, so API requests can be made
		  // without logging in again.
		  accessToken = new OauthToken(
				  Account.getActive(context).token,
				  Account.getActive(context).token_secret);
	}
	
	/**
	 * Interface used as a listener for receiving responses from login task method.
	 */
	public interface OnLoginListener 
	{
	     /**
	     * Callback that is invoked on login operation task response.
	     * 
	     * @param result Result code of the login request, which is either an error or REQUEST_SUCCESSFUL
	     */
	     public void onLogin(int result);
	}

	/**
	 * Method used to get request token. Request token has to be requested at
	 * the beginning of each request for access token.
	 * 
	 * @return OauthToken response used to present token.
	 * @throws Exception Exception thrown if request is malformed, if there is server error or if there was an error caused by 
	 * 					 mobile device in forming the request.
	 */
	public OauthToken getRequestToken() throws Exception {

		Log.i("Getting request token", "Oauth");
		//Initialize HTTP client.
		WebClient client = new WebClient("https://expenses.example/oauth/initiate");

		//Add parameters (some of them are constant consumer parameters).
		client.addParameter("oauth_consumer_key", "YOUR_CONSUMER_KEY");
		// The timestamp is in whole seconds; see generateTimestamp.
		client.addParameter("oauth_timestamp", String.valueOf(generateTimestamp()));			
		client.addParameter("oauth_version", "1.0"); 
		// PLAINTEXT signature with no token secret yet: a consumer secret "cs" is sent as "cs%26".
		client.addParameter("oauth_signature", encodeSignature("YOUR_CONSUMER_SECRET"));
		client.addParameter("oauth_signature_method", "PLAINTEXT"); 
		client.addParameter("oauth_callback", "http://www.google.com");
		client.addParameter("error_callback", "http://www.ericsson.ca");
		

		// Send POST request.
		WebClient.WebClientResponse response = client.sendPost();
		// The stored request token is read later by login and the token exchange, so this call
		// must finish before login is started.
		requestToken = OauthToken.parse(response.getResponse());
	
		
		return requestToken;
	}
	
	/**
	 * Method logs in or registers the user in a background task.
	 *
	 * @param context The context in which this thread exists.
	 * @param register True to register a new account, false to log in.
     * @param email Email which should be registered or used to login.
	 * @param password Password which should be registered or used to login.
	 * @param userName User name sent with the request.
     * @param listener Callback that is invoked once login http request completes
	 */
	public void login(final Context context, final boolean register, final String email, final String password, final String userName, final OnLoginListener listener) {
		// The network calls run off the main thread; onPostExecute reports the result back on the
		// UI thread.
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				return login(email, password, register, context, userName);
			}
			
		    /**
		     * This method is called after login request is complete and response is received.
		     * 
		     * This method passes response code to listener. 
		     * 
		     * @param result result of login/register request
		     */
		    @Override
		    protected void onPostExecute(Integer result) {
		        super.onPostExecute(result);
		        // Runs on the UI thread, and the listener must not be null.
		        listener.onLogin(result);
		    }
			
		};
		
		task.execute();
	}

	/**
	 * Logs in or registers on the calling thread and returns the result code.
	 */
	public int login(final String email, final String password, final boolean register, final Context context, final String userName) {
				
				try {

		            int result = -1;
					
					// Short passwords are rejected before any request is sent. A null password
					// throws here, and the catch below turns that into RESULT_GENERAL_ERROR.
					if (password.length() < 6)
					{
						return RESULT_PASSWORD_TOO_SHORT;
					}

					WebClient client = new WebClient("https://expenses.example/oauth/authorize");
					Log.i("Initialized login client", "Oauth");

					client.addParameter("email", email); 
					client.addParameter("password", password); 
					client.addParameter("userName", userName);
					client.addParameter("name", android.os.Build.MODEL);
					client.addParameter("unique", Expensoor.getUniqueId(context));
					

            		// If reading the default locale throws, fixed British values are sent instead.
            		try
            		{
						client.addParameter("locale", Locale.getDefault().toString());
            		}
            		catch(Exception ex)
            		{
            			client.addParameter("locale", "en_GB");
            		}
            		
            		try
            		{
    					client.addParameter("country", Locale.getDefault().getCountry());
            		}
            		catch(Exception ex)
            		{
            			client.addParameter("country", "GB");
            		}
            		
					// Needs the token stored by getRequestToken. If it is null, the exception is
					// caught and the result is RESULT_GENERAL_ERROR.
					client.addParameter("oauth_token", requestToken.value);
					client.addParameter("oauth_signature", encodeSignature("YOUR_CONSUMER_SECRET"));
					client.addParameter("type", register ? "register" : "login");
					client.addParameter("extend_pro_for_3_months", "1");
					
					Log.i("Sending login request", "Oauth");
					WebClient.WebClientResponse response = client.sendPost();
					Log.i("Login result: " + response.getHttpCode(), "Oauth");
					
					if (200 == response.getHttpCode())
					{
						Log.i("Login successful.");
						// On a 200 response the whole body is the verifier. Trimming removes
						// surrounding whitespace such as a trailing newline.
						verifier = response.getResponse().trim();
						// Exchange request token for access token.
						exchangeRequestForAccessToken();
						
						// Reached only if the token exchange did not throw. If the exchange fails,
						// the result is RESULT_GENERAL_ERROR even though the server accepted the
						// login.
						result = REQUEST_SUCCESSFUL;
					}
					else 
					{
						Log.i("Login failed.", "Oauth");
						// A body that is not JSON throws here and ends as RESULT_GENERAL_ERROR.
						JSONObject responseData = new JSONObject(response.getResponse());

						if (responseData.has("code"))
						{
							Log.i("Login code: " + responseData.getInt("code"), "Oauth");
							// Server code 103 means registration errors and 102 means a failed
							// login. Any other code becomes RESULT_SERVER_ERROR.
							switch(responseData.getInt("code"))
							{
								case 103:
									if (responseData.has("errors"))
									{
										JSONObject errorJSON = responseData.getJSONObject("errors");
										if (errorJSON.has("email"))
										{
											JSONArray emailJSON = errorJSON.getJSONArray("email");
											// An empty "email" array throws here and ends as
											// RESULT_GENERAL_ERROR.
											String errorID = emailJSON.getString(0);
											if (errorID.equals(API_ACCOUNT_ALREADY_EXISTS))
												result = RESULT_ACCOUNT_ALREADY_EXISTS;
                                            else if (errorID.equals(API_ACCOUNT_INVALID_EMAIL))
                                                result = RESULT_INVALID_EMAIL;
                                            else if (errorID.equals(API_ACCOUNT_INVALID_EMAIL_TYPO))
                                                result = RESULT_INVALID_EMAIL_TYPO;
                                            else
                                                result = RESULT_REGISTRATION_FAILED;
										}
										else
                                        {
                                            result = RESULT_REGISTRATION_FAILED;
                                        }
									}
									else
                            		{
                            			result = RESULT_REGISTRATION_FAILED;
                            		}

									break;

								case 102:
									result = RESULT_LOGIN_FAILED;
									break;
									
								default:
									result = RESULT_SERVER_ERROR;
									break;
							}
						}
						else
						{
							result = RESULT_SERVER_ERROR;
						}
					}
					
					return result;

				} catch (Exception e) {
					// Every failure in the task, including network, parsing and missing tokens,
					// collapses into this single code.
					return RESULT_GENERAL_ERROR;
				}
				
	}
	
	/**
	 * This method is used to fire request for access token. This method should
	 * only be called if the request for request token has been executed.
	 * 
	 * @return OauthToken Access token response.
	 * @throws Exception Exception thrown if the request was improperly formed or if no internet access is available.
	 */
	private OauthToken exchangeRequestForAccessToken() throws Exception {
		
		Log.i("Getting access token", "Oauth");
		//Initialize HTTP client.
		WebClient client = new WebClient("https://expenses.example/oauth/token");

		//Add parameters (some of them are constant consumer parameters).
		client.addParameter("oauth_token", requestToken.value);
		client.addParameter("oauth_consumer_key", "YOUR_CONSUMER_KEY");
		client.addParameter("oauth_timestamp", String.valueOf(generateTimestamp()));			
		client.addParameter("oauth_signature_method", "PLAINTEXT");
		client.addParameter("oauth_verifier", verifier); 
		// The token secret is appended after the encoded '&'. For consumer secret "cs" and request
		// secret "rs", this sends "cs%26rs".
		client.addParameter("oauth_signature", encodeSignature("YOUR_CONSUMER_SECRET") + requestToken.secret);
		client.addParameter("oauth_version", "1.0");
		client.addParameter("oauth_callback", "http://www.google.com");
		client.addParameter("error_callback", "http://www.ericsson.ca");
		
		//Send POST request.
		WebClient.WebClientResponse response = client.sendPost();
		// Replaces the in-memory access token, which getApiRequest and getAuthorisationUrl use
		// from then on.
		accessToken = OauthToken.parse(response.getResponse());
	
		return accessToken;
	}
	
	/**
	 * Method used to get access token received at the end of authentication process.
	 * 
	 * @return OauthToken received access token.
	 */
	public OauthToken getAccessToken () {
		return accessToken;
	}
	
	/**
	 * Method returns the OAuth Authorization header value.
	 * @return String 
	 */
	public String getAuthorisationUrl () {
		// Built fresh on every call, with a new nonce and timestamp. It dereferences accessToken,
		// so an access token must be set first.
		String oauthUrl = "OAuth realm=\"\", " +
			    "oauth_consumer_key=\"" + "YOUR_CONSUMER_KEY" + "\", " +
			    "oauth_nonce=\"" + nonce() + "\", " +
			    "oauth_timestamp=\"" + generateTimestamp() + "\", " +
			    "oauth_signature_method=\"PLAINTEXT\", " +
			    "oauth_signature=\"" + encodeSignature("YOUR_CONSUMER_SECRET") + accessToken.secret +"\", " +
			    "oauth_version=\"1.0\"";
		return oauthUrl;
	}
	
	
	/**
	 * Method creates an API request for the given command using the current access token.
	 * 
	 * @return WebClient prepared API request.
	 */
	public WebClient getApiRequest (String command) {
		// Uses the in-memory access token, which is either seeded from the account or replaced by
		// a login.
		return getApiRequest (accessToken.value, command);
	}
	
	/**
	 * Method creates an API request for the given command using the given access token.
	 * 
	 * @return WebClient prepared API request.
	 */
	public WebClient getApiRequest (String accessToken,  String command) {
		// The command and the token are inserted into the URL exactly as given. The Authorization
		// header always signs with the stored accessToken secret, even when a different token is
		// passed here.
		WebClient client = new WebClient("https://expenses.example/api/1.1/" + command + "/?oauth_token=" + accessToken);
		client.setHeader("Authorization", getAuthorisationUrl());
		
		client.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		client.setHeader("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");
		
		return client;
	}
	
	/**
	 * Method returns generated nonce.
	 * @return nonce generated by system
	 */
	private static String nonce() {
		// A random UUID makes each header's nonce different.
		return UUID.randomUUID().toString();
	}
	
	/**
	 * Method returns signature as secret key followed by URL-encoded & char.
	 * @param secret Secret key.
	 * @return Encoded signature.
	 */
	protected String encodeSignature(String secret) {
		// %26 is the URL-encoded '&' that separates the consumer secret from the token secret in a
		// PLAINTEXT signature. Callers append the token secret after it.
		String signature = secret;
		return signature + "%26";
	}
	
	/**
	 * Method used to generate timestamp. Timestamp is made by current amount of 
	 * seconds passed since 01/01/1970.
	 * 
	 * @return long Timestamp expressed in seconds.
	 */
	public long generateTimestamp() {
        // Integer division truncates: 1,700,000,001,999 ms gives 1,700,000,001 s.
        long time = System.currentTimeMillis();
        time = time / 1000;
        return time;
	}
}
