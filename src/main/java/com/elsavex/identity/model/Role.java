/*
 * Role model bound to t_role, with a lookup of the roles linked to a user through the user-role
 * join table.
 */
package com.elsavex.identity.model;

import com.elsavex.identity.constant.TableName;
import com.elsavex.identity.model.base.RoleBase;
import com.jfinal.ext.plugin.tablebind.TableBind;

import java.util.List;

@TableBind(tableName = "t_role")
public class Role extends RoleBase<Role> {

    /**
     * Shared instance used only as the entry point for queries.
     */
    public static Role dao = new Role();

    /**
     * A user with no role rows yields an empty list.
     */
    public List<Role> findByUserId(Integer userId) {
        return find("select r.* from t_role r join " + TableName.T_USER_ROLE + " ur on r.id = ur.role_id where ur.user_id = ?", userId);
    }
}
