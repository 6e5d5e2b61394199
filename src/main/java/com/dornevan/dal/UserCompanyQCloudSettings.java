package com.dornevan.dal;

import com.dornevan.preferences.ApplicationPreferences;

/**
 * A cloud setting kept on the server for the logged user (in the logged company).
 */
public class UserCompanyQCloudSettings extends CompanyQCloudSettings {

    /**
     * @param applicationName the application the setting belongs to
     * @param code            the setting key
     * @param description     a description, or null
     * @param defaultData     the value to use when the server has none, or null
     */
    public UserCompanyQCloudSettings(final String applicationName, final String code, final String description,
                                     final String defaultData) {
        super(applicationName, ApplicationPreferences.getInstance().getCompanyId(), code, description, defaultData);
    }

    @Override
    protected String getScope() {
        return SCOPE_USER;
    }
}
