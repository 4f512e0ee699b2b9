/*
 * Tests join notices: the notified check, the join time that save fills in, unread counting,
 * paging filtered by read state and marking all notices read.
 */
package com.elsavex.identity;

import com.elsavex.identity.model.UserJoinNotify;
import com.jfinal.plugin.activerecord.Db;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class UserJoinNotifyTest extends IdentityTestBase {

    /**
     * Page 1 with 10 rows; a null isRead means no filter on read state.
     */
    private List<Integer> page(Integer isRead) {
        return UserJoinNotify.dao.paginate(1, 10, isRead).getList().stream().map(UserJoinNotify::getUserId).collect(Collectors.toList());
    }

    @Test
    public void recordCountPageAndMarkRead() {
        // Nothing is recorded yet, so user 1 has no notice.
        assertFalse(UserJoinNotify.dao.notified(1));
        for (String name : asList("alice", "bob")) {
            // No join_time is set here; the assertion below expects save to fill it.
            new UserJoinNotify().set("user_id", register(name, "138").getId()).save();
        }
        assertTrue(UserJoinNotify.dao.notified(1));
        UserJoinNotify first = UserJoinNotify.dao.findById(1);
        assertNotNull(first.get("join_time"));
        assertEquals("alice", first.getUser().getLoginName());
        assertEquals(2, UserJoinNotify.dao.queryUnreadCount());
        // Marks only notice 1 as read, so the filters below can tell the two apart.
        Db.update("update t_user_join_notify set is_read = ? where id = ?", UserJoinNotify.READ, 1);
        // Newest first: notice 2 (bob) comes before notice 1 (alice).
        assertEquals(asList(2, 1), page(null));
        assertEquals(asList(2), page(UserJoinNotify.UN_READ));
        assertEquals(asList(1), page(UserJoinNotify.READ));
        // markAllAsRead returns true when the update succeeds; afterwards the unread count must be
        // 0.
        assertTrue(UserJoinNotify.dao.markAllAsRead());
        assertEquals(0, UserJoinNotify.dao.queryUnreadCount());
    }
}
