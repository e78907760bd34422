package com.telbelia.sdk.java.http;

import java.io.IOException;

/**
 * Sends requests; an answer outside 200..299 is thrown as TelbeliaApiException.
 */
public interface HttpClient {
    HttpResponse makeRequest(HttpRequest request) throws TelbeliaApiException, IOException;
}
