/*
 * Base for join-notice rows: lowercase column names, the id of the user who joined, and setters
 * for join time and read flag.
 */
package com.elsavex.identity.model.base;

import com.elsavex.core.BaseModel;

import java.util.Date;

public abstract class UserJoinNotifyBase<M extends UserJoinNotifyBase<M>> extends BaseModel<M> {

    public enum Fields {
        ID, USER_ID, JOIN_TIME, IS_READ;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public Integer getUserId() {
        return getInt("user_id");
    }

    public void setJoinTime(Date joinTime) {
        set("join_time", joinTime);
    }

    /**
     * A Short value; UserJoinNotifyTest compares this column with the UserJoinNotify.READ and
     * UN_READ constants.
     */
    public void setIsRead(Short isRead) {
        set("is_read", isRead);
    }
}
