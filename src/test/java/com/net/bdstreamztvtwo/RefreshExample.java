/*
 * Runs the daily refresh end to end under Robolectric: it starts an XtreamStandIn server from a
 * catalogue file, fills in the login preferences and a Channels import record, then sends the
 * scheduled alarm and prints the notification texts and the table counts. The steps go in that
 * order because the preferences and the record must be written before the alarm fires. report,
 * remember, importedDaysAgo and fireAlarm are public and static, so other tests can reuse them.
 */
package com.net.bdstreamztvtwo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.net.bdstreamztvtwo.data.database.ChannelDatabase;
import com.net.bdstreamztvtwo.data.database.ChannelRecord;
import com.net.bdstreamztvtwo.data.database.SeriesDatabase;
import com.net.bdstreamztvtwo.miscelleneious.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import xtream.XtreamStandIn;

/**
 * The start: the stand-in server with -Dcatalogue (default: the sample), the login that the
 * missing login screen would store (-Dusername, -Dpassword; default: the catalogue's account), a
 * Channels import two days old; then the alarm the Application scheduled, and what it left.
 * Run: mvn -q test -Dtest=RefreshExample
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshExample {
    /**
     * These final notification texts are matched character for character to end the wait in
     * fireAlarm.
     */
    public static final String SUCCESS = "Data Refreshed  Successfully!";
    public static final String ERROR = "Error in refreshing data.";

    @Test
    public void refresh() throws Exception {
        // The default path is relative to the working directory, so it resolves only when the test
        // runs from the module root.
        XtreamStandIn server = new XtreamStandIn(Paths.get(System.getProperty("catalogue", "stubs/catalogue.json")));
        try {
            // By default the credentials are read from the catalogue's own account, so they match
            // what the server accepts unless -Dusername or -Dpassword overrides them.
            remember(server, System.getProperty("username", server.account("username")), System.getProperty("password", server.account("password")));
            // Dates the Channels record two days back.
            importedDaysAgo(2);
            for (String text : fireAlarm())
                System.out.println("notification: " + text);
            report().forEach(System.out::println);
        } finally {
            // Stopped in finally, so a failing step does not leave the server running for the next
            // test.
            server.stop();
        }
    }

    // Each list table's row count, then each import record's status.
    public static List<String> report() {
        List<String> lines = new ArrayList<>();
        // New helpers on the same application context open the same database files the refresh
        // wrote.
        ChannelDatabase channels = new ChannelDatabase(context());
        SeriesDatabase series = new SeriesDatabase(context());
        // Opening a helper runs onCreate on a new file, so the tables exist and an untouched table
        // counts 0.
        for (String table : new String[]{"live_categories", "live_streams", "vod_categories", "series_streams"})
            lines.add(table + ": " + DatabaseUtils.queryNumEntries(channels.getReadableDatabase(), table) + " rows");
        for (String table : new String[]{"series_categories", "series_items"})
            lines.add(table + ": " + DatabaseUtils.queryNumEntries(series.getReadableDatabase(), table) + " rows");
        // getImportStatus returns null when no record exists, so these lines throw
        // NullPointerException if no record was written under Channels id 1, seriesstreamscat id 7
        // or seriesstreams id 8.
        lines.add("Channels: " + channels.getImportStatus("Channels", "1").getStatus());
        lines.add("seriesstreamscat: " + series.getImportStatus("seriesstreamscat", "7").getStatus());
        lines.add("seriesstreams: " + series.getImportStatus("seriesstreams", "8").getStatus());
        // Closing releases both connections; each call to report opens new ones, so it can be
        // called more than once.
        channels.close();
        series.close();
        return lines;
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    // What the login would have stored for a remembered login with details on this server.
    public static void remember(XtreamStandIn server, String username, String password) {
        // commit writes synchronously, unlike apply, so the values are stored before the alarm
        // fires.
        context().getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE).edit().putString("loginWith", "loginWithDetails")
                .putBoolean("savelogin", true).putString("username", username).putString("password", password).commit();
        // serverUrl here is the key ChannelLoader reads for its base URL.
        context().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit().putString("username", username)
                .putString("password", password).putString("serverUrl", server.url()).commit();
        context().getSharedPreferences("automation_channels", Context.MODE_PRIVATE).edit().putString("automation_channels", "checked").commit();
    }

    public static void importedDaysAgo(int days) {
        ChannelRecord record = new ChannelRecord();
        record.setType("Channels");
        record.setTypeId("1");
        record.setStatus("Finished");
        // Two days is 172,800,000 ms; Date.toString gives the "EEE MMM dd HH:mm:ss zzz yyyy" form
        // that formatDate parses and rewrites as dd/MM/yyyy.
        record.setDate(Utils.formatDate(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).toString()));
        // This helper is not closed; its connection stays open for the rest of the test.
        new ChannelDatabase(context()).addImportStatus(record);
    }

    // Sends the scheduled alarm and runs the main looper until the refresh's last notification
    // (at most 30 seconds, or at once when none is shown); returns each notification's text.
    public static List<String> fireAlarm() throws Exception {
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm returns null when no alarm was scheduled, which ends here in
        // NullPointerException; send delivers the broadcast as the system would.
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        NotificationManager notificationManager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        // The clock is checked on every pass, with a 20 ms sleep between passes, so the loop gives
        // up after about 30 seconds, which is at most about 1,500 passes.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idling the main looper runs the work queued on it, including the broadcast delivery.
            shadowOf(Looper.getMainLooper()).idle();
            // The notification is looked up by id 45654 each pass, so a later post under that id
            // replaces the text read earlier.
            Notification notification = shadowOf(notificationManager).getNotification(45654);
            String text = notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
            // No notification, or one with no text, ends the wait at once, so a refresh that shows
            // nothing yields an empty list.
            if (text == null)
                break;
            // Polls keep seeing the same text, so only changes are kept: A, A, B, A is recorded as
            // A, B, A.
            if (texts.isEmpty() || !texts.get(texts.size() - 1).equals(text))
                texts.add(text);
            if (text.equals(SUCCESS) || text.equals(ERROR))
                break;
        }
        return texts;
    }
}
