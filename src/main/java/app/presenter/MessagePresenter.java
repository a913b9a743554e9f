/*
 * Pages a message list through a lazily created list proxy. refresh requests the first page with
 * the proxy's refresh query and loadMore requests the next page with its require query. Both send
 * request bodies, route errors to the view and turn the show flag off. markAllRead posts a common
 * request with no extra fields and, on success, tells the view to start loading.
 */
package app.presenter;

import com.eltalix.maotai.app.App;
import com.eltalix.maotai.model.IAppListProxy;
import com.eltalix.maotai.model.message.MessageModel;

import app.inject.BasePresenter;
import app.inject.Presenter;
import app.ui.view.MessageListView;

import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;

import net.talretra.framework.rx.request.CernoHttpCommonRequest;

import okhttp3.RequestBody;

public class MessagePresenter extends BasePresenter<MessageListView> implements Presenter<MessageListView> {


    /**
     * Declared as a raw type and stays null until getListProxy is first called; the getter returns
     * it typed.
     */
    public IAppListProxy listProxy;

    /**
     * The proxy receives the view attached at the first call.
     */
    public final IAppListProxy<MessageModel.ResultBean> getListProxy() {
        if (listProxy == null) {
            listProxy = new IAppListProxy<>(getView(), this);
        }
        return listProxy;
    }

    public void refresh() {

        // The refresh query is built at call time, so it reflects the proxy's state at that
        // moment.
        RequestBody requestBody = getListProxy().getRefreshBuild().build().toRequestBody();
        RequestHelper.subscribe(api.getMessageList(requestBody), getListProxy().createRefreshListDataObserver().setErrorUIReference(getView()).setShow(false));

    }

    public void loadMore() {
        RequestBody requestBody = getListProxy().getRequireBuild().build().toRequestBody();
        // Results go to the observer for the next page, not the one that replaces the list.
        RequestHelper.subscribe(api.getMessageList(requestBody), getListProxy().createRequireListDataObserver().setErrorUIReference(getView()).setShow(false));
    }

    public MessagePresenter(App app) {

    }

    public void markAllRead() {
        RequestBody requestBody = new CernoHttpCommonRequest().toRequestBody();
        RequestHelper.subscribe(api.markAllMessagesRead(requestBody), new ResponseSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean b) {
                super.onNext(b);
                if (MessagePresenter.this.getView() != null) {
                    // Runs on each successful emission, and only while a view is attached.
                    MessagePresenter.this.getView().startLoading();
                }
            }
        });
    }
}
