/*
 * Dagger factory that obtains a GreetingsService from a WebModule on each get call and rejects a
 * null result.
 */
package fenrano.vpiitsolution;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fenrano.vpiitsolution.net.GreetingsService;

public final class WebModule_ProvidesGreetingsServiceFactory
    implements Factory<GreetingsService> {
  private final WebModule module;

  public WebModule_ProvidesGreetingsServiceFactory(WebModule module) {
    this.module = module;
  }

  @Override
  public GreetingsService get() {
    return providesGreetingsService(module);
  }

  public static WebModule_ProvidesGreetingsServiceFactory create(WebModule module) {
    return new WebModule_ProvidesGreetingsServiceFactory(module);
  }

  public static GreetingsService providesGreetingsService(WebModule instance) {
    // Because the provides method is not marked nullable, a null return throws with the message
    // below instead of being handed to callers.
    return Preconditions.checkNotNull(
        instance.providesGreetingsService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
