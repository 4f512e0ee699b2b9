/*
 * Registers the six identity model classes (users, roles, permissions, permission definitions,
 * permission groups and join notifications) with the given module by passing each one to its
 * addModel method.
 */
package com.elsavex.common;

import com.elsavex.core.Module;
import com.elsavex.identity.model.Permission;
import com.elsavex.identity.model.PermissionDefinition;
import com.elsavex.identity.model.PermissionGroupDefinition;
import com.elsavex.identity.model.Role;
import com.elsavex.identity.model.User;
import com.elsavex.identity.model.UserJoinNotify;

public class IdentityDomainModelMapping {

    public static void mapping(Module module) {
        module.addModel(User.class);
        module.addModel(Role.class);
        module.addModel(Permission.class);
        module.addModel(PermissionDefinition.class);
        module.addModel(PermissionGroupDefinition.class);
        module.addModel(UserJoinNotify.class);
    }
}
