/*
 * Network task service that performs no work and reports success each time a task runs.
 */
package com.garderio.voiceping.services;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

public class RetryService extends GcmTaskService {
	@Override
	public int onRunTask(TaskParams taskParams) {
		return GcmNetworkManager.RESULT_SUCCESS;
	}
}
