package paging;

/**
 * The next-page URL of a list response (Link header, rel="next"), or null on the last page.
 */
public final class PageLinks {
    public String next;
}
