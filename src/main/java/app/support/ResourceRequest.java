/*
 * General REST client keyed by an int resourceType, which picks both the model class Gson parses
 * and the endpoint path. fetchAll and fetchResourceList send a request and decode a JSON list; the
 * exception is type 0, which reads a currency map and flattens it into a list. The remaining
 * methods build specific URLs and pass them to inherited helpers (postWithBody, sendRequest,
 * request, putItem), or to the ActionHandler store directly. A type-8 request, for example, parses
 * Entry objects from /entries.
 */
package app.support;

import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.Entry;
import com.telbelia.api.rest.model.EntryManage;
import com.telbelia.api.rest.model.Export;
import com.telbelia.api.rest.model.Image;
import com.telbelia.api.rest.model.Location;
import com.telbelia.api.rest.model.Report;
import com.telbelia.api.rest.model.Review;
import com.telbelia.sdk.java.model.CurrencyElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.auth.BodyResponse;
import app.auth.LinkHeaderResponse;
import app.auth.OAuthManager;
import codec.ByteStore;
import codec.ByteStoreHolder;
import app.json.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import codec.MediaType;
import app.dispatch.StringUtils;
import http.HttpRequest;
import network.FileUpload;
import http.HttpResult;
import app.sync.SyncAction;
import network.NetworkUtils;

public final class ResourceRequest extends BaseListRequest
{
    public final int resourceType;
    
    public ResourceRequest(final OAuthManager oAuthManager, final int resourceType) {
        // Only the types listed get a dedicated model class. Every other value, including 0, 1, 2,
        // 4, 5, 7, 12 to 15 and 17 to 19, falls back to BankConnection. Type 0 never uses that
        // class, because fetchAll decodes currencies separately.
        super(switch (resourceType) {
            case 3 -> BankInstitution.class;
            case 6 -> Review.class;
            case 8 -> Entry.class;
            case 9 -> Export.class;
            case 10 -> Image.class;
            case 11 -> Location.class;
            case 16 -> Report.class;
            default -> BankConnection.class;
        }, oAuthManager);
        this.resourceType = resourceType;
    }
    
    /**
     * Lets a caller set the model class directly, outside the mapping above; resourceType still
     * selects the endpoint and the type-0 branch.
     */
    public ResourceRequest(final Class clazz, final OAuthManager oAuthManager, final int resourceType) {
        super(clazz, oAuthManager);
        this.resourceType = resourceType;
    }
    
    @Override
    public LinkHeaderResponse fetchAll(final Map map, final boolean b) throws IOException {
        switch (this.resourceType) {
            default: {
                // Every type except 0 takes the inherited path: request getEndpoint and parse a
                // list of the model class.
                return super.fetchAll(map, b);
            }
            case 0: {
                // Currencies come back as a map keyed by currency code
                final ArrayList<CurrencyElement> list = new ArrayList<CurrencyElement>();
                // The URL is the same path getEndpoint returns for type 0, and map is sent as the
                // query.
                final HttpResult execute = ((ActionHandler)this.store).execute(new HttpRequest(1, NetworkUtils.buildUrl("/currencies"), this.buildHeaders(true), null, map, null));
                final JsonSerializer jsonSerializer = (JsonSerializer)this.queue;
                final String body = execute.getBody();
                final TypeToken<Map<String, CurrencyElement>> typeToken = new CurrencyMapTypeToken();
                // The body is a JSON object rather than an array, so it is read as a map. Each key
                // is copied into its element's code: {"EUR":{...},"USD":{...}} gives two elements
                // with codes EUR and USD, in the order the parsed map yields them.
                for (final Map.Entry entry : (Set<Map.Entry>)((Map)jsonSerializer.gson.fromJson(body, typeToken.getType())).entrySet()) {
                    final CurrencyElement currencyElement = (CurrencyElement)entry.getValue();
                    currencyElement.setCode(entry.getKey().toString());
                    list.add(currencyElement);
                }
                // The last argument is null here, whereas super.fetchAll passes this.
                return new LinkHeaderResponse(execute.getStatusCode(), execute.getHeaders(), list, null);
            }
        }
    }

    public BodyResponse getResourceTheme(final String s, final String theme) throws IOException {
        // Posts an empty body to the resource path plus the theme template with {id} set to s. The
        // theme value is then appended after ?theme= exactly as passed.
        return this.postWithBody("", NetworkUtils.buildUrl(SyncAction.RESOURCE_PATH) + SyncAction.RESOURCE_THEME_TEMPLATE_PATH.replace("{id}", s) + "?theme=" + theme);
    }

    public BodyResponse uploadFile(final byte[] data, final String fileName, final MediaType mediaType) throws IOException {
        final ArrayList list = new ArrayList();
        final FileUpload upload = new FileUpload();
        upload.data = data;
        upload.fileName = fileName;
        upload.mediaType = mediaType;
        list.add(upload);
        final HashMap headers = this.buildHeaders(true);
        // Multipart body sets its own content type
        headers.remove("Content-Type");
        // The upload list goes in as the last HttpRequest argument, with no query map, in place of
        // the form or JSON bodies used elsewhere.
        final HttpResult execute = ((ActionHandler)this.store).execute(new HttpRequest(2, NetworkUtils.buildUrl(SyncAction.UPLOAD_PATH), headers, null, null, list));
        // Only the status code and headers are returned; the response body is not read.
        return new BodyResponse(execute.getStatusCode(), execute.getHeaders(), null, null);
    }

    public BodyResponse sendReport(final String s) throws IOException {
        // The URL is the reports path, a slash, the id and /send; an id of r1 gives the reports
        // path followed by /r1/send.
        return this.postWithBody("", NetworkUtils.buildUrl(SyncAction.REPORTS_PATH) + "/" + s + "/send");
    }

    public BodyResponse sendById(final String s) throws IOException {
        // Sends exactly the same request as sendReport.
        return sendReport(s);
    }

    public BodyResponse postForm(final String s, final HashMap params) throws IOException {
        final HashMap headers = this.buildHeaders(true);
        // Sends a form-encoded body to the user path plus USER_FORM_TEMPLATE_PATH, with {id} set
        // to s.
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        return this.sendRequest("", NetworkUtils.buildUrl(SyncAction.USER_PATH) + SyncAction.USER_FORM_TEMPLATE_PATH.replace("{id}", s), params, headers);
    }

    public BodyResponse requestToken(final HashMap params, final String key, final String secret) throws IOException {
        final HashMap headers = this.buildHeaders(true);
        // Joins key and secret with a colon, so key a and secret b give "a:b".
        final String credentials = StringUtils.concat(key, ":", secret);
        final ByteStore byteStore = ByteStoreHolder.INSTANCE;
        // The bytes, from getBytes in the platform default charset, are written to the shared
        // ByteStoreHolder.INSTANCE under "akey". The header then reads that store's value field,
        // so the write must come first.
        byteStore.putByteArray("akey", credentials.getBytes());
        headers.put("Authorization", "Basic " + byteStore.value);
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // Form params go to /oauth2/token, the same path getEndpoint returns for type 13.
        return this.sendRequest("", NetworkUtils.buildUrl("/oauth2/token"), params, headers);
    }

    public BodyResponse manageEntries(final EntryManage manage) throws IOException {
        // The EntryManage object is the body posted to the entries path plus MANAGE_PATH.
        return this.postWithBody(manage, NetworkUtils.buildUrl(SyncAction.ENTRIES_PATH) + SyncAction.MANAGE_PATH);
    }

    public LinkHeaderResponse fetchResourceList(final HashMap map, final boolean b) throws IOException {
        // Same flow as BaseListRequest.fetchAll, but against RESOURCE_PATH plus RESOURCE_LIST_PATH
        // instead of getEndpoint, and it still parses a list of the model class.
        final String url = NetworkUtils.buildUrl(SyncAction.RESOURCE_PATH) + SyncAction.RESOURCE_LIST_PATH;
        final HttpResult execute = ((ActionHandler)this.store).execute(new HttpRequest(1, url, this.buildHeaders(b), null, map, null));
        final JsonSerializer jsonSerializer = (JsonSerializer)this.queue;
        final String body = execute.getBody();
        final Class clazz = (Class)this.params;
        final List list = (List)jsonSerializer.gson.fromJson(body, TypeToken.getParameterized(List.class, clazz).getType());
        return new LinkHeaderResponse(execute.getStatusCode(), execute.getHeaders(), list, this);
    }

    public BodyResponse requestLookup(final String s) throws IOException {
        // The {id} placeholder is appended after the base URL and then replaced with s. replace
        // works on the whole string, so any {id} already inside LOOKUP_PATH is filled as well.
        return this.request((NetworkUtils.buildUrl(SyncAction.LOOKUP_PATH) + "/{id}").replace("{id}", s));
    }

    public BodyResponse requestDetail(final String s) throws IOException {
        // Same pattern as requestLookup, on DETAIL_PATH.
        return this.request((NetworkUtils.buildUrl(SyncAction.DETAIL_PATH) + "/{id}").replace("{id}", s));
    }

    public BodyResponse updateExport(final Export export) throws IOException {
        // The id in the URL comes from the export itself, and putItem receives the whole object as
        // the body.
        return this.putItem(export, NetworkUtils.buildUrl(SyncAction.EXPORTS_PATH) + "/" + export.getId());
    }

    public BodyResponse updateReport(final Report report) throws IOException {
        return this.putItem(report, NetworkUtils.buildUrl(SyncAction.REPORTS_PATH) + "/" + report.getId());
    }
    
    @Override
    public final String getEndpoint() {
        // Codes 0 to 19 each map to a fixed path; any other value, negatives included, resolves to
        // /tags. For example, 16 gives /reports and 4 gives /budgets, and 3, 6, 8, 9, 10, 11 and
        // 16 line up with the classes chosen in the constructor.
        switch (this.resourceType) {
            case 19: {
                return NetworkUtils.buildUrl("/me/steps");
            }
            case 18: {
                return NetworkUtils.buildUrl("/me/steps/skip");
            }
            case 17: {
                return NetworkUtils.buildUrl("/me/settings");
            }
            case 15: {
                return NetworkUtils.buildUrl("/rates");
            }
            case 14: {
                return NetworkUtils.buildUrl("/me/payments");
            }
            case 13: {
                return NetworkUtils.buildUrl("/oauth2/token");
            }
            case 12: {
                return NetworkUtils.buildUrl("/me/notifications");
            }
            case 11: {
                return NetworkUtils.buildUrl("/entries/locations");
            }
            case 10: {
                return NetworkUtils.buildUrl("/images");
            }
            case 9: {
                return NetworkUtils.buildUrl("/exports");
            }
            case 8: {
                return NetworkUtils.buildUrl("/entries");
            }
            case 7: {
                return NetworkUtils.buildUrl("/entries/split");
            }
            case 6: {
                return NetworkUtils.buildUrl("/entries/review");
            }
            case 5: {
                return NetworkUtils.buildUrl("/categories");
            }
            case 4: {
                return NetworkUtils.buildUrl("/budgets");
            }
            case 3: {
                return NetworkUtils.buildUrl("/bank/institutions");
            }
            case 2: {
                return NetworkUtils.buildUrl("/bank/countries");
            }
            case 1: {
                return NetworkUtils.buildUrl("/bank/connections");
            }
            case 16: {
                return NetworkUtils.buildUrl("/reports");
            }
            case 0: {
                return NetworkUtils.buildUrl("/currencies");
            }
            default: {
                return NetworkUtils.buildUrl("/tags");
            }
        }
    }
}
