package com.eltalix.maotai.model.message;

import net.talretra.framework.rx.model.BaseModel;

/**
 * Returned by the detail screen when the opened message was unread.
 */
public class MessageUpdateModel extends BaseModel {

    /**
     * false until setConfirmed(true) is called.
     */
    public boolean confirmed;

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
