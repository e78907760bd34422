/*
 * Uploads one image by building a multipart POST to the images URL and parsing any answer body
 * into an Image. The request goes through the inherited httpClient, whose contract is to throw on
 * a status outside 200..299, so the code after the call only handles successful answers.
 */
package com.telbelia.sdk.java.endpoint;

import com.telbelia.api.rest.model.Image;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.http.HttpRequest;
import com.telbelia.sdk.java.http.HttpResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import codec.MediaType;
import network.FileUpload;

/**
 * Image uploads, sent as a multipart form with the file in the "image" part.
 */
public class ImagesEndpoint extends Endpoint<Image> {
    public ImagesEndpoint(ApiAuth auth) {
        super(Image.class, auth);
    }

    @Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(IMAGES);
    }

    /**
     * The server answers 201 with the new image's address in Location and no body, so the item
     * is null then.
     */
    public ApiResponse<Image> create(byte[] data, String fileName, MediaType mediaType) throws TelbeliaApiException, IOException {
        Map<String, String> headers = getCommonRequestHeaders(true);
        // Dropped so that a content type from the common headers is not copied onto the request;
        // the multipart body built from the file list carries its own type.
        headers.remove("Content-Type");
        FileUpload file = new FileUpload();
        file.data = data;
        file.fileName = fileName;
        file.mediaType = mediaType;
        HttpResponse response = httpClient.makeRequest(new HttpRequest(HttpRequest.HttpMethod.POST, getEndpointUrl(),
                headers, null, null, Collections.singletonList(file)));
        Image item = null;
        // Parsed only when there is text, so a 201 without a body leaves item null instead of
        // failing.
        if (response.getBody() != null && !response.getBody().isEmpty()) {
            item = parser.parseSingle(com.google.gson.JsonParser.parseString(response.getBody()), Image.class);
        }
        // The JSON slot is null here even when a body was parsed; callers read the new image's
        // address from the headers.
        return new ApiResponse<>(response.getStatus(), response.getHeaders(), item, null);
    }
}
