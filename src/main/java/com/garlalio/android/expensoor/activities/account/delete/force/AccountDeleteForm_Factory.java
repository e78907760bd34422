/*
 * Dagger factory that builds a new AccountDeleteForm on every get, while create always returns one
 * shared factory object.
 */
package com.garlalio.android.expensoor.activities.account.delete.force;

import dagger.internal.Factory;

public final class AccountDeleteForm_Factory implements Factory<AccountDeleteForm> {
  @Override
  public AccountDeleteForm get() {
    return newInstance();
  }

  public static AccountDeleteForm_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountDeleteForm newInstance() {
    return new AccountDeleteForm();
  }

  /**
   * Holder idiom: INSTANCE is built lazily on the first create call, and class initialization
   * makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final AccountDeleteForm_Factory INSTANCE = new AccountDeleteForm_Factory();
  }
}
