/*
 * Runs the work of an auto-upgrade job as an Rx function. apply starts UpgradeTaskService in the
 * foreground with task 2 under "keyTask", ends the job and passes its input through unchanged.
 */
package upgrade;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.heytap.wearable.market.component.service.UpgradeTaskService;

import app.lifecycle.AppGlobals;
import app.log.Logger;
import io.reactivex.functions.Function;

/**
 * The work of one auto-upgrade job: has UpgradeTaskService download every upgrade (task 2), then
 * ends the job.
 */
public final class AutoUpgradeJobTask implements Function<Boolean, Boolean> {
    public final JobService service;
    public final JobParameters parameters;

    public AutoUpgradeJobTask(JobService service, JobParameters parameters) {
        this.service = service;
        this.parameters = parameters;
    }

    @Override
    public Boolean apply(Boolean started) {
        Intent intent = new Intent(AppGlobals.getContext(), UpgradeTaskService.class);
        intent.putExtra("keyTask", 2);
        Logger.debug("UpgradeTaskService", "startForegroundService updateAuto");
        AppGlobals.getContext().startForegroundService(intent);
        // The job is marked finished right after the start request, not when the service is done;
        // false asks the scheduler for no reschedule.
        service.jobFinished(parameters, false);
        return started;
    }
}
