package com.garderio.voiceping.services;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.asynctask.CheckingTask;

public class FirebaseJobService extends JobService {

    private static String TAG = FirebaseJobService.class.getSimpleName();


	/**
	 * CheckingTask runs only when the job carries extras. Returning false marks the job done even
	 * though the task keeps running asynchronously.
	 */
	@Override
	public boolean onStartJob(JobParameters job) {
		Bundle bundle = job.getExtras();

		if (bundle != null) {
			new CheckingTask().execute();
		} else {
			VPLog.getInstance().logDefault(TAG, "FirebaseJobService bundle null");


		}


		return false; // Answers the question: "Is there still work going on?"
	}

	@Override
	public boolean onStopJob(JobParameters job) {
		return false; // Answers the question: "Should this job be retried?"
	}

}
