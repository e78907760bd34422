package androidx.appcompat.widget;

/** Reaches SearchView's package-private suggestion selection from the app's listeners. */
public final class SearchViewAccess {
    private SearchViewAccess() {
    }

    public static boolean onItemSelected(SearchView view, int position) {
        return view.onItemSelected(position);
    }
}
