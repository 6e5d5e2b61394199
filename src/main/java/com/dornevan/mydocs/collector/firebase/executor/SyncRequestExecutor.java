/*
 * Starts one kind of background sync on a remote command. The single parameter is an integer code
 * from 0 to 4, which is parsed, range-checked and mapped to a SyncTypeEnum value to enqueue.
 * Before enqueuing, it checks that the device is online and that no sync is already running; each
 * failed check records an error and returns false.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.content.Context;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;
import com.dornevan.utils.NetworkUtils;

import java.util.Locale;

public class SyncRequestExecutor extends QOSDSystemCommandExecutor {
	private static final int PARAMS_COUNT = 1;
	/**
	 * The range check relies on FULL_SYNC being the smallest code and SCHEDULINGS_SYNC the
	 * largest, so any new code must fall inside that range or move the bounds.
	 */
	private static final int FULL_SYNC = 0;
	private static final int DOC_TYPES_SYNC = 1;
	private static final int CONTAINERS_SYNC = 2;
	private static final int DOCUMENTS_SYNC = 3;
	private static final int SCHEDULINGS_SYNC = 4;

	public SyncRequestExecutor(Context context, QOSDCommand command) {
		super(context, command);
	}

	@Override
	protected boolean executeCommand(final QOSDCommandExecutor.OnFinishListener listener, final String[] cmdParams, final String dataPacket) {
		// Validation params
		if (cmdParams == null || cmdParams.length != PARAMS_COUNT) {
			// Unlike the zero-parameter commands, a null parameter array is rejected here and
			// reported with an actual count of 0.
			super.setExecutionError(String.format(Locale.getDefault(),
					getContext().getString(R.string.qosd_command_invalid_parameters_count), PARAMS_COUNT, cmdParams != null ? cmdParams.length : 0));
			return false;
		} else {
			int syncType;
			try {
				// Example: "3" parses to 3 and enqueues DocsAndAttach, while "abc" fails parsing
				// and "5" fails the range check, both with the same invalid-integer message.
				syncType = Integer.parseInt(cmdParams[0]);
			} catch (NumberFormatException ex) {
				super.setExecutionError(String.format(Locale.getDefault(),
						getContext().getString(R.string.qosd_command_invalid_parameters_int), DOCUMENTS_SYNC, FULL_SYNC, SCHEDULINGS_SYNC, cmdParams[0]));
				return false;
			}
			if (syncType < FULL_SYNC || syncType > SCHEDULINGS_SYNC) {
				super.setExecutionError(String.format(Locale.getDefault(),
						getContext().getString(R.string.qosd_command_invalid_parameters_int), DOCUMENTS_SYNC, FULL_SYNC, SCHEDULINGS_SYNC, String.valueOf(syncType)));
				return false;
			}
			// Connectivity and a running sync are checked only after the code is valid, so a bad
			// parameter is reported even when the device is offline.
			if (!NetworkUtils.isOnline(getContext())) {
				super.setExecutionError(getContext().getString(R.string.exception_no_internet_connection));
				return false;
			}
			if (SyncTypeEnum.isAnySyncRunning(getContext())) {
				super.setExecutionError(getContext().getString(R.string.sync_is_already_running));
				return false;
			}
			switch (syncType) {
				case FULL_SYNC:
					SyncTypeEnum.FullSync.enqueue(getContext());
					break;
				case DOC_TYPES_SYNC:
					SyncTypeEnum.DocTypesAndAttach.enqueue(getContext());
					break;
				case CONTAINERS_SYNC:
					SyncTypeEnum.Containers.enqueue(getContext());
					break;
				case DOCUMENTS_SYNC:
					SyncTypeEnum.DocsAndAttach.enqueue(getContext());
					break;
				case SCHEDULINGS_SYNC:
					SyncTypeEnum.DocSchedulingOnly.enqueue(getContext());
					break;
			}
		}
		return true;
	}
}
