/*
 * Dagger factory that builds a new AppPrefs from whatever Application its provider yields, once
 * per get call.
 */
package fenrano.vpiitsolution;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPrefs_Factory implements Factory<AppPrefs> {
  private final Provider<Application> contextProvider;

  public AppPrefs_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPrefs get() {
    // The provider is queried on every call, so no result is cached here.
    return newInstance(contextProvider.get());
  }

  public static AppPrefs_Factory create(Provider<Application> contextProvider) {
    return new AppPrefs_Factory(contextProvider);
  }

  public static AppPrefs newInstance(Application context) {
    return new AppPrefs(context);
  }
}
