package app.presenter;

import com.eltalix.maotai.app.App;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MessagePresenter from the App provider, then injects its members.
 */
public final class MessagePresenterFactory implements Factory<MessagePresenter> {
    public final MembersInjector<MessagePresenter> membersInjector;
    public final Provider<App> appProvider;

    public MessagePresenterFactory(MembersInjector<MessagePresenter> membersInjector, Provider<App> appProvider) {
        this.membersInjector = membersInjector;
        this.appProvider = appProvider;
    }

    public static Factory<MessagePresenter> create(MembersInjector<MessagePresenter> membersInjector, Provider<App> appProvider) {
        return new MessagePresenterFactory(membersInjector, appProvider);
    }
    @Override
    public MessagePresenter get() {
        // Members are injected after construction, so the constructor must not rely on them.
        MessagePresenter result = new MessagePresenter(appProvider.get());
        membersInjector.injectMembers(result);
        return result;
    }
}
