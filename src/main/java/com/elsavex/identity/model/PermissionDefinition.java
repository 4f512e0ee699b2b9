/*
 * Active-record model for t_permission_definition. Each definition belongs to a group through its
 * group identifier, which findByGroupIdentifier queries and updateGroupIdentifier rewrites.
 */
package com.elsavex.identity.model;

import com.elsavex.identity.model.base.PermissionDefinitionBase;
import com.jfinal.ext.plugin.tablebind.TableBind;
import com.jfinal.plugin.activerecord.Db;

import java.util.List;

@TableBind(tableName = "t_permission_definition")
public class PermissionDefinition extends PermissionDefinitionBase<PermissionDefinition> {

    public static PermissionDefinition dao = new PermissionDefinition();

    public List<PermissionDefinition> findByGroupIdentifier(String groupIdentifier) {
        return findByField(Fields.GROUP_IDENTIFIER.toString(), groupIdentifier);
    }

    /**
     * Writes straight to the table, matching rows by this record's identifier rather than its id.
     * Returns true when at least one row was updated; the in-memory group identifier is left
     * unchanged.
     */
    public boolean updateGroupIdentifier(String groupIdentifier) {
        return Db.update("update t_permission_definition set group_identifier = ? where identifier = ?", groupIdentifier, getIdentifier()) > 0;
    }
}
