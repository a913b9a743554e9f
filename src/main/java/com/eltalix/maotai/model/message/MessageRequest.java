package com.eltalix.maotai.model.message;

import net.talretra.framework.rx.request.CernoHttpPageRequest;

/**
 * Message list page request; sent as {"type":..,"pageNumber":..,"pageSize":..}.
 */
public class MessageRequest extends CernoHttpPageRequest {

    /**
     * Stays 0 when setType is never called.
     */
    public int type;

    public void setType(int type) {
        this.type = type;
    }
}
