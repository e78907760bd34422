package com.garlalio.android.expensoor.oauth;

import java.io.IOException;

public class OauthToken {
	
	/**
	 * Token contained by request/access key.
	 */
	public String value = "";
	
	/**
	 * Secret value contained by request/access key.
	 */
	public String secret = "";
	
	
	/**
	 * Constructor.
	 * @param value This is value contained by request/access key.
	 * @param secret This is secret contained by request/access key.
	 */
	public OauthToken(String value, String secret) {
		this.value = value;
		this.secret = secret;
	}
	
	/**
	 * Method parses string to create request/access token.
	 * Method expects this string: oauth_token=<token>&oauth_token_secret=<secret>
	 * @param response Response string that will be parsed.
	 * @return OauthToken Request/access token.
	 * @throws IOException Exception thrown if string that is parsed is incorrect.
	 */
	public static OauthToken parse (String response) throws IOException {
		// Fields are taken by position, not by name: token first, secret second. For each part,
		// only the text between the first and second '=' is kept. If a part is missing, this
		// throws ArrayIndexOutOfBoundsException, not IOException.
		String [] parts = response.split("&");
		String token = parts[0].split("=")[1];
		String secret = parts[1].split("=")[1];
		
		return new OauthToken(token, secret);
	}

}
