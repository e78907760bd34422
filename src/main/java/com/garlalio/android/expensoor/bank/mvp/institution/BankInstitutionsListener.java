/*
 * Lets institution screens ask their host to show or hide menu items.
 */
package com.garlalio.android.expensoor.bank.mvp.institution;

public interface BankInstitutionsListener {

    void showMenuItems(boolean show);
}
