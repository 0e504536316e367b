/*
 * Schedules and cancels delayed notices keyed by a tag string that holds an integer. init stores a
 * context in a shared static field, which setNotice and closeNotic read; before init, both do
 * nothing. From Android O, a job whose id is the tag runs AlarmService after the delay. Earlier
 * versions set a wake-up alarm that broadcasts to NoticeReceiver with the tag as request code and
 * extra. setNotice clears the tag before opening it again, so each tag keeps one pending notice.
 */
package org.cocos2dx.javascript;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Notice {

    /**
     * Set by init and read by setNotice and closeNotic; resetNotic and openNotice take their own
     * context.
     */
    public static Context ctxt = null;

    public static void init(Context context) {
        ctxt = context;
    }

    /**
     * time is a delay in seconds and tag a decimal integer. A tag that is not a number throws
     * NumberFormatException from parseInt before anything is cancelled or scheduled.
     */
    public static void setNotice(String time, String tag) {
        clear(ctxt, Integer.parseInt(tag));
        openNotice(ctxt, time, tag);
    }
    /**
     * Skips clear, but on O and later openNotice still cancels the job with this id before
     * scheduling.
     */
    public static void resetNotic(Context ctxt, String time, String tag) {
        openNotice(ctxt, time, tag);
    }

    public static void closeNotic(String tag) {
        clear(ctxt, Integer.parseInt(tag));
    }

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    public static final long NOTICE_DELAY = 24 * 60 * 60 * 1000;

    public static void openNotice(Context ctxt, String time, String tag) {


        if(ctxt == null)
            return;
        // time is in seconds and delay is in milliseconds, for example "3600" gives 3,600,000. The
        // product is a long, so a delay of 30 days ("2592000") does not overflow.
        long delay = Integer.parseInt(time)*1000L;
        int index = Integer.parseInt(tag);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            JobScheduler jobScheduler = (JobScheduler) ctxt.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if(jobScheduler == null)
                return;

            // Dropping any job already pending under this id keeps one job per tag.
            jobScheduler.cancel(index);

            ComponentName componentName = new ComponentName(ctxt.getPackageName(), AlarmService.class.getName());
            JobInfo.Builder jobBuilder = new JobInfo.Builder(index, componentName);
            // Giving the same value as the minimum latency and the deadline asks for the job to
            // run at the delay and not later.
            jobBuilder.setMinimumLatency(delay);
            jobBuilder.setOverrideDeadline(delay);//不考虑延迟的最大时间
            JobInfo job = jobBuilder.build();

            jobScheduler.schedule(job);

        } else {


            AlarmManager am = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);

            if(am == null)
                return;

            // The tag is also the request code, so each tag has its own pending intent that clear
            // can look up with the same intent and code.
            Intent notice = new Intent(ctxt, NoticeReceiver.class);
            notice.putExtra("tag", index);

            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

            PendingIntent pi =
                    PendingIntent.getBroadcast(ctxt, index, notice, flags );
            // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device when the alarm
            // fires.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+delay, pi);

        }

    }

    private static void clear(Context ctxt, int index){
        // As in openNotice, nothing is scheduled before init, so there is nothing to cancel.
        if(ctxt == null)
            return;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = (JobScheduler) ctxt.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if(jobScheduler == null)
                return;

            jobScheduler.cancel(index);
        } else {

            AlarmManager am = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
            if(am == null)
                return;

            // Built like the intent in openNotice so the lookup matches the alarm's pending
            // intent.
            Intent notice = new Intent(ctxt, NoticeReceiver.class);
            notice.putExtra("tag", index);

            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

            PendingIntent pi =
                    PendingIntent.getBroadcast(ctxt, index, notice, flags );
            if(pi != null){
                am.cancel(pi);
            }

        }
    }

}
