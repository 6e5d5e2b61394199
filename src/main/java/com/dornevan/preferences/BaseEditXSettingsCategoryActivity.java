/*
 * Opens one settings menu entry. onCreate reads the category and the XML resource id from the
 * intent extras and titles the toolbar from the category. On a fresh start it passes the resource
 * id to SettingsFragment through the fragment's arguments, and the fragment inflates that resource
 * into its preference screen. The up button finishes the activity.
 */
package com.dornevan.preferences;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.dornevan.R;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.preferences.dal.MenuCategory;
import com.dornevan.preferences.dal.MenuCategoryPreference;

/**
 * Shows the preference screen (XML resource) of one settings menu entry, given in the extras
 * {@link MenuCategoryPreference#PARCEL} and {@link MenuCategoryPreference#PARCEL_XML_RES}. The
 * preferences are built with this activity as their context, so their dialogs belong to it.
 */
public class BaseEditXSettingsCategoryActivity extends QuatenusRootActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // lets the activity's own context resolve the preference styles
        getTheme().applyStyle(androidx.preference.R.style.PreferenceThemeOverlay, false);
        // The style is applied before super.onCreate, so it is already in place when a fragment
        // restored by super.onCreate inflates its preferences.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_edit_settings_category);

        // Missing extras are read as an empty bundle, which gives a null category (no title) and
        // an xmlRes of 0.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        MenuCategory category = extras.getParcelable(MenuCategoryPreference.PARCEL);
        int xmlRes = extras.getInt(MenuCategoryPreference.PARCEL_XML_RES, 0);

        Toolbar toolbar = findViewById(R.id.activity_base_edit_settings_category_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (category != null) {
                actionBar.setTitle(category.getTitle(this));
            }
        }

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment with its arguments, so no new one is needed.
        if (savedInstanceState == null) {
            SettingsFragment fragment = new SettingsFragment();
            Bundle args = new Bundle();
            args.putInt(MenuCategoryPreference.PARCEL_XML_RES, xmlRes);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_base_edit_settings_category_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity, which returns to whichever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The preference list of the XML resource given in its arguments.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            int xmlRes = requireArguments().getInt(MenuCategoryPreference.PARCEL_XML_RES, 0);
            // An id of 0 (the extra was absent) leaves the fragment with no preference screen set.
            if (xmlRes != 0) {
                PreferenceScreen screen = getPreferenceManager().inflateFromResource(requireActivity(), xmlRes, null);
                setPreferenceScreen(screen);
            }
        }
    }
}
