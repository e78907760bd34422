/*
 * Callback a paginated adapter invokes when binding reaches its prefetch point near the list's
 * end.
 */
package adapter.delegates;

public interface PageEndListener {
    void onPageEndReached(int firstItemIndex);
}
