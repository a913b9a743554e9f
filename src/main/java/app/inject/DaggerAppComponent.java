/*
 * Builds the application-level component from an AppModule. getContext hands out the App through a
 * DoubleCheck-wrapped ProvideAppFactory, so the module is asked once and the same App is returned
 * afterwards.
 */
package app.inject;

import com.eltalix.maotai.app.App;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped by DoubleCheck.provider, and every getContext call goes through this wrapper.
   */
  private Provider<App> appProvider;

  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {

    this.appProvider = DoubleCheck.provider(ProvideAppFactory.create(AppComponentBuilder.getAppModule(builder)));
  }

  @Override
  public App getContext() {
    return appProvider.get();
  }

  public static final class AppComponentBuilder {
    private AppModule appModule;

    private AppComponentBuilder() {
    }

    public static AppModule getAppModule(AppComponentBuilder builder){
      return builder.appModule;
    }

    /**
     * Returns the builder for chaining; a second call replaces the stored module.
     */
    public AppComponentBuilder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Fails with IllegalStateException when appModule was never set; the setter already rejects
     * null.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
