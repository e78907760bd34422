/*
 * Sets ImageUploader's mApiAuth field by calling the provider's get on each injection. The create
 * factory and the static injectMApiAuth helper give two ways to apply it.
 */
package com.garlalio.android.expensoor;

import com.telbelia.sdk.java.ApiAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageUploader_MembersInjector
    implements MembersInjector<ImageUploader> {
  private final Provider<ApiAuth> mApiAuthProvider;

  public ImageUploader_MembersInjector(Provider<ApiAuth> mApiAuthProvider) {
    assert mApiAuthProvider != null;
    this.mApiAuthProvider = mApiAuthProvider;
  }

  public static MembersInjector<ImageUploader> create(Provider<ApiAuth> mApiAuthProvider) {
      return new ImageUploader_MembersInjector(mApiAuthProvider);
  }

  @Override
  public void injectMembers(ImageUploader instance) {
    // A null target is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mApiAuth = mApiAuthProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does no null check on the instance.
   */
  public static void injectMApiAuth(ImageUploader instance, Provider<ApiAuth> mApiAuthProvider) {
    instance.mApiAuth = mApiAuthProvider.get();
  }
}
