package com.garlalio.android.expensoor;

/** Ids of the bindable properties; 0 stands for every property of an object. */
public class BR {
    public static final int _all = 0;
}
