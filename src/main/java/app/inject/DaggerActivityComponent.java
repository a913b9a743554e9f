/*
 * Builds the activity-level injector: the builder collects an ActivityModule and an AppComponent,
 * build() rejects a missing one, and initialize wires the providers once per component. The App
 * comes from the AppComponent and feeds one presenter factory per screen. Each presenter provider
 * then feeds a PresenterInjector typed for BaseMvpActivity of that presenter type. Each inject
 * call hands the activity to the matching injector, which is that base injector reused for the
 * concrete screen class.
 */
package app.inject;

import app.ui.PresenterInjector;
import app.presenter.MessagePresenter;
import app.presenter.MessagePresenterFactory;
import app.presenter.PlaceholderPresenter;
import app.presenter.PlaceholderPresenterFactory;
import app.presenter.SearchPresenter;
import app.presenter.SearchPresenterFactory;

import com.eltalix.maotai.BaseMvpActivity;
import com.eltalix.maotai.activity.HomeSearchActivity;
import com.eltalix.maotai.activity.MessageCenterActivity;
import com.eltalix.maotai.activity.MonitorListActivity;
import com.eltalix.maotai.app.App;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Component可以理解为注入器,在这里是Activity级别的注入器,用于将App单例和一些ActivityModule注入到Activity中.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<App> appProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<BaseMvpActivity<SearchPresenter>> baseSearchActivityInjector;

  private MembersInjector<HomeSearchActivity> homeSearchActivityInjector;

  private Provider<PlaceholderPresenter> monitorPresenterProvider;

  private MembersInjector<BaseMvpActivity<PlaceholderPresenter>> baseMonitorActivityInjector;

  private MembersInjector<MonitorListActivity> monitorListActivityInjector;

  private Provider<MessagePresenter> messageCenterPresenterProvider;

  private MembersInjector<BaseMvpActivity<MessagePresenter>> baseMessageActivityInjector;

  private MembersInjector<MessageCenterActivity> messageCenterActivityInjector;

  /**
   * Private; instances come only from ActivityComponentBuilder.build, which has already checked
   * both inputs.
   */
  private DaggerActivityComponent(ActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  /**
   * MonitorListActivity gets its PlaceholderPresenter from monitorPresenterProvider through the
   * base injector stored for this screen.
   */
  @Override
  public void inject(MonitorListActivity activity) {
    monitorListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(HomeSearchActivity activity) {
    homeSearchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MessageCenterActivity activity) {
    messageCenterActivityInjector.injectMembers(activity);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityComponentBuilder builder) {

    // Each get() asks the AppComponent again and throws NullPointerException if it returns a null
    // App.
    this.appProvider = new Factory<App>() {
      // The AppComponent is read from the builder once, when initialize runs, so later setter
      // calls on the builder do not reach this provider.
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
    // The first argument to each factory and injector is MembersInjectors.noOp(), and the order
    // stays the same for every screen.
    this.searchPresenterProvider = SearchPresenterFactory.create(MembersInjectors.noOp(), appProvider);
    this.baseSearchActivityInjector = PresenterInjector.create(MembersInjectors.noOp(), searchPresenterProvider);
    // The base injector is passed to MembersInjectors.delegatingTo before the cast, as for each
    // screen below.
    MembersInjectors.delegatingTo(baseSearchActivityInjector);
    // The double raw cast lets the injector typed for BaseMvpActivity<SearchPresenter> be stored
    // as a MembersInjector<HomeSearchActivity>; both fields then hold the same object.
    this.homeSearchActivityInjector = (MembersInjector)(MembersInjector)baseSearchActivityInjector;
    // The same three steps repeat for the monitor screen, with PlaceholderPresenter as its
    // presenter type.
    this.monitorPresenterProvider = PlaceholderPresenterFactory.create(MembersInjectors.noOp(), appProvider);
    this.baseMonitorActivityInjector = PresenterInjector.create(MembersInjectors.noOp(), monitorPresenterProvider);
    MembersInjectors.delegatingTo(baseMonitorActivityInjector);
    this.monitorListActivityInjector = (MembersInjector)(MembersInjector)baseMonitorActivityInjector;
    // They repeat again for the message center, with MessagePresenter.
    this.messageCenterPresenterProvider = MessagePresenterFactory.create(MembersInjectors.noOp(), appProvider);
    this.baseMessageActivityInjector = PresenterInjector.create(MembersInjectors.noOp(), messageCenterPresenterProvider);
    MembersInjectors.delegatingTo(baseMessageActivityInjector);
    this.messageCenterActivityInjector = (MembersInjector)(MembersInjector)baseMessageActivityInjector;
  }

  public static final class ActivityComponentBuilder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private ActivityComponentBuilder() {
    }

    /**
     * Static accessor that initialize uses to reach the builder's private AppComponent.
     */
    public static AppComponent getAppComponent(ActivityComponentBuilder builder){
      return  builder.appComponent;
    }

    /**
     * Both setters must have been called; a missing input fails here with IllegalStateException
     * rather than later at injection.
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
     * Rejects null at once, so the NullPointerException points at the bad call rather than at
     * build().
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
