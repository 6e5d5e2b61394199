/*
 * Builds a one-shot snapshot of the app's state in answer to a remote command and hands it to
 * DocsTrackerEventSender as a single JSON string. executeCommand reads data in this order: counts
 * from the Room repositories, user and filter settings from DocsApplicationPreferences, whether
 * the tracker content provider is present, locally queued events, build and device fields, and
 * grouped sync logs. The nested sections are documents, pending events, filters, device and sync
 * logs. Each is built as its own JSON object or array and stored in the top-level object as a
 * string value through appendToStatus, so a reader has to parse each one a second time.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.content.ContentProviderClient;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.eventsqueuer.EQConstants;
import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.LogUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusExecutor extends QOSDSystemCommandExecutor {
	/**
	 * Expected number of command parameters. A null parameter array passes the check below; only a
	 * non-null array of another length is rejected.
	 */
	private static final int PARAMS_COUNT = 0;
	/**
	 * The key strings below are the literal labels written into the report, so changing one
	 * changes the report format for anything that parses it.
	 */
	private static final String KEY_DOC_TYPES = "Templates";
	private static final String KEY_DOC_TYPES_ATTACH = "Templates attachments";
	private static final String KEY_LAST_USED_DOC_TYPE = "Last used template";
	private static final String KEY_FOLDERS = "Folders";
	private static final String KEY_DOCUMENTS = "Documents";
	private static final String KEY_DOCUMENTS_ATTACH = "Documents attachments";
	private static final String KEY_COMPANY_ID = "Company Id";
	private static final String KEY_LOGIN = "Login";
	private static final String KEY_USER_ID = "User Id";
	private static final String KEY_USER_NAME = "User VoterName";
	private static final String KEY_URL = "Url";
	private static final String KEY_AUTO_SEND_PRINT_SERVER = "Auto send to Print Server";
	private static final String KEY_SSID_PRINT_SERVER = "Print Server SSID";
	private static final String KEY_AUTOSAVE = "Autosave";
	private static final String KEY_TRACKER_INSTALLED = "Tracker installed";
	private static final String KEY_APP_VERSION = "App version";
	private static final String KEY_EVENTS = "Pending events";
	private static final String KEY_EVENTS_WITH_ERROR = "With error";
	private static final String KEY_EVENTS_WITHOUT_ERROR = "Without error";
	private static final String KEY_DEVICE = "Device";
	private static final String KEY_IMEI = "Imei";
	private static final String KEY_MANUFACTURER = "Manufacturer";
	private static final String KEY_MODEL = "Model";
	private static final String KEY_ANDROID_SDK_INT = "Android sdk int";
	private static final String KEY_ANDROID_VERSION = "Android version";
	private static final String KEY_FILTERS = "Filters";
	private static final String KEY_FILTER_ONLY_MY_DOCS = "Only my documents";
	private static final String KEY_FILTER_DOC_TYPES = "Templates ids";
	private static final String KEY_FILTER_USERS = "User ids";
	private static final String KEY_FILTER_PERIOD = "Period";
	private static final String KEY_SYNC_LOGS = "Sync logs";

	public StatusExecutor(Context context, QOSDCommand command) {
		super(context, command);
	}

	/**
	 * Returns false only when the parameter count is wrong, after recording the error. Otherwise
	 * it builds and sends the whole report and returns true.
	 */
	@Override
	protected boolean executeCommand(final QOSDCommandExecutor.OnFinishListener listener, final String[] cmdParams, final String dataPacket) {
		// Validation params
		if (cmdParams != null && cmdParams.length != PARAMS_COUNT) {
			// Example: a command carrying one parameter formats the message with expected 0 and
			// actual 1 before failing.
			super.setExecutionError(String.format(Locale.getDefault(),
					getContext().getString(R.string.qosd_command_invalid_parameters_count), PARAMS_COUNT, cmdParams.length));
			return false;
		}
		JSONObject status = new JSONObject();
		appendToStatus(status, KEY_FOLDERS, String.valueOf(Repositories.getContainersRepository().getCount()));
		appendToStatus(status, KEY_DOC_TYPES, String.valueOf(Repositories.getDocTypesRepository().getCount()));
		// The template attachment count is the number of entries in the current user's
		// compressed-forms directory, or 0 when that directory does not exist.
		File compressedFormsAttach = new File(QDocumentType.getCompressedFormsPath(DocsApplicationPreferences.get().getAppPreferences().getUserId()));
		appendToStatus(status, KEY_DOC_TYPES_ATTACH, String.valueOf(compressedFormsAttach.exists() ? compressedFormsAttach.list().length : 0));
		final QDocumentType lastUsedDocType = Repositories.getDocTypesRepository().getLastUsed();
		// A last-used template is reported only when one exists and its usage timestamp is set and
		// positive. A null or 0 timestamp falls back to "None".
		if (lastUsedDocType != null && lastUsedDocType.getLastUsageEpochUTC() != null && lastUsedDocType.getLastUsageEpochUTC() > 0) {
			appendToStatus(status, KEY_LAST_USED_DOC_TYPE, String.format(Locale.getDefault(), "%s - %s", lastUsedDocType.getTitleWithId(), lastUsedDocType.getSecondaryText()));
		} else {
			appendToStatus(status, KEY_LAST_USED_DOC_TYPE, "None");
		}
		final JSONObject docsStatus = new JSONObject();
		// Adds one entry per document state, keyed by the enum constant's name and skipping None.
		// Each value is that state's count from the documents repository.
		for (final QDocStateEnum state: QDocStateEnum.values()) {
			if (state != QDocStateEnum.None) {
				appendToStatus(docsStatus, state.name(), String.valueOf(Repositories.getDocumentsRepository().getDocStateCount(state)));
			}
		}
		// The per-state object is stored as its string form, not as a nested JSON object.
		appendToStatus(status, KEY_DOCUMENTS, docsStatus.toString());
		appendToStatus(status, KEY_DOCUMENTS_ATTACH, String.valueOf(Repositories.getAttachmentsRepository().getCount()));
		final DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
		appendToStatus(status, KEY_COMPANY_ID, String.valueOf(preferences.getAppPreferences().getCompanyId()));
		// Text preferences that are null or empty are reported as the literal "Empty", so these
		// keys are always present with a non-empty value.
		appendToStatus(status, KEY_LOGIN, TextUtils.isEmpty(preferences.getAppPreferences().getUserName()) ? "Empty" : preferences.getAppPreferences().getUserName());
		appendToStatus(status, KEY_USER_NAME, TextUtils.isEmpty(preferences.getAppPreferences().getUserDisplayName()) ? "Empty" : preferences.getAppPreferences().getUserDisplayName());
		appendToStatus(status, KEY_USER_ID, String.valueOf(preferences.getAppPreferences().getUserId()));
		appendToStatus(status, KEY_URL, TextUtils.isEmpty(preferences.getAppPreferences().getUrl()) ? "Empty" : preferences.getAppPreferences().getUrl());
		appendToStatus(status, KEY_AUTO_SEND_PRINT_SERVER, preferences.isAutoSendToPrintServer() ? "Yes" : "No");
		appendToStatus(status, KEY_SSID_PRINT_SERVER, TextUtils.isEmpty(preferences.getPrintServerSSID()) ? "Empty" : preferences.getPrintServerSSID());
		appendToStatus(status, KEY_AUTOSAVE, String.valueOf(preferences.getAutosaveTimeInSeconds()));
		// Tracker presence is detected by whether a content provider client can be acquired for
		// the tracker URI. The call returns null when no provider serves that URI, and a non-null
		// client is released at once because only its existence matters.
		final ContentProviderClient providerClient = getContext().getContentResolver().acquireContentProviderClient(EQConstants.Tracker.QTRACKER_URI);
		boolean isTrackerInstalled = false;
		if (providerClient != null) {
			isTrackerInstalled = true;
			providerClient.release();
		}
		appendToStatus(status, KEY_TRACKER_INSTALLED, isTrackerInstalled ? "Yes" : "No");
		appendToStatus(status, KEY_APP_VERSION, DeviceUtils.getAppVersion(getContext()));
		// Locally queued events are counted only when the tracker is absent, split by whether each
		// event carries an error. When the tracker is installed, the pending-events key is left
		// out entirely.
		if (!isTrackerInstalled) {
			final int countWithError = EQEventHelper.getAllCount(true);
			final int countWithoutError = EQEventHelper.getAllCount(false);
			final JSONObject pendingEvents = new JSONObject();
			appendToStatus(pendingEvents, KEY_EVENTS_WITH_ERROR, String.valueOf(countWithError));
			appendToStatus(pendingEvents, KEY_EVENTS_WITHOUT_ERROR, String.valueOf(countWithoutError));
			appendToStatus(status, KEY_EVENTS, pendingEvents.toString());
		}
		final JSONObject filters = new JSONObject();
		appendToStatus(filters,KEY_FILTER_ONLY_MY_DOCS, preferences.isFilterDocUserOnly() ? "Yes" : "No");
		appendToStatus(filters, KEY_FILTER_DOC_TYPES, TextUtils.isEmpty(preferences.getFilterDocTypeIds()) ? "Empty" : preferences.getFilterDocTypeIds());
		appendToStatus(filters, KEY_FILTER_USERS, TextUtils.isEmpty(preferences.getDocOwnersFilter()) ? "Empty" : preferences.getDocOwnersFilter());
		// The period filter shows explicit bounds only for the Custom option with both ends set,
		// formatted as short date and time in the device locale as "From start To end". Any other
		// option, or a Custom period missing an end, shows the option's text instead.
		final FilterPeriodEnum selectedPeriod = FilterPeriodEnum.byId(DocsApplicationPreferences.get().getDateQuickOption());
		if (selectedPeriod == FilterPeriodEnum.Custom) {
			final Pair<?, ?> period = selectedPeriod.getPeriod();
			if (period.first != null && period.second != null) {
				final DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
				appendToStatus(filters, KEY_FILTER_PERIOD, String.format(Locale.getDefault(),
						"From %s To %s",
						dateFormatter.format(period.first),
						dateFormatter.format(period.second)));
			} else {
				appendToStatus(filters, KEY_FILTER_PERIOD, selectedPeriod.getText());
			}
		} else {
			appendToStatus(filters, KEY_FILTER_PERIOD, selectedPeriod.getText());
		}
		appendToStatus(status, KEY_FILTERS, filters.toString());
		final String manufacturer = Build.MANUFACTURER;
		final String model = Build.MODEL;
		int version = Build.VERSION.SDK_INT;
		String versionRelease = Build.VERSION.RELEASE;
		final JSONObject device = new JSONObject();
		// Device details come from DeviceUtils and the android.os.Build constants, and each is
		// stored as a string.
		appendToStatus(device, KEY_IMEI, DeviceUtils.getDeviceIMEI(getContext()));
		appendToStatus(device, KEY_MANUFACTURER, manufacturer);
		appendToStatus(device, KEY_MODEL, model);
		appendToStatus(device, KEY_ANDROID_SDK_INT, String.valueOf(version));
		appendToStatus(device, KEY_ANDROID_VERSION, versionRelease);
		appendToStatus(status, KEY_DEVICE, device.toString());
		// Sync logs are added only when the repository returns at least one grouped entry. Each
		// log's own JSON goes into an array, which is then stored as a string.
		final List<DocsSyncLog> logs = Repositories.getDocsSyncLogsRepository().getLogsGroupedBySyncPart();
		if (!logs.isEmpty()) {
			final JSONArray logsArray = new JSONArray();
			for (final DocsSyncLog log: logs) {
				logsArray.put(log.toJson());
			}
			appendToStatus(status, KEY_SYNC_LOGS, logsArray.toString());
		}
		// The status object is serialized once and sent before returning true, so the command
		// counts as successful once the report is handed off.
		DocsTrackerEventSender.sendApplicationStatus(status.toString(), null);
		return true;
	}

	/**
	 * Puts a string value under the key and logs any JSONException instead of propagating it, so
	 * one failed entry does not stop the rest of the report from being built.
	 */
	private void appendToStatus(final JSONObject jsonObject, final String key, final String value) {
		try {
			jsonObject.put(key, value);
		} catch (JSONException ex) {
			LogUtils.printException(ex, true);
		}
	}
}
