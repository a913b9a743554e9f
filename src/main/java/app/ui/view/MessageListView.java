package app.ui.view;

import com.eltalix.maotai.model.IAppListProxy;
import com.eltalix.maotai.model.message.MessageModel;

/**
 * Message center list screen.
 */
public interface MessageListView extends IAppListProxy.IAppListView<MessageModel.ResultBean> {

    /**
     * Reload the list from the first page (after "mark all read").
     */
    void startLoading();
}
