/*
 * Fills a BaseMvpActivity's injected fields by running the injector given for BaseActivity and
 * then setting the activity's presenter from the provider. create is a static factory that wraps
 * the same two arguments in a new instance.
 */
package app.ui;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.BaseMvpActivity;

import app.inject.Presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PresenterInjector<T extends Presenter> implements MembersInjector<BaseMvpActivity<T>> {
   public final MembersInjector<BaseActivity> baseInjector;
   public final Provider<T> presenterProvider;

   public PresenterInjector(MembersInjector<BaseActivity> baseInjector, Provider<T> presenterProvider) {
      this.baseInjector = baseInjector;
      this.presenterProvider = presenterProvider;
   }

   public static <T extends Presenter> MembersInjector<BaseMvpActivity<T>> create(MembersInjector<BaseActivity> baseInjector, Provider<T> presenterProvider) {
      return new PresenterInjector<>(baseInjector, presenterProvider);
   }

   @Override
   public void injectMembers(BaseMvpActivity<T> activity) {
      // A null activity throws at once, so neither injector runs. Otherwise the base fields are
      // filled before the presenter, and get() is called afresh on every injection.
      if (activity != null) {
         this.baseInjector.injectMembers(activity);
         activity.presenter = this.presenterProvider.get();
      } else {
         throw new NullPointerException("Cannot inject members into a null reference");
      }
   }
}
