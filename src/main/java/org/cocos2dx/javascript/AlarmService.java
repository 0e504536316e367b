package org.cocos2dx.javascript;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job that Notice schedules on API 26 and above. The job id is the notice's tag.
 */
public class AlarmService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        NoticeReceiver.showNotice(this, params.getJobId());
        // The notice is shown, so the job is finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
