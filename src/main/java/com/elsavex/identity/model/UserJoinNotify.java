/*
 * Active-record model for notifications that a user has joined. Each row is stored unread with a
 * join time and later marked read in bulk. Paging joins each notification to its user's avatar,
 * phone and name.
 */
package com.elsavex.identity.model;

import com.elsavex.identity.model.base.UserJoinNotifyBase;
import com.jfinal.ext.plugin.tablebind.TableBind;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TableBind(tableName = "t_user_join_notify")
public class UserJoinNotify extends UserJoinNotifyBase<UserJoinNotify> {

    public static UserJoinNotify dao = new UserJoinNotify();

    public static final Integer UN_READ = 0;
    public static final Integer READ = 1;


    /**
     * Stamps the join time and marks the row unread before insert, overriding any values the
     * caller set.
     */
    @Override
    public boolean save() {
        setJoinTime(new Date());
        setIsRead(UN_READ.shortValue());
        return super.save();
    }

    /**
     * Marks every row in the table read; returns true if any row was updated.
     */
    public boolean markAllAsRead() {
        return Db.update("update t_user_join_notify set is_read = ?", READ) > 0;
    }

    public Page<UserJoinNotify> paginate(int pageNumber, int pageSize, Integer isRead) {
        String select = "select a.*, u.avatar, u.phone, u.name";
        // The always-true 1=1 lets the optional read filter be appended with a leading and;
        // results come newest id first.
        StringBuilder query = new StringBuilder(" from t_user_join_notify a join t_user u on u.id = a.user_id where 1=1 ");
        List<Object> params = new ArrayList<Object>();
        String cond = " and ";
        if (isRead != null) {
            query.append(cond).append(" a.is_read = ? ");
            params.add(isRead);
        }
        query.append(" order by a.id desc ");
        return super.paginate(pageNumber, pageSize, select, query.toString(), params.toArray());
    }

    /**
     * Counts rows whose is_read equals UN_READ, that is 0.
     */
    public int queryUnreadCount(){
        return Db.queryNumber("select count(1) from t_user_join_notify where is_read = ?", UN_READ).intValue();
    }

    /**
     * True when at least one notification row exists for the user.
     */
    public boolean notified(Integer userId) {
        return Db.queryNumber("select count(1) from t_user_join_notify where user_id = ?", userId).intValue() > 0;
    }

    /**
     * Loads the joined user by the stored user id through the User dao.
     */
    public User getUser() {
        return User.dao.findById(getUserId());
    }
}
