/*
 * Login response data holding the session token, user id, full name and user name, all as strings
 * in public fields with plain getters and no setters.
 */
package com.eltalix.maotai.model.login;

import net.talretra.framework.rx.model.BaseModel;

/**
 * Result of loginApp; stored whole as the "login_info" pref.
 */
public class LoginResponseModel extends BaseModel {

    public String token;
    public String userId;
    public String fullName;
    public String userName;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserName() {
        return userName;
    }
}
