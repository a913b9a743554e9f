package app.inject;

import app.fragment.FragmentPresenterInjector;
import app.presenter.AlarmListPresenter;
import app.presenter.AlarmListPresenterFactory;

import com.eltalix.maotai.app.App;
import com.eltalix.maotai.fragment.BaseMvpFragment;
import com.eltalix.maotai.fragment.alarm.AlarmListFragment;

import h.a.a_2;

/**
 * Fragment-level injector; mirrors the activity component but handles only the alarm list
 * fragment.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  private a_2<App> appProvider;

  private a_2<AlarmListPresenter> presenterProvider;

  private f.a_2<BaseMvpFragment<AlarmListPresenter>> baseFragmentInjector;

  private f.a_2<AlarmListFragment> alarmListFragmentInjector;

  private DaggerFragmentComponent(FragmentComponentBuilder builder) {
    initialize(builder);
  }

  public static FragmentComponentBuilder builder() {
    return new FragmentComponentBuilder();
  }

  @Override
  public void injectAlarmList(AlarmListFragment fragment) {
    alarmListFragmentInjector.a(fragment);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentComponentBuilder builder) {

    // Each get asks the AppComponent for the App and fails on null rather than passing null to the
    // presenter.
    this.appProvider = new f.b.a_2<App>() {
      private final AppComponent appComponent = FragmentComponentBuilder.getAppComponent(builder);

      @Override
      public App get() {
        App result = appComponent.getContext();
        if (result == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return result;
      }
    };
    // Call order matters: presenter provider, then base injector, then f.b.b_2.a, then the cast.
    this.presenterProvider = AlarmListPresenterFactory.create(f.b.b_2.b(), appProvider);
    this.baseFragmentInjector = FragmentPresenterInjector.create(f.b.b_2.b(), presenterProvider);
    f.b.b_2.a(baseFragmentInjector);
    // Cast twice so the generic base fragment injector can be used as the alarm list injector.
    this.alarmListFragmentInjector = (f.a_2)(f.a_2)baseFragmentInjector;
  }

  public static final class FragmentComponentBuilder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private FragmentComponentBuilder() {
    }

    public static AppComponent getAppComponent(FragmentComponentBuilder builder) {
      return builder.appComponent;
    }

    public FragmentComponentBuilder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }

    /**
     * The fragment module is required here although nothing reads it afterward.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * Null is rejected at once, so build only sees a module that is unset, never one set to null.
     */
    public FragmentComponentBuilder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }
  }
}
