package app.inject;

import com.eltalix.maotai.app.App;

import h.a.a_2;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped by f.b.c_2.a, and every getContext call goes through this wrapper.
   */
  private a_2<App> appProvider;

  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {

    // The module is read from the builder here, so it must be set before build.
    this.appProvider = f.b.c_2.a(ProvideAppFactory.create(AppComponentBuilder.getAppModule(builder)));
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

    public AppComponentBuilder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Fails without an AppModule; there is no default App.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
