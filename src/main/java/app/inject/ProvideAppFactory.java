/*
 * Supplies the App held by an AppModule, reading getApp on each get() and rejecting a null result
 * with NullPointerException; DaggerAppComponent wraps it to cache the first value.
 */
package app.inject;

import com.eltalix.maotai.app.App;

import dagger.internal.Factory;

public final class ProvideAppFactory implements Factory<App> {
  private final AppModule module;

  public ProvideAppFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<App> create(AppModule module) {
    return new ProvideAppFactory(module);
  }

  @Override
  public App get() {
    App result = module.getApp();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
