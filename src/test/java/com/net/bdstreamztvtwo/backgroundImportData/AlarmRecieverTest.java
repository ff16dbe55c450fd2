/*
 * Tests the background catalogue refresh that AlarmReciever runs, under Robolectric, against a
 * local HTTP server that answers from stubs/catalogue.json. Before each test a fresh server
 * starts, remember stores the demo account for it, and importedDaysAgo(2) dates the last import
 * two days back. The server stops after each test. Each test compares the lines fireAlarm returns
 * and the table and status lines report returns with fixed lists, so the success row counts follow
 * that file's contents.
 */
package com.net.bdstreamztvtwo.backgroundImportData;

import static com.net.bdstreamztvtwo.RefreshExample.ERROR;
import static com.net.bdstreamztvtwo.RefreshExample.SUCCESS;
import static com.net.bdstreamztvtwo.RefreshExample.context;
import static com.net.bdstreamztvtwo.RefreshExample.fireAlarm;
import static com.net.bdstreamztvtwo.RefreshExample.importedDaysAgo;
import static com.net.bdstreamztvtwo.RefreshExample.remember;
import static com.net.bdstreamztvtwo.RefreshExample.report;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.net.bdstreamztvtwo.data.database.ChannelDatabase;
import com.net.bdstreamztvtwo.miscelleneious.common.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import xtream.XtreamStandIn;

@RunWith(RobolectricTestRunner.class)
public class AlarmRecieverTest {
    /**
     * The first line fireAlarm is expected to give whenever a refresh goes ahead; when one is
     * skipped, the list is empty.
     */
    private static final String REFRESHING = "Refreshing Live, Movies and Series";
    private XtreamStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new XtreamStandIn(Paths.get("stubs/catalogue.json"));
        remember(server, "demo", "demo-pass");
        // Two days back leaves at least a day since the last import, which the last test shows a
        // refresh needs.
        importedDaysAgo(2);
    }

    @After
    public void tearDown() {
        // Each server binds a fresh free port, so stopping it keeps one test's server from
        // outliving it.
        server.stop();
    }

    @Test
    public void alarmRefreshesTheCatalogue() throws Exception {
        assertEquals(List.of(REFRESHING, SUCCESS), fireAlarm());
        assertEquals(List.of("live_categories: 2 rows", "live_streams: 3 rows", "vod_categories: 2 rows", "series_streams: 2 rows",
                "series_categories: 1 rows", "series_items: 2 rows",
                "Channels: Finished", "seriesstreamscat: Finished", "seriesstreams: Finished"), report());
    }

    @Test
    public void refusedLoginFailsEveryStep() throws Exception {
        // The server refuses any player_api.php call with the wrong password (401), so every table
        // stays at 0 rows and every import status ends Failed.
        remember(server, "demo", "wrong");
        assertEquals(List.of(REFRESHING, ERROR), fireAlarm());
        assertEquals(List.of("live_categories: 0 rows", "live_streams: 0 rows", "vod_categories: 0 rows", "series_streams: 0 rows",
                "series_categories: 0 rows", "series_items: 0 rows",
                "Channels: Failed", "seriesstreamscat: Failed", "seriesstreams: Failed"), report());
    }

    @Test
    public void daysBetweenReadsTheFormattedDates() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Date.toString text is reduced to day/month/year, e.g. "Fri Dec 04 … 2026" becomes
        // "04/12/2026".
        assertEquals("04/12/2026", Utils.formatDate("Fri Dec 04 12:00:00 UTC 2026"));
        String twoDaysAgo = Utils.formatDate(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).toString());
        assertEquals(2, AlarmReciever.daysBetween(format, twoDaysAgo, new AlarmReciever().currentTimestamp()));
        // An empty start date is expected to give 0.
        assertEquals(0, AlarmReciever.daysBetween(format, "", new AlarmReciever().currentTimestamp()));
    }

    @Test
    public void alarmDoesNothingWithoutRememberedLoginAutomationOrADayPassed() throws Exception {
        // Each guard breaks one condition: login not saved, empty password, no automation setting,
        // or a Channels import dated now, leaving no day passed.
        Runnable[] guards = {
                () -> prefs("sharedprefremberme").edit().putBoolean("savelogin", false).commit(),
                () -> prefs("sharedprefremberme").edit().putString("password", "").commit(),
                () -> prefs("automation_channels").edit().putString("automation_channels", "").commit(),
                () -> new ChannelDatabase(context()).updateImportStatusDate("Channels", "1", "Finished", new AlarmReciever().currentTimestamp())};
        for (Runnable guard : guards) {
            // The login is remembered anew before each guard, so only one condition is broken per
            // pass.
            remember(server, "demo", "demo-pass");
            guard.run();
            assertEquals(List.of(), fireAlarm());
            // Finished must remain, showing that no import started and rewrote the status.
            assertEquals("Finished", new ChannelDatabase(context()).getImportStatus("Channels", "1").getStatus());
        }
    }

    private static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
