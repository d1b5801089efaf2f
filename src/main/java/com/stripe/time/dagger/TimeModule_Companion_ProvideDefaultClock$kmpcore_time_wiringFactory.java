/*
 * Supplies the DefaultClock for Dagger by calling the TimeModule companion's provider and
 * rejecting a null result. Every create() call shares one factory instance.
 */
package com.stripe.time.dagger;

import com.stripe.time.DefaultClock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory implements Factory<DefaultClock> {
  @Override
  public DefaultClock get() {
    return provideDefaultClock$kmpcore_time_wiring();
  }

  public static TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory create(
      ) {
    // The holder class builds the factory on first access, so every caller gets the same object.
    return InstanceHolder.INSTANCE;
  }

  public static DefaultClock provideDefaultClock$kmpcore_time_wiring(
      ) {
    // Throws if the module method returns null instead of passing it on.
    return Preconditions.checkNotNullFromProvides(TimeModule.Companion.provideDefaultClock$kmpcore_time_wiring());
  }

  private abstract static class InstanceHolder {
    static final TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory INSTANCE = new TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory();
  }
}
