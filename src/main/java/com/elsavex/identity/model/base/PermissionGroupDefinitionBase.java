/*
 * Base for permission group definitions: the column names, plus getters for the group identifier
 * and its raw permissions string.
 */
package com.elsavex.identity.model.base;

import com.elsavex.core.BaseModel;

public abstract class PermissionGroupDefinitionBase<M extends PermissionGroupDefinitionBase<M>> extends BaseModel<M> {

    public enum Fields {
        ID, IDENTIFIER, PERMISSIONS, VISIBLE;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public String getIdentifier() {
        return getStr("identifier");
    }

    /**
     * The whole list comes back as a single string; the tests store identifiers joined by '|', for
     * example "user.add|user.del".
     */
    public String getPermissions() {
        return getStr("permissions");
    }
}
