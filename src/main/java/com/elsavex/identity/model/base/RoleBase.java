/*
 * Base for role rows: lowercase column names in Fields and a getter for the role name.
 */
package com.elsavex.identity.model.base;

import com.elsavex.core.BaseModel;

public abstract class RoleBase<M extends RoleBase<M>> extends BaseModel<M> {

    public enum Fields {
        ID, NAME;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public String getName() {
        return getStr("name");
    }
}
