/*
 * Sends HttpRequest objects through one shared OkHttp client and turns each answer into an
 * HttpResponse. makeRequest calls send once and, only for a 401 to a request that carried an
 * Authorization header, renews the token through ApiAuth and calls send again. It then throws
 * TelbeliaApiException for any status outside 200..299. send copies the headers, decides how
 * params, files and body become the request, and reads the whole body before the response is
 * closed.
 */
package com.telbelia.sdk.java.http;

import com.telbelia.sdk.java.ApiAuth;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import network.FileUpload;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The SDK's HTTP client on OkHttp. With an ApiAuth, a 401 answer to a request that carried a
 * bearer token renews the token once and sends the request again.
 */
public class TelbeliaHttpClient implements HttpClient {
    /**
     * Shared by all instances. Redirects are not followed, so a 3xx comes back as is and
     * makeRequest throws it as an error; connects give up after 30 seconds, reads and writes after
     * 90.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS)
            .build();

    private final ApiAuth apiAuth;

    /**
     * Without an ApiAuth, a 401 is never retried.
     */
    public TelbeliaHttpClient() {
        this(null);
    }

    public TelbeliaHttpClient(ApiAuth apiAuth) {
        this.apiAuth = apiAuth;
    }

    @Override
    public HttpResponse makeRequest(HttpRequest request) throws TelbeliaApiException, IOException {
        HttpResponse response = send(request, null);
        // The retry needs a token to renew and a request that sent one. The key match is exact, so
        // a header named "authorization" is not retried. It happens at most once: a second 401
        // falls through to the throw below.
        if (response.getStatus() == 401 && apiAuth != null && apiAuth.getToken() != null
                && request.headers != null && request.headers.containsKey("Authorization")) {
            // Errors from the renewal propagate as they are, and the first 401 answer is then
            // lost.
            apiAuth.refreshToken();
            // The new bearer replaces the old Authorization header copied from the request.
            response = send(request, "Bearer " + apiAuth.getToken().getAccess_token());
        }
        // For example, 204 returns, while 304, a 401 after the retry, or 500 throw with the answer
        // attached.
        if (response.getStatus() < 200 || response.getStatus() > 299) {
            throw new TelbeliaApiException(response);
        }
        return response;
    }

    private HttpResponse send(HttpRequest request, String authorization) throws IOException {
        Request.Builder builder = new Request.Builder();
        String contentType = null;
        // Content-Type is matched without regard to case and the last match wins; it chooses the
        // body type below.
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
                if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                    contentType = header.getValue();
                }
            }
        }
        // header() replaces any earlier value of that name, so this wins over the request's own
        // Authorization header.
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        boolean hasParams = request.params != null && !request.params.isEmpty();
        // A GET carries only query parameters; body and files are ignored. HttpUrl.get throws
        // IllegalArgumentException for a URL that is not well-formed http or https.
        if (request.method == HttpRequest.HttpMethod.GET) {
            HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
            if (hasParams) {
                for (Map.Entry<String, String> param : request.params.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            builder.url(url.build()).get();
        } else {
            RequestBody body;
            // Files take precedence: params become text parts ahead of all the files, and each
            // file is sent under the part name "image". MediaType.get throws on a malformed type
            // string.
            if (request.files != null && !request.files.isEmpty()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (hasParams) {
                    for (Map.Entry<String, String> param : request.params.entrySet()) {
                        multipart.addFormDataPart(param.getKey(), param.getValue());
                    }
                }
                for (FileUpload file : request.files) {
                    multipart.addFormDataPart("image", file.fileName,
                            RequestBody.create(file.data, MediaType.get(file.mediaType.toString())));
                }
                body = multipart.build();
            } else if (hasParams) {
                body = RequestBody.create(http.HttpRequest.encode(request.params),
                        MediaType.get(contentType != null ? contentType : "application/x-www-form-urlencoded"));
            } else {
                // An empty array instead of null, because OkHttp rejects a POST or PUT without a
                // body.
                body = RequestBody.create(request.body != null ? request.body : new byte[0],
                        MediaType.get(contentType != null ? contentType : "application/json"));
            }
            builder.url(request.url).method(request.method.name(), body);
        }
        // try-with-resources closes the response, so the body is read fully into a string before
        // that happens. toMultimap returns the headers with their names in lowercase.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            return new HttpResponse(response.code(), response.message(), response.headers().toMultimap(),
                    body != null ? body.string() : "");
        }
    }
}
