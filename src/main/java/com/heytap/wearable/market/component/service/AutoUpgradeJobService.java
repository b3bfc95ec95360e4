/*
 * Schedules and runs a periodic auto-upgrade job with id 100. initJob cancels the job when privacy
 * consent or auto upgrade is off. Otherwise it keeps a pending job whose stored interval matches,
 * or replaces it, and saves the interval in a preference so the next call can compare against it.
 * When the scheduler fires, onStartJob passes the work to AutoUpgradeJobTask on an RxJava I/O
 * thread.
 */
package com.heytap.wearable.market.component.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;

import app.lifecycle.AppGlobals;

import logging.Logger;

import app.pref.LongPreference;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.settings.AppSettings;

import upgrade.AutoUpgradeJobTask;


public final class AutoUpgradeJobService extends JobService {

    public static final int jobId = 0;

    public static final void initJob() {
        final JobScheduler jobScheduler;
        {
            final Object any = AppGlobals.getSystemService("jobscheduler");
            // If the system service is not a JobScheduler, it is treated as unavailable and
            // initJob returns without doing anything.
            jobScheduler = any instanceof JobScheduler ? (JobScheduler) any : null;
        }
        if (jobScheduler == null) {
            return;
        }
        if (!AppSettings.INSTANCE.isPrivacyGranted() || !AppSettings.INSTANCE.isAutoUpgradeEnabled()) {
            if (jobScheduler.getPendingJob(100) != null) {
                jobScheduler.cancel(100);
                Logger.debug("AutoUpgradeJobService", "initJob remove: 100");
            }
            return;
        }
        // With 14,400,000 ms, which is 4 hours, the flex is 3,600,000 ms (1 hour). That lies
        // inside the 5 minute to 3 hour clamp, so it is used unchanged.
        long jobInterval = 14400000L;
        long taskInterval = jobInterval / 4;
        if (taskInterval < 5 * 60 * 1000) {
            taskInterval = 5 * 60 * 1000;
        } else if (taskInterval > 3 * 60 * 60 * 1000){
            taskInterval = 3 * 60 * 60 * 1000;
        }
        // The stored preference holds the interval of the last job scheduled, which lets a repeat
        // call skip rescheduling.
        if (jobScheduler.getPendingJob(100) != null) {
            // keep the pending job when it was scheduled with the same interval
            if (((Number) ((LongPreference) AppSettings.jobIntervalDelegate)
                    .getValue(AppSettings.INSTANCE, AppSettings.delegatedProperties[9])).longValue() == jobInterval) {
                Logger.debug("AutoUpgradeJobService", "initJob exist: 100");
                return;
            }
            // An interval mismatch cancels the old job before the preference is overwritten and a
            // new job is scheduled.
            jobScheduler.cancel(100);
            Logger.debug("AutoUpgradeJobService", "initJob rebuild: 100");
        }
        ((LongPreference) AppSettings.jobIntervalDelegate)
                .setValue(AppSettings.INSTANCE, AppSettings.delegatedProperties[9], jobInterval);
        JobInfo.Builder builder = new JobInfo.Builder(
                100, new ComponentName("com.heytap.wearable.market", AutoUpgradeJobService.class.getName()))
                .setPeriodic(jobInterval, taskInterval).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // The job runs only while the device is charging and has some network connection.
        builder.setRequiresCharging(true);
        final JobInfo jobInfo = builder.build();
        Logger.debug("AutoUpgradeJobService", "initJob add: [100, " + jobInterval +  "]");
        jobScheduler.schedule(jobInfo);
    }

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        // Returning true tells JobScheduler that the work continues asynchronously after this
        // method returns.
        Observable.just(true).doOnNext(started -> Logger.debug("AutoUpgradeJobService", "onStartJob"))
                .map(new AutoUpgradeJobTask(this, parameters))
                .subscribeOn(Schedulers.io()).subscribe();
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters parameters) {
        Logger.debug("AutoUpgradeJobService", "onStopJob");
        // Returning false asks the scheduler not to reschedule the interrupted run.
        return false;
    }



}
