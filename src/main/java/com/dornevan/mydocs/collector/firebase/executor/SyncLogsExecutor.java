/*
 * Answers a remote command by sending the sync logs, grouped by sync part, to
 * DocsTrackerEventSender as a JSON array string, and records an error instead when there are no
 * logs to send.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.content.Context;

import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class SyncLogsExecutor extends QOSDSystemCommandExecutor {
	private static final int PARAMS_COUNT = 0;

	public SyncLogsExecutor(Context context, QOSDCommand command) {
		super(context, command);
	}

	/**
	 * Accepts a null or empty parameter array. Any non-null array of nonzero length fails, and the
	 * message reports the expected and actual counts.
	 */
	@Override
	protected boolean executeCommand(final QOSDCommandExecutor.OnFinishListener listener, final String[] cmdParams, final String dataPacket) {
		// Validation params
		if (cmdParams != null && cmdParams.length != PARAMS_COUNT) {
			super.setExecutionError(String.format(Locale.getDefault(),
					getContext().getString(R.string.qosd_command_invalid_parameters_count), PARAMS_COUNT, cmdParams.length));
			return false;
		}
		final List<DocsSyncLog> logs = Repositories.getDocsSyncLogsRepository().getLogsGroupedBySyncPart();
		// An empty log list is treated as a failure: the no-sync-logs error is recorded and false
		// is returned, so nothing is sent.
		if (!logs.isEmpty()) {
			final JSONArray logsArray = new JSONArray();
			for (final DocsSyncLog log: logs) {
				logsArray.put(log.toJson());
			}
			DocsTrackerEventSender.sendSyncLogs(logsArray.toString(), null);
		} else {
			super.setExecutionError(getContext().getString(R.string.qosd_command_error_no_sync_logs));
			return false;
		}
		return true;
	}
}
