/*
 * Subclasses the shared application preferences provider without adding any URI patterns of its
 * own to the matcher.
 */
package com.dornevan.mydocs.collector.preferences;

import android.content.UriMatcher;

import com.dornevan.preferences.provider.ApplicationPreferencesProvider;

public class DocsApplicationPreferencesProvider extends ApplicationPreferencesProvider {
	@Override
	protected void setupUriMatcher(UriMatcher uriMatcher) {

	}
}
