/*
 * Base for permission rows; the toString of Fields gives lowercase column names, for example
 * ROLE_ID becomes role_id.
 */
package com.elsavex.identity.model.base;

import com.elsavex.core.BaseModel;

public abstract class PermissionBase<M extends PermissionBase<M>> extends BaseModel<M> {

    public enum Fields {
        ID, ROLE_ID, PERMISSION;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }
}
