/*
 * Schedules and runs a periodic background job, id 101, whose only work is to call
 * UpgradeTaskService.startUpdateAll. initJob decides whether the job should exist. Without privacy
 * consent it cancels any pending job. With consent it compares the stored interval preference with
 * the current interval, keeps an equal pending job and rebuilds it otherwise. The interval is
 * written back before scheduling, so the next initJob call can tell whether the pending job still
 * matches.
 */
package com.heytap.wearable.market.component.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;

import kotlin.properties.ReadWriteProperty;

import app.lifecycle.AppGlobals;

import log.Logger;

import app.pref.LongPreference;

import kotlin.reflect.KProperty;

import app.settings.AppSettings;

/**
 * 版本升级检查服务
 */
public final class UpgradeJobService extends JobService {
    private static final String TAG = "UpgradeJobService";

    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger.d(TAG, "onStartJob");
        UpgradeTaskService.startUpdateAll();
        // Returning false tells JobScheduler that this run is finished when the method returns.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        Logger.d(TAG, "onStopJob");
        // False asks JobScheduler not to retry this stopped run; the periodic schedule itself
        // remains.
        return false;
    }

    /**
     * 初始化版本检查Job【保证只初始化一次】
     */
    public static void initJob() {
        final Object service = AppGlobals.getSystemService("jobscheduler");
        final JobScheduler js;
        if (service instanceof JobScheduler) {
            js = (JobScheduler) service;
        } else {
            js = null;
        }
        // A missing scheduler service, or one of another type, ends the call without scheduling or
        // cancelling anything.
        if (null == js) {
            return;
        }
        final AppSettings settings = AppSettings.INSTANCE;

        // 用户隐私未确认
        if (!settings.isPrivacyGranted()) {
            // 不是第一次尝试的处理
            if (null != js.getPendingJob(101)) {
                // Cancelling here means the periodic check stops until initJob runs again after
                // consent is given.
                js.cancel(101);

                Logger.d(TAG, "initJob remove: 101");
            }

            return;
        }

        final long interval = 43200000L;// 升级检查间隔
        final long flex;// 升级检查容许漂移的时间

        // 43200000 / 4 = 10800000, which lies between 300000 (5 min) and 10800000 (3 h), so flex
        // ends as 10800000 ms.
        long computed = interval / 4;
        // The clamp keeps flex within 300000 to 10800000 ms if the interval is changed. For
        // example, a 600000 ms interval gives 150000, which is raised to 300000.
        if (computed < 300000L) {
            computed = 300000L;
        } else if (computed > 10800000L) {
            computed = 10800000L;
        }

        flex = computed;

        // 不是第一次尝试的处理
        if (null != js.getPendingJob(101)) {
            final ReadWriteProperty delegate = AppSettings.upgradeIntervalPref;
            final KProperty property = AppSettings.delegatedProperties[10];
            // The stored interval is read through the Kotlin delegate paired with entry 10 of
            // delegatedProperties. The write below uses the same pair, so the two must stay in
            // step.
            long value = ((Number) ((LongPreference) delegate).getValue(settings, property)).longValue();

            // 间隔不等
            if (value != interval) {
                // 取消原任务
                js.cancel(101);

                Logger.d(TAG, "initJob rebuild: 101");
            } else {
                Logger.d(TAG, "initJob exist: 101");
                // An identical pending job is left alone, so repeated calls do not restart its
                // period.
                return;
            }
        }

        // 保存该间隔
        final ReadWriteProperty delegate = AppSettings.upgradeIntervalPref;
        final KProperty property = AppSettings.delegatedProperties[10];
        final Long savedInterval = interval;
        ((LongPreference) delegate).setValue(settings, property, savedInterval);

        // The job targets this service by class name inside the given package, and it only runs
        // while some network connection is available.
        final JobInfo jobInfo = new JobInfo.Builder(101, new ComponentName("com.heytap.wearable.market", UpgradeJobService.class.getName())).setPeriodic(interval, flex).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();

        Logger.d(TAG, "initJob add: [101, " + interval + "]");

        js.schedule(jobInfo);
    }
}
