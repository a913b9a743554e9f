package com.eltalix.maotai.jpush;

import net.talretra.framework.rx.model.BaseModel;

public class JPushCloseApplyDetailModel extends BaseModel {
    public int id;
    public int closeStoreId;
    public String closeStoreResult;
    public String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCloseStoreId() {
        return closeStoreId;
    }

    public void setCloseStoreId(int closeStoreId) {
        this.closeStoreId = closeStoreId;
    }

    public String getCloseStoreResult() {
        return closeStoreResult;
    }

    public void setCloseStoreResult(String closeStoreResult) {
        this.closeStoreResult = closeStoreResult;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
