/*
 * Adds a create call to the generic list endpoint for shares. create sends a ShareItem as UTF-8
 * JSON in a POST to the item's share URL, with the caller's query parameters appended. It passes
 * the request to the inherited HTTP client and returns only the status and headers. The public
 * constants are query keys and values that callers can place in EndpointParameters.
 */
package com.telbelia.sdk.java.endpoint;

import com.telbelia.api.rest.model.Share;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.http.HttpRequest;
import com.telbelia.sdk.java.http.HttpResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;
import com.telbelia.sdk.java.model.ShareItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Class for shares endpoint {@link ListEndpoint}.
 * 
 * @see ListEndpoint
 */
public class SharesEndpoint extends ListEndpoint<Share> {
	
	/**
	 * Query keys ("for", "type") and values ("pro", "discount") for building EndpointParameters.
	 */
	public static final String PARAM_FOR = "for";
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_VALUE_PRO = "pro";
	public static final String PARAM_VALUE_DISCOUNT = "discount";

	public SharesEndpoint(ApiAuth apiAuthenticator) {
		super(apiAuthenticator, Share.class);
	}

	@Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(SHARES);
	}
	
    /**
     * parameters must not be null because getQueryParameters is called on it. The response body is
     * not parsed; both body slots of ApiResponse are null, so callers see only the status and
     * headers.
     */
    public ApiResponse<ShareItem> create(ShareItem model, EndpointParameters parameters) throws TelbeliaApiException, IOException {
        String url = addQueryString(getCreateUrl(model), parameters.getQueryParameters());
        // Headers come from getCommonRequestHeaders, and the model is serialised by modelToJson
        // and encoded as UTF-8.
        HttpRequest request = new HttpRequest(HttpRequest.HttpMethod.POST, url, getCommonRequestHeaders(), modelToJson(model).getBytes(StandardCharsets.UTF_8),null);
        HttpResponse response = this.httpClient.makeRequest(request);
        return new ApiResponse<>(response.getStatus(), response.getHeaders(), null, null);
    }
	
    /**
     * Builds the path from the item's id, for example id 42 gives the shares URL followed by
     * "/42/share".
     */
    private String getCreateUrl(ShareItem item) {
        return getEndpointUrl() + "/" + item.getId() + "/share";
    }  
    
    
}
