/*
 * Active-record model for permission groups. A group's definitions are found by matching its
 * identifier against each definition's group identifier, and visibility is stored as 1 or 0.
 */
package com.elsavex.identity.model;

import com.elsavex.identity.model.base.PermissionGroupDefinitionBase;
import com.jfinal.ext.plugin.tablebind.TableBind;

import java.util.Arrays;
import java.util.List;

@TableBind(tableName = "t_permission_group_definition")
public class PermissionGroupDefinition extends PermissionGroupDefinitionBase<PermissionGroupDefinition> {

    public static final Integer VISIBLE = 1;
    public static final Integer INVISIBLE = 0;

    public static PermissionGroupDefinition dao = new PermissionGroupDefinition();

    @Deprecated
    public List<String> getPermissionList() {
        // Splits the permissions column on pipes; the pipe is escaped because split takes a regex,
        // so "a|b" gives [a, b].
        return Arrays.asList(getPermissions().split("\\|"));
    }

    public List<PermissionDefinition> getPermissionDefinitions() {
        return PermissionDefinition.dao.findByGroupIdentifier(getIdentifier());
    }

    /**
     * Returns the groups whose visible column equals VISIBLE, that is 1.
     */
    public List<PermissionGroupDefinition> findVisible() {
        return findByField(Fields.VISIBLE.toString(), VISIBLE);
    }
}
