/*
 * Base for the user model. Fields names the columns and can build simple condition fragments. The
 * typed accessors read and write attributes by column name. Setters only change the in-memory
 * attributes; nothing reaches the database until save or update runs.
 */
package com.elsavex.identity.model.base;

import com.elsavex.core.BaseModel;

import java.util.Date;

public abstract class UserBase<M extends UserBase<M>> extends BaseModel<M> {

    public enum Fields {
        ID, UID, LOGIN_NAME, NAME, PASSWORD, PHONE, WEIXIN, WX_UNIONID, WXA_OPENID, WXAPP_OPENID,
        STATUS, APP_USER, REGISTER_DATE, INVITATION_CODE;

        /**
         * The value is appended verbatim, not quoted or bound, so the caller supplies quotes:
         * LOGIN_NAME.eq("'a'") gives "login_name='a'".
         */
        public String eq(String value) {
            return this + "=" + value;
        }

        public String like(String value) {
            // As with eq, the caller supplies the quotes and % wildcards: NAME.like("'%ro%'")
            // gives "name like '%ro%'".
            return this + " like " + value;
        }

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public Integer getId() {
        // Null until the row has been saved or loaded.
        return getInt("id");
    }

    public void setUid(String uid) {
        set("uid", uid);
    }

    public String getLoginName() {
        return getStr("login_name");
    }

    public String getPassword() {
        return getStr("password");
    }

    public void setPassword(String password) {
        set("password", password);
    }

    public String getSalt() {
        return getStr("salt");
    }

    /**
     * Stored next to the password hash; UserTest checks that token_salt ends up different from
     * this value.
     */
    public void setSalt(String salt) {
        set("salt", salt);
    }

    public void setTokenSalt(String tokenSalt) {
        set("token_salt", tokenSalt);
    }

    public void setTokenExpiredDate(Date tokenExpiredDate) {
        set("token_expired_date", tokenExpiredDate);
    }

    public String getPhone() {
        return getStr("phone");
    }

    public void setStatus(String status) {
        set("status", status);
    }

    public void setRegisterDate(Date registerDate) {
        set("register_date", registerDate);
    }

    public void setLastLoginDate(Date lastLoginDate) {
        set("last_login_date", lastLoginDate);
    }

    public void setInvitationCode(String invitationCode) {
        set("invitation_code", invitationCode);
    }

    public Integer getInviterId() {
        return getInt("inviter_id");
    }
}
