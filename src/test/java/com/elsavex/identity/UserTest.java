/*
 * JUnit tests of the User model against a freshly reset schema. They cover registration defaults
 * and password hashing, update rules for the password and protected fields, lookups by each unique
 * key, role replacement, filtered paging with inviter columns, login, grade, qrcode and token
 * updates, and observer notices. Most cases register a user and then reload it by id, so they
 * check what reached the database rather than in-memory state.
 */
package com.elsavex.identity;

import com.elsavex.identity.model.Role;
import com.elsavex.identity.model.User;
import com.elsavex.identity.model.param.UserParam;
import com.jfinal.plugin.activerecord.Db;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class UserTest extends IdentityTestBase {

    @Test
    public void registerHashesPassword() {
        User user = User.dao.findById(register("alice", "138").getId());
        // save assigns a uid starting with "U", status NORMAL, a register date and an invitation
        // code.
        assertTrue(user.getStr("uid").startsWith("U"));
        assertEquals("NORMAL", user.getStr("status"));
        assertNotNull(user.get("register_date"));
        assertNotNull(user.getStr("invitation_code"));
        assertTrue(user.verifyPassword("pw"));
        assertFalse(user.verifyPassword("wrong"));
    }

    @Test
    public void updateRehashesPasswordAndProtectsFields() {
        User old = User.dao.findById(register("alice", "138").getId());
        // A form holding only id and the changed columns. The password must be rehashed, while
        // register_date and invitation_code must keep their saved values.
        new User().set("id", old.getId()).set("password", "new").set("register_date", new Date(0)).set("invitation_code", "x").update();
        User changed = User.dao.findById(old.getId());
        assertTrue(changed.verifyPassword("new"));
        assertEquals(old.getDate("register_date"), changed.getDate("register_date"));
        assertEquals(old.getStr("invitation_code"), changed.getStr("invitation_code"));
        // A blank password must leave the stored hash alone, while the name change still goes
        // through.
        new User().set("id", old.getId()).set("password", " ").set("name", "A").update();
        assertTrue(User.dao.findById(old.getId()).verifyPassword("new"));
    }

    @Test
    public void findByEachKey() {
        Integer id = register("alice", "138").getId();
        new User().set("id", id).set("weixin", "w").set("wx_unionid", "u").set("wxa_openid", "a").set("wxapp_openid", "p").update();
        User user = User.dao.findById(id);
        // Each unique key must lead back to the same row.
        for (User found : asList(User.dao.findByUid(user.getStr("uid")), User.dao.findByInvitationCode(user.getStr("invitation_code")),
                User.dao.findByLoginName("alice"), User.dao.findByPhone("138"), User.dao.findByWeixin("w"),
                User.dao.findByWxUnionid("u"), User.dao.findByWxaOpenid("a"), User.dao.findByWxappOpenid("p"))) {
            assertEquals(id, found.getId());
        }
        // A lookup with no match returns null, not an exception.
        assertNull(User.dao.findByLoginName("bob"));
    }

    @Test
    public void updateRolesReplacesAndSkipsNull() {
        // The reset schema numbers these roles 1 and 2.
        new Role().set("name", "admin").save();
        new Role().set("name", "editor").save();
        User user = register("alice", "138");
        user.updateRoles(new Integer[]{1});
        // The second call replaces role 1 rather than adding to it, and the null entry is skipped.
        user.updateRoles(new Integer[]{2, null});
        assertEquals(asList("editor"), user.getRoleList());
        assertTrue(User.dao.findByRoleId(1).isEmpty());
        assertEquals(user.getId(), User.dao.findByRoleId(2).get(0).getId());
    }

    /**
     * Alice is an app user with phone 13800; Bob, phone 13900, is invited by Alice and returned.
     */
    private User aliceAndBob() {
        User alice = register("alice", "13800").set("name", "Alice").set("app_user", User.APP_USER);
        alice.update();
        User bob = new User().set("login_name", "bob").set("name", "Robert").set("phone", "13900").set("inviter_id", alice.getId()).set("password", "p");
        bob.save();
        // A separate update is needed because save gives new users status NORMAL, as
        // registerHashesPassword shows.
        new User().set("id", bob.getId()).set("status", "LOCKED").update();
        return bob;
    }

    private List<String> search(Consumer<UserParam> filter) {
        UserParam param = new UserParam();
        filter.accept(param);
        // Joins login_name with inviter_account; string concatenation turns null into "null", so
        // "alicenull" means no inviter and "bobalice" means Alice invited Bob.
        return User.dao.paginate(param).getList().stream().map(u -> u.getStr("login_name") + u.getStr("inviter_account")).collect(Collectors.toList());
    }

    @Test
    public void paginateFiltersNarrow() {
        // Only Bob gets role 7, so the roleId filter must return just him.
        aliceAndBob().updateRoles(new Integer[]{7});
        // An empty name acts as no filter, so both users return in id order.
        assertEquals(asList("alicenull", "bobalice"), search(p -> p.setName("")));
        assertEquals(asList("bobalice"), search(p -> p.setName("rob")));
        assertEquals(asList("alicenull"), search(p -> p.setName("ali")));
        assertEquals(asList("bobalice"), search(p -> p.setPhone("139")));
        // "900" sits inside Bob's phone 13900 but not at its start, so phone matching is anchored
        // at the beginning.
        assertEquals(asList(), search(p -> p.setPhone("900")));
        assertEquals(asList("bobalice"), search(p -> p.setStatus("LOCKED")));
        assertEquals(asList("alicenull"), search(p -> p.setAppUser(User.APP_USER)));
        assertEquals(asList("bobalice"), search(p -> p.setRoleId(7)));
    }

    @Test
    public void userInfosAndInviter() {
        User bob = aliceAndBob();
        // Results come in the order of the given ids; index 1 is Bob, whose inviter_name is
        // Alice's name.
        List<User> infos = User.dao.findUserInfoByIds(asList(1, bob.getId()));
        assertEquals("Alice", infos.get(1).getStr("inviter_name"));
        assertEquals("alice", bob.getInviter().getLoginName());
    }

    @Test
    public void lastLoginGradeQrcodeAndToken() {
        User user = register("alice", "138");
        // Gives the row a qrcode URL so invalidInvitationQrcodeUrl has something to clear.
        Db.update("update t_user set invitation_qrcode_url = ?", "qr");
        user.updateLastLoginDate();
        user.updateGrade("gold");
        user.invalidInvitationQrcodeUrl();
        // The token fields are reset on a form holding only the id, then written with one update.
        User form = new User().set("id", user.getId());
        form.resetTokenSalt();
        form.resetTokenExpiredDate();
        form.update();
        User saved = User.dao.findById(user.getId());
        assertNotNull(saved.get("last_login_date"));
        assertEquals("gold", saved.getStr("grade"));
        assertNull(saved.get("invitation_qrcode_url"));
        assertNotEquals(saved.getSalt(), saved.getStr("token_salt"));
        // Converts the gap in milliseconds to days (86,400,000 per day) and rounds, so an expiry
        // about 30 days out passes.
        assertEquals(30, Math.round((saved.getDate("token_expired_date").getTime() - System.currentTimeMillis()) / 86400000.0));
    }

    @Test
    public void followNoticesReachObservers() {
        List<String> heard = new ArrayList<>();
        // Added through User.dao but keyed by class, so the instance created below notifies it
        // too.
        User.dao.addObserver((model, event, data) -> heard.add(model.getStr("login_name") + event));
        User user = register("alice", "138");
        user.userInfollowSubscribeNotify();
        user.userInfollowUnSubscribeNotify();
        // The two notices send event codes 100 and 101, each tagged with the login name.
        assertEquals(asList("alice100", "alice101"), heard);
    }
}
