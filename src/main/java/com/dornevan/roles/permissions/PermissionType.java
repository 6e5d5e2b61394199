package com.dornevan.roles.permissions;

/**
 * A permission an application checks: its role code and the value used when the user's roles
 * don't define it.
 */
public interface PermissionType {

    /**
     * The role code, as the server's roles name it.
     */
    String getCode();

    /**
     * The value when the roles don't define the code.
     */
    boolean getDefaultValue();
}
