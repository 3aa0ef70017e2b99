/*
 * Dagger factory producing a BitmapFileStore; get asks the Application provider and passes the
 * result to newInstance, so each call yields a separate store.
 */
package fenrano.vpiitsolution;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BitmapFileStore_Factory implements Factory<BitmapFileStore> {
  private final Provider<Application> applicationProvider;

  public BitmapFileStore_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BitmapFileStore get() {
    return newInstance(applicationProvider.get());
  }

  public static BitmapFileStore_Factory create(Provider<Application> applicationProvider) {
    return new BitmapFileStore_Factory(applicationProvider);
  }

  /**
   * Builds a store directly, without going through a provider.
   */
  public static BitmapFileStore newInstance(Application application) {
    return new BitmapFileStore(application);
  }
}
