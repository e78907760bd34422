/*
 * Base for filter sources that starts nameFilter as an empty string instead of null.
 */
package app.filter;

public abstract class BaseFilterSource extends FilterSource {

    public BaseFilterSource() {
        this.nameFilter = "";
    }

}
