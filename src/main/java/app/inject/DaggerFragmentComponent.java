/*
 * Builds the fragment-level injector for AlarmListFragment. The builder needs a FragmentModule and
 * an AppComponent. initialize turns the AppComponent into an App provider and feeds it to the
 * AlarmListPresenter factory. That presenter provider then feeds a FragmentPresenterInjector typed
 * for BaseMvpFragment, and inject reuses this injector for the concrete fragment.
 */
package app.inject;

import app.fragment.FragmentPresenterInjector;
import app.presenter.AlarmListPresenter;
import app.presenter.AlarmListPresenterFactory;

import com.eltalix.maotai.app.App;
import com.eltalix.maotai.fragment.BaseMvpFragment;
import com.eltalix.maotai.fragment.alarm.AlarmListFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<App> appProvider;

  private Provider<AlarmListPresenter> presenterProvider;

  private MembersInjector<BaseMvpFragment<AlarmListPresenter>> baseFragmentInjector;

  private MembersInjector<AlarmListFragment> alarmListFragmentInjector;

  private DaggerFragmentComponent(FragmentComponentBuilder builder) {
    initialize(builder);
  }

  public static FragmentComponentBuilder builder() {
    return new FragmentComponentBuilder();
  }

  @Override
  public void inject(AlarmListFragment fragment) {
    // Works only after initialize has run, which the private constructor always does.
    alarmListFragmentInjector.injectMembers(fragment);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentComponentBuilder builder) {

    // Each get() asks the AppComponent again and throws NullPointerException on a null App; the
    // component itself is captured from the builder when initialize runs.
    this.appProvider = new Factory<App>() {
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
    // Call order matters: presenter provider, then base injector, then
    // MembersInjectors.delegatingTo, then the cast.
    this.presenterProvider = AlarmListPresenterFactory.create(MembersInjectors.noOp(), appProvider);
    this.baseFragmentInjector = FragmentPresenterInjector.create(MembersInjectors.noOp(), presenterProvider);
    MembersInjectors.delegatingTo(baseFragmentInjector);
    // The double raw cast stores the BaseMvpFragment<AlarmListPresenter> injector as a
    // MembersInjector<AlarmListFragment>; both fields hold the same object.
    this.alarmListFragmentInjector = (MembersInjector)(MembersInjector)baseFragmentInjector;
  }

  public static final class FragmentComponentBuilder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private FragmentComponentBuilder() {
    }

    /**
     * Lets initialize reach the private AppComponent field from outside the builder class.
     */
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
     * Checks fragmentModule before appComponent, so with neither set the message names
     * fragmentModule.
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
     * Null is rejected here with NullPointerException; the module only has to be present for
     * build() to pass.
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
