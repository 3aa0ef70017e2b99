/*
 * Dagger component that a Builder assembles from an Application; build then creates a fresh
 * WebModule and passes both to the private constructor. Each accessor call constructs a new
 * AppPrefs or BitmapFileStore over the stored Application, and the service call goes through the
 * module's provides method.
 */
package fenrano.vpiitsolution;

import android.app.Application;

import dagger.internal.Preconditions;

import fenrano.vpiitsolution.net.GreetingsService;

public final class DaggerGreetingsComponent implements GreetingsComponent {
  private final Application application;

  private final WebModule webModule;

  private DaggerGreetingsComponent(WebModule webModuleParam, Application applicationParam) {
    this.application = applicationParam;
    this.webModule = webModuleParam;
  }

  public static GreetingsComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public AppPrefs preferences() {
    return new AppPrefs(application);
  }

  @Override
  public BitmapFileStore bitmapStore() {
    return new BitmapFileStore(application);
  }

  @Override
  public GreetingsService greetingsService() {
    return WebModule_ProvidesGreetingsServiceFactory.providesGreetingsService(webModule);
  }

  private static final class Builder implements GreetingsComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application fails here, at the setter.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public GreetingsComponent build() {
      // Throws if application was never set, so application must be called before build.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerGreetingsComponent(new WebModule(), application);
    }
  }
}
