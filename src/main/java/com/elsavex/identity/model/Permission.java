/*
 * Active-record model for the t_permission table, whose rows are found and deleted by role id; the
 * static dao instance is the shared entry point for these queries.
 */
package com.elsavex.identity.model;

import com.elsavex.identity.model.base.PermissionBase;
import com.jfinal.ext.plugin.tablebind.TableBind;

import java.util.List;

@TableBind(tableName = "t_permission")
public class Permission extends PermissionBase<Permission> {

    public static Permission dao = new Permission();

    public void deleteByRoleId(int roleId) {
        deleteByField(Fields.ROLE_ID.toString(), roleId);
    }

    public List<Permission> findByRoleId(int roleId) {
        return findByField(Fields.ROLE_ID.toString(), roleId);
    }
}
