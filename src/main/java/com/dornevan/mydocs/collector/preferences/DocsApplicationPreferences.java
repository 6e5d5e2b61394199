/*
 * Holds a process-wide, in-memory copy of the document app's preference values, backed by the
 * application preferences content provider. load queries the provider for every key that
 * DocsPreferencesItemEnum defines. Each enum constant copies its cursor value into this object,
 * and items that fail or are absent get their defaults. Setters change fields in memory only, and
 * save or save(item) writes them back through the provider. Both paths post change notifications
 * under a "tag_prefs" path: load posts "read" and saves post "save". A content observer reloads on
 * any "save" notification, and the wrapped ApplicationPreferences is loaded and saved together
 * with this object.
 */
package com.dornevan.mydocs.collector.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.mydocs.collector.preferences.dal.DocsPreferencesItemEnum;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.preferences.PreferenceConstants;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Application preferences singleton <br />
 * <br />
 * Supported (custom):<br />
 * def: boolean autoSendToPrintServer – automatically send to print server
 * def: int autosaveTimeInSeconds – interval for document autosave
 * def: long autoLogoutMillis – auto logout interval in milliseconds
 * def: String cipherPassword – cipher password
 * def: long currentContainerId – currently selected container id
 * def: String filterDocTypeIds – IDs of document types used for filtering
 * def: int newDocumentStartTab – index of start tab of new document
 * def: String collapsedDocTypesRecents – helper to store collapsed doc types in recents view
 * def: String collapsedDocTypesNew – helper to store collapsed doc types in new doc view
 * def: String collapsedDocTypesAll – helper to store collapsed doc types in all view
 * def: Boolean filterShowOnlyVirtualDocs – option for filtering to show only virtual/non-virtual docs
 * def: boolean isDraftsEnabled – is drafts feature enabled
 * def: String mpFingerprintBluetoothName – bluetooth fingerprint scanner name
 * def: String mpFingerprintBluetoothId – bluetooth fingerprint scanner id
 * def: String mpFingerprintThreshold – fingerprint threshold
 * def: int deviceId – current device id
 * def: Integer deviceContainerId – current device container id
 * def: String deviceContainerCode – current device container code
 * def: String deviceContainerDescription – current device container description
 * def: boolean changeThemeNextRestart – change theme on next restart <br />
 * def: String themeJson – json representing theme <br />
 * def: boolean isFilterDocUserOnly – flag indicating if documents should be filtered by user only <br />
 * def: String mDocOwnersFilter - owners ids for filtering <br />
 * def: int mDateQuickOption - quick date filter option <br />
 * def: long mDatePeriodFiltarStartEpoch - period start date epoch for filtering <br />
 * def: long mDatePeriodFiltarFinishEpoch - period finish date epoch for filtering <br />
 * def: String printServerName - name of default print server <br />
 * def: String printServerSSID - ssid of default print server <br />
 * def: boolean askSyncOnStart – should synchronization on init ask user or not <br />
 * def: boolean showContainerName - show container name
 * def: boolean syncDocsWithDeltas - should documents be synced using deltas
 * def: int syncDocsIntervalDays - interval in days for document sync
 * def: Set<Integer> appVersionUpdateFlags - set with flags for specific functions to be called for some versions
 **/
public class DocsApplicationPreferences implements Serializable, ApplicationPreferences.IPreferencesItem.Interface {
	private static final long serialVersionUID = -5461157586843775157L;

	private String printServerSSID;
	private String cipherPassword;
	private String deviceContainerCode;
	private String collapsedDocTypesRecents, collapsedDocTypesNew, collapsedDocTypesAll;
	private String mFilterDocTypeIds, mDocOwnersFilter;
	private String mpFingerprintBluetoothId, mpFingerprintBluetoothName, mpFingerprintThreshold;
	private String deviceContainerDescription;
	private String themeJson;
	private String printServerName;

	private Integer deviceContainerId;

	/**
	 * Stays null until getAppVersionUpdateFlags or setAppVersionUpdateFlags first runs; both
	 * create it lazily.
	 */
	private Set<Integer> appVersionUpdateFlags;

	private boolean mSyncOnStart, mIsFilterDocUserOnly, mAskSyncOnStart;
	private boolean showPendingRequestsOnStart, autoSendToPrintServer, usePrintServer, attachmentsFullSize, syncOnlyMyDocs, syncDocsWithDeltas;
	private boolean isDraftsEnabled;
	private boolean showContainerName, changeThemeNextRestart;

	private int deviceId, mAutosaveTimeInSeconds, mFilterDocTypeId, mNewDocumentStartTab, mDateQuickOption, syncDocsIntervalDays;
	private long autoLogoutMillis, mCurrentContainerId, mDatePeriodFiltarStartEpoch, mDatePeriodFiltarFinishEpoch;

	/**
	 * Boxed so it can hold null as well as true/false; the getter returns it unchanged, so callers
	 * that unbox must handle null.
	 */
	private Boolean filterShowOnlyVirtualDocs;

	/**
	 * Volatile so the double-checked locking in get(Context) never exposes a half-built instance
	 * to another thread.
	 */
	private static volatile DocsApplicationPreferences mInstance;

	private ApplicationPreferences appPreferences;

	/**
	 * Registered in the constructor, then unregistered and registered again around each save.
	 */
	private final ContentObserver prefObserver;

	/**
	 * Application context, so the singleton never keeps a caller's Activity or other short-lived
	 * context reachable.
	 */
	private Context mContext;

	/**
	 * Must run on a thread with a Looper, since the observer's new Handler() binds to the
	 * constructing thread's looper and onChange runs there. Fields are filled by load before the
	 * observer exists, so the "read" notification from this first load is never seen by this
	 * instance.
	 */
	protected DocsApplicationPreferences(Context context, ApplicationPreferences appPreferences) {
		mContext = context.getApplicationContext();

		this.appPreferences = appPreferences;

		load(context);

		// reload when preferences were saved elsewhere
		prefObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				// Only "save" paths trigger a reload; load itself posts a ".../tag_prefs/read"
				// notification, so without this check every reload would fire another one.
				if (uri.getPathSegments().contains("save")) {
					load(mContext);
				}
			}
		};

		// notifyForDescendants is true so notifications on appended paths such as
		// ".../tag_prefs/save" reach the observer.
		mContext.getContentResolver().registerContentObserver(PreferenceConstants.URI.getApplicationPreferencesUri(context), true, prefObserver);
	}

	public static DocsApplicationPreferences get() {
		Context context = QuatenusBaseApplication.get().getApplicationContext();
		return DocsApplicationPreferences.get(context);
	}

	/**
	 * The context only matters on the first call, which builds the instance; later calls ignore it
	 * and return the same object.
	 */
	public static DocsApplicationPreferences get(Context context) {
		if (mInstance == null) {
			// The lock is the ApplicationPreferences class object, so it is shared with any other
			// code that synchronizes on that class.
			synchronized (ApplicationPreferences.class) {
				if (mInstance == null) {
					mInstance = new DocsApplicationPreferences(context, ApplicationPreferences.getInstance(context));
				}
			}
		}

		return mInstance;
	}

	/**
	 * Reloads the wrapped ApplicationPreferences first, then fills this object from the provider
	 * and falls back to defaults item by item. Returns this so a call can be chained.
	 */
	public DocsApplicationPreferences load(Context context) {
		appPreferences.load();

		// The projection is the set of all enum keys; using a set collapses any duplicate keys.
		Set<String> dbKeys = new HashSet<>();

		for (DocsPreferencesItemEnum dpie : DocsPreferencesItemEnum.values()) {
			dbKeys.add(dpie.getKey());
		}

		Set<DocsPreferencesItemEnum> notLoaded = new HashSet<>();
		Set<String> loadedKeys = new HashSet<>();

		Cursor cursor = context.getContentResolver().query(PreferenceConstants.URI.getApplicationPreferencesUri(context), dbKeys.toArray(new String[0]), null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Looked up once and reused for every row; each row is expected to carry "key" and
				// "value" columns.
				int colVIndex = cursor.getColumnIndex("value");

				do {
					String key = cursor.getString(cursor.getColumnIndex("key"));

					DocsPreferencesItemEnum dpie = DocsPreferencesItemEnum.from(key);

					// setValue returns false when it could not apply the row's value, and those
					// items are queued for their defaults.
					if (!dpie.setValue(this, cursor, colVIndex)) {
						notLoaded.add(dpie);
					}

					loadedKeys.add(key);
				} while (cursor.moveToNext());
			} else {
				// An empty result means nothing is stored yet, so every item gets its default.
				notLoaded.addAll(Arrays.asList(DocsPreferencesItemEnum.values()));
			}

			if (!cursor.isClosed()) {
				cursor.close();
			}
		}

		// keys missing from the stored preferences get their defaults
		if (loadedKeys.size() != dbKeys.size()) {
			// Also covers a null cursor: loadedKeys is then empty, so every key is defaulted here.
			// If rows arrive for all keys but two, only those two are added to notLoaded.
			for (String key : dbKeys) {
				if (!loadedKeys.contains(key)) {
					DocsPreferencesItemEnum dpie = DocsPreferencesItemEnum.from(key);

					if (dpie != null) {
						notLoaded.add(dpie);
					}
				}
			}
		}

		// Runs after the cursor values are applied, so only items that failed or were missing are
		// overwritten.
		loadDefaults(notLoaded);

		// Tells listeners a read finished; the observer here ignores it because the path has no
		// "save" segment.
		mContext.getContentResolver().notifyChange(PreferenceConstants.URI.getApplicationPreferencesUri(context).buildUpon().appendPath("tag_prefs").appendPath("read").build(), null, false);

		return this;
	}

	/**
	 * Sets every item to its default and persists at once, which also triggers the observer reload
	 * through save's notification.
	 */
	public void resetPrefsToDefaults() {
		for (DocsPreferencesItemEnum dpie : DocsPreferencesItemEnum.values()) {
			dpie.setDefault(this);
		}

		save();
	}

	private void loadDefaults(Set<DocsPreferencesItemEnum> setToLoadDefaultsFor) {
		for (DocsPreferencesItemEnum dpie : setToLoadDefaultsFor) {
			dpie.setDefault(this);
		}
	}

	public ApplicationPreferences getAppPreferences() {
		return appPreferences;
	}

	public long getAutoLogoutMillis() {
		return autoLogoutMillis;
	}

	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * Like the other setters, this changes only the in-memory field and returns this for chaining;
	 * nothing is stored until save or save(item) runs.
	 */
	public DocsApplicationPreferences setDeviceId(int deviceId) {
		this.deviceId = deviceId;

		return this;
	}

	public DocsApplicationPreferences setAutoLogoutMillis(long autoLogoutMillis) {
		this.autoLogoutMillis = autoLogoutMillis;

		return this;
	}

	public boolean isAttachmentsFullSize() {
		return this.attachmentsFullSize;
	}

	public DocsApplicationPreferences setAttachmentsFullSize(boolean attachmentsFullSize) {
		this.attachmentsFullSize = attachmentsFullSize;

		return this;
	}

	public String getCollapsedDocTypesRecents() {
		return this.collapsedDocTypesRecents;
	}

	public DocsApplicationPreferences setCollapsedDocTypesRecents(String collapsedDocTypesRecents) {
		this.collapsedDocTypesRecents = collapsedDocTypesRecents;

		return this;
	}

	public String getCollapsedDocTypesNew() {
		return this.collapsedDocTypesNew;
	}

	public DocsApplicationPreferences setCollapsedDocTypesNew(String collapsedDocTypesNew) {
		this.collapsedDocTypesNew = collapsedDocTypesNew;

		return this;
	}

	public String getCollapsedDocTypesAll() {
		return this.collapsedDocTypesAll;
	}

	public DocsApplicationPreferences setCollapsedDocTypesAll(String collapsedDocTypesAll) {
		this.collapsedDocTypesAll = collapsedDocTypesAll;

		return this;
	}

	public DocsApplicationPreferences setCurrentContainerId(long currentContainerId) {
		this.mCurrentContainerId = currentContainerId;
		return this;
	}

	public long getCurrentContainerId() {
		return this.mCurrentContainerId;
	}

	public boolean isToSyncOnStart() {
		return this.mSyncOnStart;
	}

	public DocsApplicationPreferences setIsToSyncOnStart(boolean sync) {
		this.mSyncOnStart = sync;
		return this;
	}

	public boolean isToAskSyncOnStart() {
		return this.mAskSyncOnStart;
	}

	public boolean isAutoSendToPrintServer() {
		return this.autoSendToPrintServer;
	}

	public DocsApplicationPreferences setAutoSendToPrintServer(boolean autoSendToPrintServer) {
		this.autoSendToPrintServer = autoSendToPrintServer;
		return this;
	}

	public DocsApplicationPreferences setAskSyncOnStart(boolean askSyncOnStart) {
		this.mAskSyncOnStart = askSyncOnStart;
		return this;
	}

	public String getPrintServerSSID() {
		return this.printServerSSID;
	}

	public DocsApplicationPreferences setPrintServerSSID(String printServerSSID) {
		this.printServerSSID = printServerSSID;
		return this;
	}

	public boolean isShowPendingRequestsOnStart() {
		return this.showPendingRequestsOnStart;
	}

	public DocsApplicationPreferences setShowPendingRequestsOnStart(boolean showPendingRequestsOnStart) {
		this.showPendingRequestsOnStart = showPendingRequestsOnStart;
		return this;
	}

	public boolean isFilterDocUserOnly() {
		return this.mIsFilterDocUserOnly;
	}

	public DocsApplicationPreferences setFilterDocUserOnly(boolean mIsFilterDocUserOnly) {
		this.mIsFilterDocUserOnly = mIsFilterDocUserOnly;
		return this;
	}

	public String getCipherPassword() {
		return this.cipherPassword;
	}

	/**
	 * Returns void, unlike most setters, so it cannot be chained.
	 */
	public void setCipherPassword(String cipherPassword) {
		this.cipherPassword = cipherPassword;
	}

	/**
	 * A single int separate from the string mFilterDocTypeIds; setting one leaves the other
	 * unchanged.
	 */
	public int getFilterDocTypeId() {
		return this.mFilterDocTypeId;
	}

	public DocsApplicationPreferences setFilterDocTypeId(int mFilterDocTypeId) {
		this.mFilterDocTypeId = mFilterDocTypeId;
		return this;
	}

	public String getFilterDocTypeIds() {
		return this.mFilterDocTypeIds;
	}

	public DocsApplicationPreferences setFilterDocTypeIds(String mFilterDocTypeIds) {
		this.mFilterDocTypeIds = mFilterDocTypeIds;
		return this;
	}

	public int getNewDocumentStartTab() {
		return this.mNewDocumentStartTab;
	}

	public DocsApplicationPreferences setNewDocumentStartTab(int newDocumentStartTab) {
		this.mNewDocumentStartTab = newDocumentStartTab;
		return this;
	}

	public String getFingerprintBluetoothName() {
		return this.mpFingerprintBluetoothName;
	}

	public DocsApplicationPreferences setFingerprintBluetoothName(String mpFingerprintBluetoothName) {
		this.mpFingerprintBluetoothName = mpFingerprintBluetoothName;
		return this;
	}

	public int getAutosaveTimeInSeconds() {
		return mAutosaveTimeInSeconds;
	}

	/**
	 * Returns void, so it cannot be chained.
	 */
	public void setAutosaveTimeInSeconds(int autosaveTimeInSeconds) {
		this.mAutosaveTimeInSeconds = autosaveTimeInSeconds;
	}

	public boolean usePrintServer() {
		return this.usePrintServer;
	}

	public DocsApplicationPreferences setUsePrintServer(boolean usePrintServer) {
		this.usePrintServer = usePrintServer;
		return this;
	}

	public boolean isSyncOnlyMyDocs() {
		return this.syncOnlyMyDocs;
	}

	public DocsApplicationPreferences setSyncOnlyMyDocs(boolean syncOnlyMyDocs) {
		this.syncOnlyMyDocs = syncOnlyMyDocs;
		return this;
	}

	public int getSyncDocsIntervalDays() {
		return this.syncDocsIntervalDays;
	}

	public DocsApplicationPreferences setSyncDocsIntervalDays(int syncDocsIntervalDays) {
		this.syncDocsIntervalDays = syncDocsIntervalDays;
		return this;
	}

	public boolean isSyncDocsWithDeltas() {
		return this.syncDocsWithDeltas;
	}

	public DocsApplicationPreferences setSyncDocsWithDeltas(boolean syncDocsWithDeltas) {
		this.syncDocsWithDeltas = syncDocsWithDeltas;
		return this;
	}

	/**
	 * Returns a copy, so changing the returned set has no effect here; pass the changed set to the
	 * setter and save to keep it.
	 */
	public Set<Integer> getAppVersionUpdateFlags() {
		if (appVersionUpdateFlags == null) {
			appVersionUpdateFlags = new HashSet<>();
		}

		return new HashSet<>(appVersionUpdateFlags);
	}

	/**
	 * Copies the elements into a set this object owns instead of keeping the caller's set; null or
	 * empty input leaves it empty.
	 */
	public DocsApplicationPreferences setAppVersionUpdateFlags(Set<Integer> appVersionUpdateFlags) {
		if (this.appVersionUpdateFlags == null) {
			this.appVersionUpdateFlags = new HashSet<>();
		}
		else {
			this.appVersionUpdateFlags.clear();
		}

		if (appVersionUpdateFlags != null && !appVersionUpdateFlags.isEmpty()) {
			this.appVersionUpdateFlags.addAll(appVersionUpdateFlags);
		}

		return this;
	}

	public String getFingerprintThreshold() {
		return this.mpFingerprintThreshold;
	}

	public DocsApplicationPreferences setFingerprintThreshold(String mpFingerprintThreshold) {
		this.mpFingerprintThreshold = mpFingerprintThreshold;
		return this;
	}

	public String getFingerprintBluetoothId() {
		return this.mpFingerprintBluetoothId;
	}

	public DocsApplicationPreferences setFingerprintBluetoothId(String mpFingerprintBluetoothId) {
		this.mpFingerprintBluetoothId = mpFingerprintBluetoothId;
		return this;
	}

	public boolean isDraftsEnabled() {
		return this.isDraftsEnabled;
	}

	public DocsApplicationPreferences setDraftsEnabled(boolean isDraftsEnabled) {
		this.isDraftsEnabled = isDraftsEnabled;
		return this;
	}

	public String getDocOwnersFilter() {
		return mDocOwnersFilter;
	}

	public DocsApplicationPreferences setDocOwnersFilter(String mDocOwnersFilter) {
		this.mDocOwnersFilter = mDocOwnersFilter;
		return this;
	}

	public int getDateQuickOption() {
		return mDateQuickOption;
	}

	public DocsApplicationPreferences setDateQuickOption(int mDateQuickOption) {
		this.mDateQuickOption = mDateQuickOption;
		return this;
	}

	public long getDatePeriodFiltarStartEpoch() {
		return mDatePeriodFiltarStartEpoch;
	}

	public DocsApplicationPreferences setDatePeriodFiltarStartEpoch(long mDatePeriodFiltarStartEpoch) {
		this.mDatePeriodFiltarStartEpoch = mDatePeriodFiltarStartEpoch;
		return this;
	}

	public long getDatePeriodFiltarFinishEpoch() {
		return mDatePeriodFiltarFinishEpoch;
	}

	public DocsApplicationPreferences setDatePeriodFiltarFinishEpoch(long mDatePeriodFiltarFinishEpoch) {
		this.mDatePeriodFiltarFinishEpoch = mDatePeriodFiltarFinishEpoch;
		return this;
	}

	public String getPrintServerName() {
		return this.printServerName;
	}

	public DocsApplicationPreferences setPrintServerName(String printServerName) {
		this.printServerName = printServerName;
		return this;
	}

	public Boolean isFilterShowOnlyVirtualDocs() {
		return this.filterShowOnlyVirtualDocs;
	}

	/**
	 * Accepts null, which isFilterShowOnlyVirtualDocs then returns as is.
	 */
	public void setFilterShowOnlyVirtualDocs(Boolean filterShowOnlyVirtualDocs) {
		this.filterShowOnlyVirtualDocs = filterShowOnlyVirtualDocs;
	}

	/**
	 * May be null, unlike the primitive deviceId.
	 */
	public Integer getDeviceContainerId() {
		return deviceContainerId;
	}

	public DocsApplicationPreferences setDeviceContainerId(Integer deviceContainerId) {
		this.deviceContainerId = deviceContainerId;
		return this;
	}

	public String getDeviceContainerCode() {
		return deviceContainerCode;
	}

	public DocsApplicationPreferences setDeviceContainerCode(String deviceContainerCode) {
		this.deviceContainerCode = deviceContainerCode;
		return this;
	}

	public String getDeviceContainerDescription() {
		return this.deviceContainerDescription;
	}

	public DocsApplicationPreferences setDeviceContainerDescription(String deviceContainerDescription) {
		this.deviceContainerDescription = deviceContainerDescription;
		return this;
	}

	public boolean isShowContainerName() {
		return showContainerName;
	}

	public DocsApplicationPreferences setShowContainerName(boolean showContainerName) {
		this.showContainerName = showContainerName;
		return this;
	}

	public boolean isChangeThemeNextRestart() {
		return changeThemeNextRestart;
	}

	public DocsApplicationPreferences setChangeThemeNextRestart(boolean changeThemeNextRestart) {
		this.changeThemeNextRestart = changeThemeNextRestart;
		return this;
	}

	public String getThemeJson() {
		return themeJson;
	}

	public DocsApplicationPreferences setThemeJson(String themeJson) {
		this.themeJson = themeJson;
		return this;
	}

	/**
	 * Saves the wrapped ApplicationPreferences, then inserts every item's values as one
	 * ContentValues. The observer is unregistered during the insert so any notification the insert
	 * raises does not reach it. It is registered again before the "save" notification is posted,
	 * so this instance also receives that notification and reloads from the provider. Returns true
	 * when the insert returns a non-null Uri.
	 */
	public boolean save() {
		mContext.getContentResolver().unregisterContentObserver(prefObserver);

		appPreferences.save();

		boolean is = (mContext.getContentResolver().insert(PreferenceConstants.URI.getApplicationPreferencesUri(mContext), getContentValues()) != null);

		mContext.getContentResolver().registerContentObserver(PreferenceConstants.URI.getApplicationPreferencesUri(mContext), true, prefObserver);

		mContext.getContentResolver().notifyChange(PreferenceConstants.URI.getApplicationPreferencesUri(mContext).buildUpon().appendPath("tag_prefs").appendPath("save").build(), null, false);

		return is;
	}

	/**
	 * Writes only the given item's values and, unlike save(), does not save the wrapped
	 * ApplicationPreferences. The unregister, re-register and notify steps follow the same order
	 * as save().
	 */
	public boolean save(DocsPreferencesItemEnum dpie) {
		mContext.getContentResolver().unregisterContentObserver(prefObserver);

		boolean is = (mContext.getContentResolver().insert(PreferenceConstants.URI.getApplicationPreferencesUri(mContext), dpie.getContentValues(this)) != null);

		mContext.getContentResolver().registerContentObserver(PreferenceConstants.URI.getApplicationPreferencesUri(mContext), true, prefObserver);

		mContext.getContentResolver().notifyChange(PreferenceConstants.URI.getApplicationPreferencesUri(mContext).buildUpon().appendPath("tag_prefs").appendPath("save").build(), null, false);

		return is;
	}

	/**
	 * Hands save() to BaseAsyncTask.execSimple; its boolean result is not passed back to the
	 * caller.
	 */
	public void saveAsync() {
		BaseAsyncTask.execSimple(this, DocsApplicationPreferences::save, null);
	}

	/**
	 * Merges each item's values into one ContentValues; if two items write the same key, the later
	 * item in enum order overwrites the earlier.
	 */
	private ContentValues getContentValues() {
		ContentValues cv = new ContentValues();

		for (DocsPreferencesItemEnum dpie : DocsPreferencesItemEnum.values()) {
			cv.putAll(dpie.getContentValues(this));
		}

		return cv;
	}
}
