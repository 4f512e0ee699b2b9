/*
 * Holds the name of the table that links users to roles, for use in raw SQL strings.
 */
package com.elsavex.identity.constant;

public class TableName {
    public static final String T_USER_ROLE = "t_user_role";
}
