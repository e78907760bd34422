/*
 * Declares a no-argument update callback, the type of the pager fragment's callback field.
 */
package app.accountsdrawer;

public interface DrawerCallback
{
    void onUpdate();
}
