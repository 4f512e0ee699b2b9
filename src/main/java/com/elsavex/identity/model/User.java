/*
 * Active-record model for t_user. It covers lookups by single unique fields, role links in
 * t_user_role, salted SHA-1 password hashing, login-token salt and expiry, filtered paging, and
 * observer notifications for follow events. Both save and update pass the password through
 * entryptPassword, so the password attribute must hold plaintext whenever either is called with it
 * set. updateLastLoginDate calls the base update to skip that step. save inserts the row first,
 * then assigns the uid and writes it back through update.
 */
package com.elsavex.identity.model;

import com.elsavex.identity.constant.TableName;
import com.elsavex.identity.model.base.UserBase;
import com.elsavex.identity.model.param.UserParam;
import com.elsavex.kit.Digests;
import com.elsavex.kit.Encodes;
import com.elsavex.kit.SqlQuery;
import com.elsavex.kit.UIDKit;
import com.jfinal.ext.kit.RandomKit;
import com.jfinal.ext.plugin.tablebind.TableBind;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Page;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TableBind(tableName = "t_user")
public class User extends UserBase<User> {

    /**
     * Codes 0 and 1 here are a separate set from the event codes 100 and 101 below; only the event
     * codes are passed to observers in this class.
     */
    public static final int INFOLLOW_SUBSCRIBE = 0;
    public static final int INFOLLOW_UNSUBSCRIBE = 1;

    public static final int EVENT_USER_INFOLLOW_SUBSCRIBE = 100;
    public static final int EVENT_USER_INFOLLOW_UNSUBSCRIBE = 101;

    /**
     * Values for the app_user column that paginate filters on: 1 for app users, 0 for admin users.
     */
    public static final int APP_USER = 1;
    public static final int ADMIN_USER = 0;

    public static User dao = new User();

    private static Logger logger = LoggerFactory.getLogger(User.class);
    /**
     * 状态
     */
    public enum Status {
        /**
         * Stored by name; save sets every new user to NORMAL.
         */
        NORMAL,
        LOCKED
    }

    /**
     * 性别
     */
    public enum Sex {
        /**
         * Each constant carries a numeric code, read through getValue.
         */
        SECRET(0),
        MALE(1),
        FEMALE(2);
        private int val;
        Sex(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }
    /**
     * 密码散列算法
     */
    public static final String HASH_ALGORITHM = "SHA-1";
    /**
     * 密码散列算法散列次数
     */
    public static final int HASH_INTERATIONS = 1024;
    /**
     * 加盐字节长度
     */
    private static final int SALT_SIZE = 8;

    /**
     * Token lifetime in days, added to the current date by resetTokenExpiredDate.
     */
    private static final int DEFAULT_TOKEN_EXPIRED_TIME = 30;

	/**
	 * Each single-field lookup below delegates to findBy and returns the first matching user, or
	 * null if none matches.
	 */
	public User findByUid(String uid) {
        return findBy(UserBase.Fields.UID, uid);
    }

    public User findByInvitationCode(String code){
        return findBy(Fields.INVITATION_CODE, code);
    }
	
	public User findByLoginName(String name) {
        return findBy(Fields.LOGIN_NAME, name);
    }

    public User findByPhone(String phone){
        return findBy(UserBase.Fields.PHONE, phone);
    }

    public User findByWeixin(String weixin) {
        return findBy(Fields.WEIXIN, weixin);
    }

    public User findByWxUnionid(String unionid) {
        return findBy(Fields.WX_UNIONID, unionid);
    }

    public User findByWxaOpenid(String wxaOpenid) {
        return findBy(Fields.WXA_OPENID, wxaOpenid);
    }

    public User findByWxappOpenid(String wxappOpenid) {
        return findBy(Fields.WXAPP_OPENID, wxappOpenid);
    }

	/**
	 * Builds a select over t_user with one equality on the given column, bound as a parameter;
	 * when several rows match, only the first one returned is kept.
	 */
	private User findBy(Fields key, String value) {
        SqlQuery query = new SqlQuery();
        query.from(getTableName());
        query.where(key.eq("?"));
        return findFirst(query.sql(), value);
    }

    /**
     * Joins the user-role table on the user id, so a user appears once for each link row that
     * holds the role.
     */
    public List<User> findByRoleId(int roleId) {
        SqlQuery query = new SqlQuery();
        query.from(getTableName());
        query.join(TableName.T_USER_ROLE);
        query.on(Fields.ID.eq("user_id"));
        query.where("role_id=?");
        return find(query.sql(), roleId);
    }

    public boolean updateRoles(Integer[] roles) {
        //update t_user_role for relations
        Db.update("delete from " + TableName.T_USER_ROLE + " where user_id=?", getId());
        // Existing links are deleted first, so a null or empty array leaves the user with no
        // roles. Null entries are skipped, duplicate ids are each inserted, and the method returns
        // true in every case.
        if (roles != null) {
            for (Integer roleId : roles) {
                if (roleId != null) {
                    Record record = new Record();
                    record.set("user_id", getId());
                    record.set("role_id", roleId);
                    Db.save(TableName.T_USER_ROLE, record);
                }
            }
        }
        return true;
    }

	/**
	 * A non-blank password is treated as plaintext and re-hashed with a fresh salt, which also
	 * resets the token salt. A blank password is removed from the update, so the stored hash
	 * stays. Register date and invitation code are always removed, so an update never changes
	 * them.
	 */
	@Override
	public boolean update() {
        if (StrKit.notBlank(getPassword())) {
            entryptPassword(this);
        } else {
            remove(Fields.PASSWORD.toString());
        }
        //防篡改属性
        remove(Fields.REGISTER_DATE.toString());//注册时间
        remove(Fields.INVITATION_CODE.toString());//邀请码
        return super.update();
    }

    /**
     * Calls the base update directly, so the loaded password hash is not re-hashed and the
     * removals in the override are skipped.
     */
    public void updateLastLoginDate() {
        setLastLoginDate(new Date());
        super.update();
    }

    /**
     * Writes only the grade column, matched by id; the in-memory grade is not set.
     */
    public void updateGrade(String grade) {
        Db.update("update t_user set grade = ? where id = ?", grade, getId());
    }

    public void invalidInvitationQrcodeUrl() {
        Db.update("update t_user set invitation_qrcode_url = null");
    }

	/**
	 * Hashes the password, then sets status, register date and an invitation code built from an
	 * MD5 of login name, phone and a random string, and inserts the row. On success it sets the
	 * uid to "U" plus the next UIDKit value and writes it through update. The password is set to
	 * "" first so that update drops it instead of hashing the stored hash again. Returns false,
	 * with no second write, if the insert fails.
	 */
	@Override
	public boolean save() {
        entryptPassword(this);
        setStatus(Status.NORMAL.toString());
        setRegisterDate(new Date());
        String code = DigestUtils.md5Hex(getLoginName() + getPhone() + RandomKit.randomStr());
        setInvitationCode(code);//插入邀请码
        boolean success = super.save();
        if(success){
            setUid("U"+ UIDKit.next());
            setPassword("");
            return update();
        }
        return false;
    }

    public List<User> findUserInfoByIds(List<Integer> ids) {
        // An empty list returns early because "in ()" is not valid SQL. Ids are appended joined by
        // commas, so [3, 7] gives "in (3,7)"; the inviter's name comes from a self join.
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        StringBuilder sql = new StringBuilder("select a.id, a.login_name, a.name, a.avatar, a.sex, a.real_name, a.phone, a.birthday, b.name as inviter_name from t_user a left join t_user b on a.inviter_id = b.id where a.id in (");
        for (int i = 0; i < ids.size(); i++) {
            sql.append(ids.get(i));

            if (i < ids.size() - 1) {
                sql.append(",");
            }
        }
        sql.append(")");
        return this.find(sql.toString());
    }

    /**
     * Builds the from clause and its conditions in step with the params list. cond starts as where
     * and becomes and after the first filter is added. For example, name "li" with status "LOCKED"
     * gives a bracketed name-or-login-name like, then an and with status, with params ["%li%",
     * "%li%", "LOCKED"].
     */
    public Page<User> paginate(UserParam userParam) {
        List<Object> params = new ArrayList<>();
        String select = "select u.*, i.name as inviter_name, i.login_name as inviter_account ";
        StringBuilder query = new StringBuilder();
        query.append("from t_user as u left join t_user i on i.id = u.inviter_id ");
        // The role table is joined only when a role filter is given, matching the condition added
        // further down.
        if (userParam.getRoleId() != null) {
            query.append("join " + TableName.T_USER_ROLE + " as ur on u.id=ur.user_id ");
        }

        String cond = " where ";
        if (StrKit.notBlank(userParam.getName())) {
            query.append(cond);
            query.append(" ( ");
            query.append("u." + Fields.NAME.like("?"));
            params.add("%" + userParam.getName() + "%");
            query.append(" or ");
            query.append("u." + Fields.LOGIN_NAME.like("?"));
            params.add("%" + userParam.getName() + "%");
            query.append(" ) ");
            cond = " and ";
        }

        if (StrKit.notBlank(userParam.getPhone())){
            query.append(cond);
            query.append("u."+Fields.PHONE.like("?"));
            // Phone matches as a prefix, unlike the substring match used for name.
            params.add(userParam.getPhone()+"%");
            cond = " and ";
        }

        if (StrKit.notBlank(userParam.getStatus())) {
            query.append(cond);
            query.append("u." + Fields.STATUS.eq("?"));
            params.add(userParam.getStatus());
            cond = " and ";
        }

        if (userParam.getAppUser() != null) {
            query.append(cond);
            query.append("u." + Fields.APP_USER.eq("?"));
            params.add(userParam.getAppUser());
            cond = " and ";
        }

        if (userParam.getRoleId() != null) {
            query.append(cond);
            query.append("ur.role_id=?");
            params.add(userParam.getRoleId());
            cond = " and ";
        }

        return this.paginate(userParam.getPageNumber(), userParam.getPageSize(), select, query.toString(), params.toArray());
    }

    /**
     * Looks up the inviting user by inviter id through the shared dao.
     */
    public User getInviter() {
        return dao.findById(getInviterId());
    }

	public List<Role> getRoles() {
        return Role.dao.findByUserId(getId());
    }

	/**
	 * Maps each role from getRoles to its name, keeping their order.
	 */
	public List<String> getRoleList() {
        List<String> list = new ArrayList<String>();
        for (Role role : getRoles()) {
            list.add(role.getName());
        }
        return list;
    }

	/**
	 * Hashes the candidate with the stored hex salt and the same 1024 iterations that
	 * entryptPassword uses, then compares hex strings. A match therefore needs the salt and hash
	 * from the same save or update.
	 */
	public boolean verifyPassword(String password){
        String hashPassword = Encodes.encodeHex(Digests.sha1(password.getBytes(), Encodes.decodeHex(getSalt()), HASH_INTERATIONS));
        return hashPassword.equals(getPassword()) ;
    }

    /**
     * 重置登录token 过期日期
     */
    public void resetTokenExpiredDate(){
        // Sets expiry to now plus DEFAULT_TOKEN_EXPIRED_TIME days, so a reset lands 30 days later
        // at the same time of day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, DEFAULT_TOKEN_EXPIRED_TIME);
        setTokenExpiredDate(c.getTime());
    }

    public void resetTokenSalt(){
        // Draws a fresh random salt of SALT_SIZE bytes and stores its hex form; only the token
        // salt changes, not the password salt.
        byte[] salt = Digests.generateSalt(SALT_SIZE);
        setTokenSalt(Encodes.encodeHex(salt));
    }

    /**
     * Passes this user and event code 100 to the observers with no extra data; the unsubscribe
     * variant uses 101.
     */
    public void userInfollowSubscribeNotify() {
        notifyAllObserver(this, EVENT_USER_INFOLLOW_SUBSCRIBE, null);
    }

    public void userInfollowUnSubscribeNotify() {
        notifyAllObserver(this, EVENT_USER_INFOLLOW_UNSUBSCRIBE, null);
    }


	/**
	 * Generates one salt and stores it hex-encoded as both the password salt and the token salt.
	 * It then replaces the plaintext password with the hex of its salted SHA-1 digest over
	 * HASH_INTERATIONS rounds; a null password throws.
	 */
	private void entryptPassword(User user) {
        byte[] salt = Digests.generateSalt(SALT_SIZE);
        user.setSalt(Encodes.encodeHex(salt));
        user.setTokenSalt(Encodes.encodeHex(salt));
        byte[] hashPassword = Digests.sha1(user.getPassword().getBytes(), salt, HASH_INTERATIONS);
        user.setPassword(Encodes.encodeHex(hashPassword));
    }


}
