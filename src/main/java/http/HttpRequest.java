package http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import network.FileUpload;

/**
 * One request for the API client. Method 1 is GET, 2 POST, 3 PUT and 4 DELETE. The params go into
 * the query of a GET or DELETE, into the parts of a multipart upload, or form-encoded into an empty
 * POST or PUT body.
 */
public final class HttpRequest {
    public final int method;
    public final String url;
    public final Map<String, String> headers;
    public final byte[] body;
    public final Map<String, String> formFields;
    public final List<FileUpload> images;

    public HttpRequest(int method, String url, Map headers, byte[] body, Map params, List files) {
        this.method = method;
        this.headers = headers;
        this.images = files;
        boolean hasParams = params != null && !params.isEmpty();
        if (hasParams && files != null && !files.isEmpty()) {
            this.formFields = params;
            this.url = url;
            this.body = body != null ? body : new byte[0];
        } else if (hasParams && (method == 2 || method == 3) && (body == null || body.length == 0)) {
            this.formFields = null;
            this.url = url;
            this.body = encode(params).getBytes();
        } else {
            this.formFields = null;
            this.url = hasParams ? url + (url.contains("?") ? "&" : "?") + encode(params) : url;
            this.body = body != null ? body : new byte[0];
        }
    }

    /**
     * Example: {a=1, b="x y"} gives "a=1&b=x+y"; null values are left out.
     */
    public static String encode(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return sb.toString();
    }
}
