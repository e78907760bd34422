/*
 * Supplies GetSupportedCountry instances for dependency injection. Each get call builds a new
 * instance, while create always returns the one shared factory.
 */
package com.garlalio.android.expensoor.domain.usecase;

import dagger.internal.Factory;

public final class GetSupportedCountry_Factory implements Factory<GetSupportedCountry> {
  @Override
  public GetSupportedCountry get() {
    return newInstance();
  }

  public static GetSupportedCountry_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetSupportedCountry newInstance() {
    return new GetSupportedCountry();
  }

  /**
   * The holder class delays building the shared factory until create first touches it, relying on
   * the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final GetSupportedCountry_Factory INSTANCE = new GetSupportedCountry_Factory();
  }
}
