/*
 * Tests the permission models: the table each model maps to, deletion by role, visible group
 * lookup and moving a definition to another group. Each test starts from the freshly reset schema
 * of IdentityTestBase.
 */
package com.elsavex.identity;

import com.elsavex.core.BaseModel;
import com.elsavex.identity.model.*;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class PermissionTest extends IdentityTestBase {

    @Test
    public void mapsModelsToTables() {
        // The list order follows the Stream order, one table per model.
        assertEquals(asList("t_user", "t_role", "t_permission", "t_permission_definition", "t_permission_group_definition", "t_user_join_notify"),
                Stream.of(User.dao, Role.dao, Permission.dao, PermissionDefinition.dao, PermissionGroupDefinition.dao, UserJoinNotify.dao)
                        .map(BaseModel::getTableName).collect(Collectors.toList()));
    }

    @Test
    public void deleteByRoleIdKeepsOtherRoles() {
        // Role 1 gets two rows and role 2 gets one, so a delete that also removed role 2 would
        // show up.
        for (int roleId : new int[]{1, 1, 2}) {
            new Permission().set("role_id", roleId).set("permission", "p").save();
        }
        assertEquals(2, Permission.dao.findByRoleId(1).size());
        Permission.dao.deleteByRoleId(1);
        assertTrue(Permission.dao.findByRoleId(1).isEmpty());
        assertEquals(1, Permission.dao.findByRoleId(2).size());
    }

    /**
     * Identifiers of a group's definitions, kept in the order the query returns them.
     */
    private List<String> definitions(String group) {
        return PermissionDefinition.dao.findByGroupIdentifier(group).stream().map(PermissionDefinition::getIdentifier).collect(Collectors.toList());
    }

    @Test
    public void definitionsByGroupAndVisibleGroups() {
        new PermissionDefinition().set("identifier", "user.add").set("group_identifier", "user").save();
        new PermissionDefinition().set("identifier", "user.del").set("group_identifier", "user").save();
        // The permissions string lists identifiers joined by '|'.
        new PermissionGroupDefinition().set("identifier", "user").set("permissions", "user.add|user.del").set("visible", 1).save();
        // visible is 0, so findVisible must leave this group out.
        new PermissionGroupDefinition().set("identifier", "role").set("permissions", "").set("visible", 0).save();
        List<PermissionGroupDefinition> groups = PermissionGroupDefinition.dao.findVisible();
        assertEquals(1, groups.size());
        // getPermissionList splits the stored string into ["user.add", "user.del"].
        assertEquals(asList("user.add", "user.del"), groups.get(0).getPermissionList());
        assertEquals(2, groups.get(0).getPermissionDefinitions().size());
        // Index 1 is "user.del", by insertion order; updateGroupIdentifier returns true when the
        // row is updated.
        assertTrue(PermissionDefinition.dao.findByGroupIdentifier("user").get(1).updateGroupIdentifier("role"));
        assertEquals(asList("user.add"), definitions("user"));
        assertEquals(asList("user.del"), definitions("role"));
    }
}
