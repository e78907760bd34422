/*
 * Caches a lazily loaded list of id strings and the entities built from them. getResult calls the
 * subclass's loadValues once and keeps the list in cachedResult. getSources then turns each id
 * into an entity through createSource and keeps those in sourceList.
 */
package app.query;

import java.util.ArrayList;
import java.util.List;

import ui.BaseEntity;

public abstract class BaseSource {

    public Object   sourceList;
    /**
     * Holds either a String from setValue or a List; getResult and getCachedString cast it, so
     * reading it as the other kind throws ClassCastException.
     */
    public Object   cachedResult;
    public BaseEntity provider;

    public BaseSource(BaseEntity param) {
        this.provider = param;
    }

    public String getCachedString() {
        if ((String) this.cachedResult == null) {
            this.cachedResult = null;
        }
        return (String) this.cachedResult;
    }

    public List getResult() {
        if ((List) this.cachedResult == null) {
            this.cachedResult = loadValues();
        }
        return (List) this.cachedResult;
    }

    public List getSources() {
        if ((List) this.sourceList == null) {
            List<String> ids = getResult();
            this.sourceList = new ArrayList<BaseEntity>();
            for (String localId: ids) {
                List<BaseEntity> sources = (List<BaseEntity>) this.sourceList;
                sources.add(createSource(localId));
            }
        }
        return (List) this.sourceList;
    }

    public void setValue(String value) {
        this.cachedResult = value;
        this.provider = null;
    }

    /**
     * Replacing the ids also clears the built entities, so getSources rebuilds them from the new
     * list.
     */
    public void setValues(List values) {
        this.cachedResult = values;
        this.sourceList = null;
    }

    /** Drops the cached ids and entities; the next getResult loads them again. */
    public void reset() {
        setValues(null);
    }

    public abstract BaseEntity createSource(String str);

    public abstract List loadValues();

    public BaseSource() {}
}
