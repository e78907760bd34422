package com.telbelia.sdk.java.http;

import java.util.List;
import java.util.Map;

import network.FileUpload;

/**
 * One HTTP request. params go in the query string of a GET and form-encoded in the body otherwise;
 * files make a multipart body.
 */
public class HttpRequest {
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    public final HttpMethod method;
    public final String url;
    public final Map<String, String> headers;
    public final byte[] body;
    public final Map<String, String> params;
    public final List<FileUpload> files;

    public HttpRequest(HttpMethod method, String url, Map<String, String> headers, byte[] body, Map<String, String> params) {
        this(method, url, headers, body, params, null);
    }

    public HttpRequest(HttpMethod method, String url, Map<String, String> headers, byte[] body, Map<String, String> params,
                       List<FileUpload> files) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.params = params;
        this.files = files;
    }
}
