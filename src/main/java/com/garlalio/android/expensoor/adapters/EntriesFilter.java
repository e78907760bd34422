/*
 * Holds the filter settings of an entry list and turns them into an EntriesQuery. The setters copy
 * the given lists, and clone copies them again, so a filter and its clone never share a list;
 * getAccounts returns the stored list itself. toQuery resolves the include and exclude flags:
 * accounts become a concrete list, while categories and tags keep their list and pass their flag
 * on as a number.
 */
package com.garlalio.android.expensoor.adapters;

import com.garlalio.android.expensoor.model.EntryModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.click.EntriesQuery;
import ui.RecordType;

/** Which entries a list shows: period, accounts, categories, tags, type and search; toQuery gives the query params. */
public class EntriesFilter implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public enum IncludedFlag {
        INCLUDED, EXCLUDED
    }

    private String from;
    private String to;
    /**
     * The lists are held as ArrayList, which is Serializable, so the whole filter can be
     * serialized.
     */
    private ArrayList<String> accounts;
    /**
     * When the accounts list is null, toQuery sends null entries whatever this flag is.
     */
    private IncludedFlag accountsFlag = IncludedFlag.INCLUDED;
    private ArrayList<String> categories;
    private IncludedFlag categoriesFlag = IncludedFlag.INCLUDED;
    private ArrayList<String> tags;
    private IncludedFlag tagsFlag = IncludedFlag.INCLUDED;
    private EntryModel.Type type;
    private boolean expenses;
    private boolean removeTransactionPair;
    private String searchQuery;

    public void setPeriod(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setAccounts(List<String> accounts, IncludedFlag flag) {
        this.accounts = accounts == null ? null : new ArrayList<>(accounts);
        this.accountsFlag = flag;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public IncludedFlag getAccountsFlag() {
        return accountsFlag;
    }

    public void setCategories(List<String> categories, IncludedFlag flag) {
        this.categories = categories == null ? null : new ArrayList<>(categories);
        this.categoriesFlag = flag;
    }

    public void setTags(List<String> tags, IncludedFlag flag) {
        this.tags = tags == null ? null : new ArrayList<>(tags);
        this.tagsFlag = flag;
    }

    public void setType(EntryModel.Type type) {
        this.type = type;
    }

    public EntryModel.Type getType() {
        return type;
    }

    public boolean isExpenses() {
        return expenses;
    }

    public void setExpenses(boolean expenses) {
        this.expenses = expenses;
    }

    public boolean isRemoveTransactionPair() {
        return removeTransactionPair;
    }

    public void setRemoveTransactionPair(boolean removeTransactionPair) {
        this.removeTransactionPair = removeTransactionPair;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /** The query params of the entries queries; excluded accounts are all accounts but those given. */
    public EntriesQuery toQuery(List<String> allAccounts) {
        EntriesQuery query = new EntriesQuery();
        query.code = from;
        query.name = to;
        query.hidden = expenses;
        query.isDefault = removeTransactionPair;
        query.note = searchQuery;
        // A null type gives a null rateInfo; any other type's value is looked up in RecordType.
        query.rateInfo = type == null ? null : RecordType.fromValue(type.value);
        // Exclusion is turned into inclusion here: with allAccounts [a, b, c] and accounts [b]
        // marked EXCLUDED, entries becomes [a, c]. allAccounts is copied first, so removeAll
        // leaves the caller's list unchanged.
        if (accounts != null && accountsFlag == IncludedFlag.EXCLUDED && allAccounts != null) {
            ArrayList<String> included = new ArrayList<>(allAccounts);
            included.removeAll(accounts);
            query.entries = included;
        } else {
            query.entries = accounts;
        }
        query.history = categories;
        // Unlike accounts, categories are sent as they are, with precision 2 for EXCLUDED and 1
        // for INCLUDED; tags below use position in the same way.
        query.precision = categoriesFlag == IncludedFlag.EXCLUDED ? 2 : 1;
        query.rates = tags;
        query.position = tagsFlag == IncludedFlag.EXCLUDED ? 2 : 1;
        return query;
    }

    @Override
    public EntriesFilter clone() {
        try {
            // super.clone copies fields shallowly, so the three lists are copied next to keep the
            // clone's lists separate from this filter's.
            EntriesFilter copy = (EntriesFilter) super.clone();
            copy.accounts = accounts == null ? null : new ArrayList<>(accounts);
            copy.categories = categories == null ? null : new ArrayList<>(categories);
            copy.tags = tags == null ? null : new ArrayList<>(tags);
            return copy;
        } catch (CloneNotSupportedException e) {
            // This is unreachable in practice: the class implements Cloneable, and Object.clone
            // throws only for classes that do not.
            throw new RuntimeException("Could not clone object.");
        }
    }
}
