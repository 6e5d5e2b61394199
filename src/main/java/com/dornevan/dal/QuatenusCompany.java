package com.dornevan.dal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dornevan.dialogs.PickerDialogItem;

/**
 * A company the logged user belongs to, with the user's type in it ('S' for a company user, 'R'
 * for a roaming user) and whether the company is enabled.
 */
public class QuatenusCompany implements PickerDialogItem {

    private int companyId;
    private String name;
    private char userType;
    private boolean enabled;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(final int companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public char getUserType() {
        return userType;
    }

    public void setUserType(final char userType) {
        this.userType = userType;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public long getItemId() {
        return companyId;
    }

    @Override
    public boolean hasImage() {
        return false;
    }

    @Override
    public Drawable getImage(final Context context) {
        return null;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
