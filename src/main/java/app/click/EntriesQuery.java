/*
 * Carries the fields of an entries query as public values that are read and set directly from
 * outside. Serializable lets it travel between screens, and clone gives callers a separate object
 * to change while the referenced lists and strings stay shared.
 */
package app.click;

import app.timespan.TimeSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ui.RecordType;

/** The parameters of an entries query (EntriesFilter.toQuery builds one); passed between screens as an extra. */
public final class EntriesQuery implements Serializable, Cloneable {

    private static final long serialVersionUID = -4187340315576895132L;

    public String code;

    public String name;

    public ArrayList tags;

    public String symbol;

    public String pattern;

    public RecordType rateInfo;

    public String note;

    public boolean hidden = false;

    public boolean isDefault = false;

    /**
     * precision and position start at 1 and hidden and isDefault at false; every other field
     * starts null.
     */
    public int precision = 1;

    public int position = 1;

    public List entries;

    public TimeSpan category;

    public List history;

    public List rates;

    // Shallow copy; the category is not carried over.
    @Override
    public final EntriesQuery clone() {
        try {
            // Called only for its Cloneable check. The copy is built field by field below, so any
            // new field must be copied there too or it is lost.
            super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("Could not clone object.");
        }
        EntriesQuery copy = new EntriesQuery();
        copy.hidden = this.hidden;
        copy.entries = this.entries;
        copy.history = this.history;
        copy.precision = this.precision;
        copy.rates = this.rates;
        copy.position = this.position;
        copy.code = this.code;
        copy.name = this.name;
        copy.isDefault = this.isDefault;
        copy.tags = this.tags;
        copy.symbol = this.symbol;
        copy.pattern = this.pattern;
        copy.note = this.note;
        copy.rateInfo = this.rateInfo;
        return copy;
    }
}
