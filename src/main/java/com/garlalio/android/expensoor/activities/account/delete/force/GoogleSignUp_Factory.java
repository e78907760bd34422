/*
 * Builds GoogleSignUp objects for Dagger. The three providers are stored once, and each get() call
 * pulls a fresh activity, callback and request code from them and hands them to the GoogleSignUp
 * constructor.
 */
package com.garlalio.android.expensoor.activities.account.delete.force;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleSignUp_Factory implements Factory<GoogleSignUp> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<LoginInterface.Callback> callbackProvider;

  private final Provider<Integer> intentRequestCodeProvider;

  public GoogleSignUp_Factory(Provider<FragmentActivity> activityProvider,
      Provider<LoginInterface.Callback> callbackProvider,
      Provider<Integer> intentRequestCodeProvider) {
    this.activityProvider = activityProvider;
    this.callbackProvider = callbackProvider;
    this.intentRequestCodeProvider = intentRequestCodeProvider;
  }

  @Override
  public GoogleSignUp get() {
    // The Integer from intentRequestCodeProvider is auto-unboxed into the int parameter of
    // newInstance, so a null value there throws NullPointerException.
    return newInstance(activityProvider.get(), callbackProvider.get(), intentRequestCodeProvider.get());
  }

  public static GoogleSignUp_Factory create(Provider<FragmentActivity> activityProvider,
      Provider<LoginInterface.Callback> callbackProvider,
      Provider<Integer> intentRequestCodeProvider) {
    return new GoogleSignUp_Factory(activityProvider, callbackProvider, intentRequestCodeProvider);
  }

  /**
   * Static, so callers that already hold the three values can build a GoogleSignUp without any
   * providers.
   */
  public static GoogleSignUp newInstance(FragmentActivity activity, LoginInterface.Callback callback,
      int intentRequestCode) {
    return new GoogleSignUp(activity, callback, intentRequestCode);
  }

}
