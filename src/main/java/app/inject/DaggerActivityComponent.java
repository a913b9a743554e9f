package app.inject;

import app.ui.PresenterInjector;
import app.presenter.MessagePresenter;
import app.presenter.MessagePresenterFactory;
import app.presenter.MonitorListPresenter;
import app.presenter.MonitorListPresenterFactory;
import app.presenter.SearchPresenter;
import app.presenter.SearchPresenterFactory;

import com.eltalix.maotai.BaseMvpActivity;
import com.eltalix.maotai.activity.HomeSearchActivity;
import com.eltalix.maotai.activity.MessageCenterActivity;
import com.eltalix.maotai.activity.MonitorListActivity;
import com.eltalix.maotai.app.App;

import h.a.a_2;

/**
 * Component可以理解为注入器,在这里是Activity级别的注入器,用于将App单例和一些ActivityModule注入到Activity中.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * All three presenter factories share this provider, so each asks the AppComponent for the App
   * on every get.
   */
  private a_2<App> appProvider;

  private a_2<SearchPresenter> presenterProvider;

  private f.a_2<BaseMvpActivity<SearchPresenter>> baseActivityInjector;

  private f.a_2<HomeSearchActivity> homeSearchActivityInjector;

  private a_2<MonitorListPresenter> monitorPresenterProvider;

  private f.a_2<BaseMvpActivity<MonitorListPresenter>> baseMonitorActivityInjector;

  private f.a_2<MonitorListActivity> monitorListActivityInjector;

  private a_2<MessagePresenter> messageCenterPresenterProvider;

  private f.a_2<BaseMvpActivity<MessagePresenter>> baseMessageActivityInjector;

  private f.a_2<MessageCenterActivity> messageCenterActivityInjector;

  /**
   * Built only through ActivityComponentBuilder.build, which has already checked both modules.
   */
  private DaggerActivityComponent(ActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  @Override
  public void injectMonitorList(MonitorListActivity activity) {
    monitorListActivityInjector.a(activity);
  }

  @Override
  public void injectHomeSearch(HomeSearchActivity activity) {
    homeSearchActivityInjector.a(activity);
  }

  @Override
  public void injectMessageCenter(MessageCenterActivity activity) {
    messageCenterActivityInjector.a(activity);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityComponentBuilder builder) {

    // Wraps the AppComponent so each App request goes through it and a null result fails fast.
    this.appProvider = new f.b.a_2<App>() {
      private final AppComponent appComponent = ActivityComponentBuilder.getAppComponent(builder);

      @Override
      public App get() {
        App result = appComponent.getContext();
        if (result == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return result;
      }
    };
    // The first argument to each factory and injector is f.b.b_2.b(), and the order stays the same
    // for every screen.
    this.presenterProvider = SearchPresenterFactory.create(f.b.b_2.b(), appProvider);
    this.baseActivityInjector = PresenterInjector.create(f.b.b_2.b(), presenterProvider);
    // The base injector is passed to f.b.b_2.a before the cast, as for each screen below.
    f.b.b_2.a(baseActivityInjector);
    // The screen injector is the base injector cast twice; the screen gets nothing beyond its
    // presenter.
    this.homeSearchActivityInjector = (f.a_2)(f.a_2)baseActivityInjector;
    // Same steps for the monitor list screen.
    this.monitorPresenterProvider = MonitorListPresenterFactory.create(f.b.b_2.b(), appProvider);
    this.baseMonitorActivityInjector = PresenterInjector.create(f.b.b_2.b(), monitorPresenterProvider);
    f.b.b_2.a(baseMonitorActivityInjector);
    this.monitorListActivityInjector = (f.a_2)(f.a_2)baseMonitorActivityInjector;
    // Same steps for the message center screen.
    this.messageCenterPresenterProvider = MessagePresenterFactory.create(f.b.b_2.b(), appProvider);
    this.baseMessageActivityInjector = PresenterInjector.create(f.b.b_2.b(), messageCenterPresenterProvider);
    f.b.b_2.a(baseMessageActivityInjector);
    this.messageCenterActivityInjector = (f.a_2)(f.a_2)baseMessageActivityInjector;
  }

  public static final class ActivityComponentBuilder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private ActivityComponentBuilder() {
    }

    public static AppComponent getAppComponent(ActivityComponentBuilder builder){
      return  builder.appComponent;
    }

    /**
     * Both parts must be set, even though the activity module is never used after this check.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Setters reject null at once, so a missing part shows up in build as IllegalStateException.
     */
    public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public ActivityComponentBuilder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
