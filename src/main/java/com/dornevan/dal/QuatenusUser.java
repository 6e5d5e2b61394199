/*
 * Holds one user as mutable fields and lets the user appear in a picker through PickerDialogItem.
 * The user id serves as the item id, and the display name serves as both the picker text and
 * toString.
 */
package com.dornevan.dal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dornevan.dialogs.PickerDialogItem;

/**
 * A user of the company, as the users service returns it.
 */
public class QuatenusUser implements PickerDialogItem {

    private int userId;
    private String login;
    private String name;
    private String employeeNumber;
    /**
     * Starts true, unlike the other fields' defaults, so a user whose record never sets it counts
     * as enabled.
     */
    private boolean enabled = true;

    public int getUserId() {
        return userId;
    }

    public void setUserId(final int userId) {
        this.userId = userId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(final String login) {
        this.login = login;
    }

    /**
     * The display name.
     */
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(final String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The int userId widens to long unchanged.
     */
    @Override
    public long getItemId() {
        return userId;
    }

    @Override
    public boolean hasImage() {
        return false;
    }

    @Override
    public Drawable getImage(final Context context) {
        return null;
    }

    /**
     * Returns null when no name was set; toString below returns the same value.
     */
    @Override
    public String getText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
