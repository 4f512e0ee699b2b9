/*
 * Base for permission definitions: the column names in Fields, as lowercase strings, plus a getter
 * for the identifier column.
 */
package com.elsavex.identity.model.base;

import com.elsavex.core.BaseModel;

public abstract class PermissionDefinitionBase<M extends PermissionDefinitionBase<M>> extends BaseModel<M> {

    public enum Fields {
        ID, IDENTIFIER, GROUP_IDENTIFIER;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public String getIdentifier() {
        // Returns null when the column was not loaded or is NULL.
        return getStr("identifier");
    }
}
