/*
 * One page of the message list: the page's entries as nested ResultBean items, the total entry
 * count across pages and the unread count. Entries expose setters for id, read state and message
 * number, so callers can change them in place.
 */
package com.eltalix.maotai.model.message;

import java.util.List;

import net.talretra.framework.rx.model.BaseModel;

/**
 * One page of the message list plus the unread count.
 */
public class MessageModel extends BaseModel {

    public List<ResultBean> result;
    /**
     * Count across all pages rather than the size of this page's result list.
     */
    public int totalElements;
    public int unReadNum;

    public List<ResultBean> getResult() {
        return result;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    /**
     * One message entry; its ints default to 0, which for state means unread.
     */
    public static class ResultBean extends BaseModel {

        public String id;
        /**
         * 0 = unread.
         */
        public int state;
        public String title;
        public String content;
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        public String createTime;
        /**
         * 0 not dealt with, 1 no longer valid, other agreed.
         */
        public int msgState;
        /**
         * Identifier carried alongside id; the two are separate fields and can be set
         * independently.
         */
        public String messageNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getMsgState() {
            return msgState;
        }

        public String getMessageNo() {
            return messageNo;
        }

        public void setMessageNo(String messageNo) {
            this.messageNo = messageNo;
        }
    }
}
