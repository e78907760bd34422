/*
 * Builds a list response that keeps the returned items and the list request that produced them,
 * and reads paging from the "link" entry of the headers map. Only the first value of that entry is
 * parsed, and each comma-separated part is expected in the form "<url>; rel=\"name\"".
 */
package app.auth;

import app.support.BaseListRequest;

import java.util.List;
import java.util.Map;

import paging.PageLinks;

import responses.BaseResponse;

public final class LinkHeaderResponse extends BaseResponse {

    public final List items;
    public final PageLinks links;
    public final BaseListRequest request;

    public LinkHeaderResponse(int statusCode, Map data, List model, BaseListRequest request) {
        super(data, model, statusCode);
        this.request = request;
        this.items = model;

        // parse link header
        this.links = new PageLinks();
        // The header value is cast unchecked to a list of strings. When the "link" key is absent,
        // no field of links is set here.
        List<String> links = (List<String>) data.get("link");
        if (links != null) {
            String linksStr = links.get(0);
            String[] linkTokens = linksStr.split(",");
            for (String linkToken : linkTokens) {
                String[] pageLinkPieces = linkToken.split(";");

                String url = pageLinkPieces[0].trim();
                // Drops the first and last characters, which are the angle brackets, so "<u>"
                // becomes "u".
                url = url.substring(1, url.length() - 1);

                // Takes the text after "=" and then strips its quotes, so rel="next" gives next.
                String relKey = pageLinkPieces[1].trim().split("=")[1];
                String relValue = relKey.substring(1, relKey.length() - 1);

                // Only rel "next" is stored. Any other rel leaves links unchanged.
                if (!"first".equals(relValue) && !"last".equals(relValue)) {
                    if ("next".equals(relValue)) {
                        this.links.next = url;
                    } else {
                        "previous".equals(relValue);
                    }
                }
            }
        }
    }

}
