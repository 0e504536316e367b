/*
 * Checks how Notice schedules jobs with JobScheduler and which notices AlarmService shows.
 * setNotice takes seconds and a tag as strings: the tag becomes the job id, the seconds times 1000
 * become the job's minimum latency, and closeNotic cancels the job with that id. runJob calls
 * AlarmService.onStartJob directly, so a notice appears without waiting for the scheduler. Tag 1
 * gives a notice with custom views on a channel of default importance, and tag 0 a plain notice on
 * a silent channel of low importance; each channel's id is its tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private JobScheduler scheduler;
    private NotificationManager notifications;

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        scheduler = (JobScheduler) AppActivity.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        notifications = (NotificationManager) AppActivity.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void setNoticeSchedulesTheJobAndCloseNoticRemovesIt() {
        Notice.setNotice("3600", "2");

        assertEquals(1, scheduler.getAllPendingJobs().size());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(2, job.getId());
        // 3600 s times 1000 gives 3,600,000 ms.
        assertEquals(3_600_000L, job.getMinLatencyMillis());
        assertEquals(AlarmService.class.getName(), job.getService().getClassName());

        Notice.closeNotic("2");
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        // thirty days do not overflow
        Notice.setNotice("2592000", "3");
        // 2,592,000,000 is above Integer.MAX_VALUE (2,147,483,647), so the product must be worked
        // out as a long.
        assertEquals(2_592_000_000L, scheduler.getPendingJob(3).getMinLatencyMillis());
    }

    @Test
    public void aTagThatIsNoNumberSchedulesNothing() {
        try {
            // The tag fails to parse with NumberFormatException, and no job may have been
            // scheduled before that.
            Notice.setNotice("600", "abc");
            fail();
        } catch (NumberFormatException expected) {
            assertTrue(scheduler.getAllPendingJobs().isEmpty());
        }
    }

    @Test
    public void theJobForTagOneShowsTheCustomNotice() {
        runJob(1);

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The channel id is the tag as text.
        assertEquals("1", notification.getChannelId());
        assertNotNull(notification.contentView);
        assertNotNull(notification.bigContentView);
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("1").getImportance());
    }

    @Test
    public void tappingTheLatestNoticeHandsOnItsTag() {
        runJob(1);
        runJob(2);

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Reads the content intent of the first listed notice and expects the tag of the latest
        // job, 2, in its extra "tag".
        assertEquals(2, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("tag", -1));
    }

    @Test
    public void theJobForTagZeroIsQuiet() {
        runJob(0);

        NotificationChannel channel = notifications.getNotificationChannel("0");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        // The low-importance channel carries no sound.
        assertNull(channel.getSound());
        // With no contentView, the tag 0 notice uses the standard layout.
        assertNull(shadowOf(notifications).getAllNotifications().get(0).contentView);
    }

    private static void runJob(int tag) {
        AlarmService service = Robolectric.setupService(AlarmService.class);
        // Only the job id, the third argument, is filled in; onStartJob reads nothing else from
        // the parameters.
        service.onStartJob(new JobParameters(null, null, tag, null, null, null, 0, false, false, false, null, null, null));
    }
}
