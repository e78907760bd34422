package com.garlalio.android.expensoor.view.fragment.adapter;

/**
 * Model used to store parent data in the DataList.
 */
public class DataListParentGroup {

    /**
     * Title that will be shown in the group.
     */
    public String title = "";

    /**
     * Amount string.
     */
    public String amountString = "";

    /**
     * Parent ID.
     */
    public String id = "0";

    /**
     * Constructor
     * @param title Header title.
     * @param amountString Amount String.
     * @param id ID.
     */
    public DataListParentGroup(String title, String amountString, String id) {
        this.title = title;
        this.amountString = amountString;
        this.id = id;
    }

    /**
     * Get amount string.
     * @return Amount string.
     */
    public String getAmountString() {
        return amountString;
    }

    /**
     * Get title.
     * @return Title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get ID.
     * @return Id.
     */
    public String getID() {
        return this.id;
    }

}
