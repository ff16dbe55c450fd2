/*
 * Refreshes stored live, movie and series data when this receiver gets a broadcast. onReceive
 * checks the saved login and the automation flag in shared preferences, then compares today with
 * the date on the Channels import record; a refresh starts only when at least one whole day has
 * passed. The refresh is a fixed chain. Each ChannelLoader callback replaces one table, on an
 * AsyncTask when data arrived, and then starts the next load whether its own step succeeded or
 * not. goAsync keeps the broadcast open across the chain, errorCount gathers failures, and the
 * last step posts the result notification and finishes the broadcast.
 */
package com.net.bdstreamztvtwo.backgroundImportData;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.net.bdstreamztvtwo.data.model.LiveCategory;
import com.net.bdstreamztvtwo.data.model.LiveStream;
import com.net.bdstreamztvtwo.data.model.SeriesCategory;
import com.net.bdstreamztvtwo.data.model.SeriesItem;
import com.net.bdstreamztvtwo.data.model.VodCategory;
import com.net.bdstreamztvtwo.data.model.SeriesStream;
import com.net.bdstreamztvtwo.data.database.ChannelRecord;
import com.net.bdstreamztvtwo.data.database.ChannelDatabase;
import com.net.bdstreamztvtwo.data.database.SeriesDatabase;
import com.net.bdstreamztvtwo.loader.ChannelLoader;
import com.net.bdstreamztvtwo.miscelleneious.common.Utils;
import com.net.bdstreamztvtwo.view.callback.SyncCallback;
import com.net.monstercableiptvbox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Acts both as the broadcast receiver and as the SyncCallback that its ChannelLoader reports to,
 * so fields set in onReceive carry one refresh's state from step to step.
 */
public class AlarmReciever extends BroadcastReceiver implements SyncCallback {
    /**
     * Set first in onReceive, and every helper and callback reads it, so none of them can run
     * before a broadcast has arrived.
     */
    Context context;
    private SharedPreferences preferences;
    private String currentDate;
    /**
     * Built in checkSavedLogin with this object as its callback; each load it starts answers
     * through the Loaded or Failed methods below.
     */
    private ChannelLoader channelLoader;
    /**
     * Set only once a refresh may start. Several callbacks test it for null, while others open a
     * fresh ChannelDatabase of their own.
     */
    private ChannelDatabase channelDatabase;
    private SeriesDatabase seriesDatabase;
    private String username, password, loginWith;
    /**
     * Counts steps that failed or returned a null list. No step stops the chain, and only the
     * series items step reads the count, to choose between the success notice and the error
     * notice. It starts at zero for each new receiver object.
     */
    private int errorCount = 0;
    private Boolean saveLogin = false;
    // Keeps the broadcast, and so the process, alive from the chain's first load to its end.
    private PendingResult pendingResult;

    // check days differences
    public static long daysBetween(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            // Whole days between the two dates, rounded down by TimeUnit; for example 01/01/2020
            // to 03/01/2020 gives 2. The dates are read as UTC days, so a daylight-saving change
            // does not make a day 23 hours. An unparsable date, including an empty string, throws
            // and is caught, so the result is 0.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // newDate minus oldDate, so an older record gives a positive count and a record dated
            // after newDate gives a negative one, which checkDateChange treats as no change. The
            // setTimeZone call above also changes the caller's format object.
            return TimeUnit.DAYS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before anything else, because each later step reads the context from this field.
        this.context = context;
        checkSavedLogin();
    }

    // Check Saved Login
    private void checkSavedLogin() {
        // The flags and credentials come from the sharedprefremberme file; a missing key reads as
        // an empty string or false.
        preferences = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
        loginWith = preferences.getString("loginWith", "");
        saveLogin = preferences.getBoolean("savelogin", false);
        username = getUsername();
        password = getPassword();
        // All four checks must pass. Otherwise the broadcast ends here with nothing loaded and
        // goAsync never called, so no pendingResult needs finishing.
        if (loginWith.equals("loginWithDetails") && saveLogin && !username.equals("") && !password.equals("")) {
            Log.d("alarm", "checking Data change....");
            // Captured once per broadcast and compared with the stored Channels date in
            // checkDateChange.
            currentDate = currentTimestamp();
            channelLoader = new ChannelLoader(context, this);
            channelDatabase = new ChannelDatabase(context);
            seriesDatabase = new SeriesDatabase(context);
            checkAutomation();
        }
    }

    private void checkAutomation() {
        Log.d("alarm", "Checking Automation true or false");
        // Without the automation flag the broadcast does nothing further.
        if (isAutomationEnabled())
            checkDateDifference();
    }

    private void checkDateDifference() {
        Log.d("alarm", "checking date Difference...");
        checkDateChange(currentDate);
    }

    private void checkDateChange(String currentDate) {
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        // The Channels record with type id 1 holds the date of the last finished stream import;
        // the live and series stream steps below write that date.
        ChannelRecord channelRecord = channelDatabase.getImportStatus("Channels", "1");
        // A record dated the day before gives 1 from daysBetween and starts a refresh, and the
        // same day gives 0. A missing record yields an empty date, which fails to parse and gives
        // 0, so no refresh starts until such a record exists.
        if (daysBetween(myFormat, channelRecord != null ? channelRecord.getDate() : "", currentDate) >= 1) {
            Log.d("alarm", " yes date Difference found now");
            updateStatus();
        } else {
            Log.d("alarm", " no date Difference found");
        }
    }

    private void updateStatus() {
        Log.d("alarm", "update status and  date in  database ");
        if (channelDatabase != null) {
            // Marks the import as Processing before any data is touched; the stream steps later
            // replace this with Finished or Failed.
            channelDatabase.updateImportStatus("Channels", "1", "Processing");
            refreshAll();
            // refreshAll runs first, so any missing status records exist before the load chain
            // starts updating them.
            refreshLiveVodSeries();
        }
    }

    // Creates the import status records that do not exist yet
    private void refreshAll() {
        String currentTimestamp = currentTimestamp();
        if (channelDatabase != null) {
            int statusCount = channelDatabase.getImportStatusCount();
            // Only a count of exactly zero adds the Channels record; -1 or any positive count
            // leaves the table as it is.
            if (statusCount != -1 && statusCount == 0 && currentTimestamp != null)
                addChannelRecord(channelDatabase, currentTimestamp);
        }
        // The series records are checked even when channelDatabase is null, each through its own
        // SeriesDatabase instance.
        refreshSeriesCategories(currentTimestamp);
        refreshSeriesStreams(currentTimestamp);
    }

    private void addChannelRecord(ChannelDatabase channelDatabase, String
            currentTimestamp) {
        ChannelRecord record = new ChannelRecord();
        record.setStatus("");
        record.setDate(currentTimestamp);
        record.setType("Channels");
        record.setTypeId("1");
        channelDatabase.addImportStatus(record);
    }

    private void addSeriesCategoryRecord(SeriesDatabase seriesDatabase, String
            currentTimestamp) {
        ChannelRecord record = new ChannelRecord();
        record.setStatus("");
        record.setDate(currentTimestamp);
        record.setType("seriesstreamscat");
        record.setTypeId("7");
        seriesDatabase.addImportStatus(record);
    }

    private void addSeriesStreamRecord(SeriesDatabase seriesDatabase, String
            currentTimestamp) {
        ChannelRecord record = new ChannelRecord();
        record.setStatus("");
        record.setDate(currentTimestamp);
        record.setType("seriesstreams");
        record.setTypeId("8");
        seriesDatabase.addImportStatus(record);
    }

    private void refreshSeriesCategories
            (final String currentTimestamp) {
        final SeriesDatabase seriesDatabase = new SeriesDatabase(context);
        int exists = seriesDatabase.getSeriesCategoriesStatusCount();
        // Same rule as for the Channels record: the type 7 record is added only when the series
        // category status count is zero.
        if (exists != -1 && exists == 0) {
            if (currentTimestamp != null) {
                addSeriesCategoryRecord(seriesDatabase, currentTimestamp);
            }
        }
    }

    private void refreshSeriesStreams
            (final String currentTimestamp) {
        final SeriesDatabase seriesDatabase = new SeriesDatabase(context);
        int exists = seriesDatabase.getSeriesStatusCount();
        // Same check for the type 8 record, which the series item step later marks Finished or
        // Failed.
        if (exists != -1 && exists == 0) {
            if (currentTimestamp != null) {
                addSeriesStreamRecord(seriesDatabase, currentTimestamp);
            }
        }
    }

    private void refreshLiveVodSeries() {
        // Repeats the Processing status from updateStatus. The notice posted next is later
        // replaced by the final result, because showNotification always uses the same id.
        channelDatabase.updateImportStatus("Channels", "1", "Processing");
        showNotification("", "Refreshing Live, Movies and Series");
        Log.d("alarm", " Refreshing Live, Movies and Series");
        // goAsync works only while onReceive is still running. Every call from onReceive down to
        // here is synchronous, so it is made in time, and the chain must then end with
        // pendingResult.finish.
        pendingResult = goAsync();
        // First link of the chain: live categories, then live streams, movie categories, series
        // streams, series categories and series items, each started from the previous step's
        // callback.
        channelLoader.loadLiveCategories(username, password);
    }

    public String currentTimestamp() {
        Calendar cal = Calendar.getInstance();
        // Formats the current local time through Utils.formatDate; callers treat a null result as
        // no timestamp and skip their status writes.
        return Utils.formatDate(cal.getTime().toString());
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onLiveCategoriesLoaded(final List<LiveCategory> liveCategories) {
        Log.d("alarm", "live cat successfully hit ");
        if (liveCategories != null) {
            final ChannelDatabase channelDatabase = new ChannelDatabase(context);
            // Old rows are deleted on the calling thread before the insert moves to the
            // background, so the table is empty between the two. An empty but non-null list also
            // clears the table and counts as success.
            channelDatabase.deleteLiveCategories();
            // Creating Asyntask.
            @SuppressLint("StaticFieldLeak") AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Boolean doInBackground(String... params) {
                    publishProgress(0);
                    channelDatabase.addLiveCategories(liveCategories);
                    return true;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                }

                @Override
                protected void onPostExecute(Boolean finished) {
                    Log.d("alarm", "live data ready for  hit ");
                    // The next load starts only in onPostExecute, after the insert has finished,
                    // so each step's writes end before the next request goes out.
                    channelLoader.loadLiveStreams(username, password);
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //will run parallel
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                //will run sequentially
                task.execute();
            }

        } else {
            Log.d("alarm", "live cat have no data ");
            // A null list counts as an error, but the chain still moves on to live streams so the
            // later tables can refresh.
            errorCount += 1;
            Log.d("alarm", "live data ready for  hit ");
            channelLoader.loadLiveStreams(username, password);
        }
    }

    @Override
    public void onLiveCategoriesFailed(String error) {
        // A failed request is handled like a null list: it is counted and the chain goes on to
        // live streams.
        errorCount += 1;
        Log.d("alarm", "live cat Failed ");
        Log.d("alarm", "live data ready for  hit ");
        channelLoader.loadLiveStreams(username, password);
    }

    @Override
    public void onVodCategoriesLoaded(final List<VodCategory> vodCategories) {
        if (vodCategories != null) {
            Log.d("alarm", "vod cat data successfully hit");
            if (channelDatabase != null)
                channelDatabase.deleteVodCategories();
            // Creating Asyntask.
            @SuppressLint("StaticFieldLeak") AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Boolean doInBackground(String... params) {
                    publishProgress(0);
                    if (channelDatabase != null)
                        channelDatabase.addVodCategories(vodCategories);
                    return true;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                }

                @Override
                protected void onPostExecute(Boolean finished) {
                    Log.d("alarm", "vod data ready for hit ");
                    // The movie category step hands over to the series streams load, whose rows
                    // are written through channelDatabase, not seriesDatabase.
                    channelLoader.loadSeriesStreams(username, password);
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //will run parallel
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                //will run sequentially
                task.execute();
            }
        } else {
            errorCount += 1;
            Log.d("alarm", "vod  cat failed  with null data");
            // This branch reads credentials from the "loginPrefs" file instead of the stored
            // fields; if they are missing, the chain goes on with the stored fields.
            SharedPreferences preferences = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
            String mUsername = preferences.getString("username", "");
            String mPassword = preferences.getString("password", "");
            if (mUsername != null && !mUsername.isEmpty() && mPassword != null && !mPassword.isEmpty()) {
                Log.d("alarm", "vod  data ready for hit");
                channelLoader.loadSeriesStreams(mUsername, mPassword);
            } else {
                channelLoader.loadSeriesStreams(username, password);
            }
        }
    }

    @Override
    public void onVodCategoriesFailed(String error) {
        errorCount += 1;
        Log.d("alarm", "vod  cat failed");
        Log.d("alarm", "vod data ready for  hit");
        // On failure the stored credentials are used, unlike the null-data branch above, which
        // tries the loginPrefs file first.
        channelLoader.loadSeriesStreams(username, password);
    }

    @Override
    public void onLiveStreamsLoaded(final List<LiveStream> liveStreams) {
        Log.d("alarm", "Live data successfully hit");
        if (liveStreams != null) {
            if (channelDatabase != null)
                channelDatabase.deleteLiveStreams();
            // Creating Asynctask.
            @SuppressLint("StaticFieldLeak") AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Boolean doInBackground(String... params) {
                    publishProgress(0);
                    if (channelDatabase != null)
                        channelDatabase.addLiveStreams(liveStreams);
                    return true;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                }

                @Override
                protected void onPostExecute(Boolean finished) {
                    // This Finished date is what checkDateChange reads on the next broadcast, so
                    // once live streams import today, later broadcasts the same day skip the
                    // refresh.
                    String currentTimestamp = currentTimestamp();
                    if (currentTimestamp != null) {
                        if (channelDatabase != null)
                            channelDatabase.updateImportStatusDate("Channels", "1", "Finished", currentTimestamp);
                    }
                    Log.d("alarm", "vod cat ready for    hit ");
                    channelLoader.loadVodCategories(username, password);
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //will run parallel
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                //will run sequentially
                task.execute();
            }
        } else {
            errorCount += 1;
            String currentTimestamp = currentTimestamp();
            Log.d("alarm", "vod cat ready for    hit ");
            // Failure sets only the status and keeps the date from the last Finished write;
            // whether the next broadcast retries depends on whether the series stream step writes
            // a new date.
            if (currentTimestamp != null) {
                if (channelDatabase != null)
                    channelDatabase.updateImportStatus("Channels", "1", "Failed");
            }
            channelLoader.loadVodCategories(username, password);
        }
    }

    @Override
    public void onLiveStreamsFailed(String error) {
        errorCount += 1;
        Log.d("alarm", "live stream data Failed");
        ChannelDatabase channelDatabase = new ChannelDatabase(context);
        // Opens its own ChannelDatabase, so this status write does not depend on the
        // channelDatabase field.
        String currentTimestamp = currentTimestamp();
        Log.d("alarm", "vod cat ready for    hit ");
        if (currentTimestamp != null) {
            channelDatabase.updateImportStatus("Channels", "1", "Failed");
        }
        channelLoader.loadVodCategories(username, password);
    }

    @Override
    public void onSeriesStreamsLoaded(final List<SeriesStream> seriesStreams) {
        if (seriesStreams != null) {
            if (channelDatabase != null)
                channelDatabase.deleteSeriesStreams();
            // Creating Asynctask.
            @SuppressLint("StaticFieldLeak") AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Boolean doInBackground(final String... args) {
                    publishProgress(0);
                    if (channelDatabase != null)
                        channelDatabase.addSeriesStreams(seriesStreams);
                    return true;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    String currentTimestamp = currentTimestamp();
                    if (currentTimestamp != null) {
                        // Writes the same Channels record as the live streams step, so its
                        // Finished status and date override a Failed status left by that step.
                        channelDatabase.updateImportStatusDate("Channels", "1", "Finished", currentTimestamp);
                    }
                    Log.d("alarm", "series cat ready for hit ");
                    channelLoader.loadSeriesCategories(username, password);
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //will run parallel
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                //will run sequentially
                task.execute();
            }
        } else {
            errorCount += 1;
            ChannelDatabase channelDatabase = new ChannelDatabase(context);
            String currentTimestamp = currentTimestamp();
            if (currentTimestamp != null) {
                channelDatabase.updateImportStatus("Channels", "1", "Failed");
            }
            Log.d("alarm", "series cat ready for  hit ");
            channelLoader.loadSeriesCategories(username, password);
        }
    }

    @Override
    public void onSeriesStreamFailed(String error) {
        errorCount += 1;
        Log.d("alarm", "vod stream failed ");
        ChannelDatabase channelDatabase = new ChannelDatabase(context);
        String currentTimestamp = currentTimestamp();
        if (currentTimestamp != null) {
            channelDatabase.updateImportStatus("Channels", "1", "Failed");
        }
        Log.d("alarm", "series cat ready for hit ");
        channelLoader.loadSeriesCategories(username, password);
    }

    @Override
    public void onSeriesCategoriesLoaded(final List<SeriesCategory> series) {
        Log.d("alarm", "Series cat  successfully hit");
        if (series != null) {
            // seriesDatabase is set in checkSavedLogin before the chain starts, so it is available
            // when this step runs.
            seriesDatabase.deleteSeriesCategories();
            @SuppressLint("StaticFieldLeak") AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
                protected void onPreExecute() {
                }

                protected Boolean doInBackground(String... args) {
                    publishProgress(0);
                    // The cast needs the loader to hand over an ArrayList; any other List type
                    // would throw ClassCastException inside the background task.
                    if (seriesDatabase != null)
                        seriesDatabase.addSeriesCategories((ArrayList<SeriesCategory>) series);
                    return true;
                }

                protected void onProgressUpdate(Integer... values) {
                }

                protected void onPostExecute(Boolean result) {
                    // Marks the type 7 series category record Finished with the current timestamp;
                    // failure branches set Failed and leave its date unchanged.
                    String currentTimestamp = currentTimestamp();
                    if (currentTimestamp != null) {
                        if (seriesDatabase != null)
                            seriesDatabase.updateSeriesCategoriesStatusDate("seriesstreamscat", "7", "Finished", currentTimestamp);
                    }
                    Log.d("alarm", "Series data ready for hit");
                    channelLoader.loadSeriesItems(username, password);
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                task.execute();
        } else {
            errorCount += 1;
            String currentTimestamp = currentTimestamp();
            if (currentTimestamp != null) {
                if (seriesDatabase != null)
                    seriesDatabase.updateSeriesCategoriesStatus("seriesstreamscat", "7", "Failed");
            }
            Log.d("alarm", "Series data ready for hit");
            channelLoader.loadSeriesItems(username, password);
        }

    }

    @Override
    public void onSeriesCategoryFailed(String error) {
        errorCount += 1;
        Log.d("alarm", "series cat Failed ");
        Log.d("alarm", "Series data ready for hit ");
        String currentTimestamp = currentTimestamp();
        if (currentTimestamp != null) {
            if (seriesDatabase != null)
                seriesDatabase.updateSeriesCategoriesStatus("seriesstreamscat", "7", "Failed");
        }
        channelLoader.loadSeriesItems(username, password);
    }

    @Override
    public void onSeriesItemsLoaded(final List<SeriesItem> seriesItems) {
        Log.d("alarm", "Series data successfully");
        // A fresh SeriesDatabase is opened here instead of using the field; the task below reads
        // this effectively final local.
        SeriesDatabase seriesDatabase = new SeriesDatabase(context);
        if (seriesItems != null) {
            seriesDatabase.deleteSeriesItems();
            @SuppressLint("StaticFieldLeak") AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
                protected void onPreExecute() {
                }

                protected Boolean doInBackground(String... args) {
                    publishProgress(0);
                    if (seriesDatabase != null) {
                        seriesDatabase.addSeriesItems((ArrayList<SeriesItem>) seriesItems);
                    }
                    return true;
                }

                protected void onProgressUpdate(Integer... values) {
                }

                protected void onPostExecute(Boolean result) {
                    String currentTimestamp = currentTimestamp();
                    if (currentTimestamp != null) {
                        if (seriesDatabase != null)
                            seriesDatabase.updateSeriesStatusDate("seriesstreams", "8", "Finished", currentTimestamp);
                    }
                    // Last step of the chain. Any failure or null list along the way, counted in
                    // errorCount, turns the final notice into the error message even when this
                    // step succeeded.
                    if (errorCount > 0) {
                        Log.d("alarm", "Error in refreshing data.");
                        showNotification("", "Error in refreshing data.");
                    } else {
                        Log.d("alarm", "Data Refreshed  Successfully!");
                        showNotification("", "Data Refreshed  Successfully!");
                    }
                    // Ends the async broadcast begun by goAsync; every exit of this step and of
                    // onSeriesItemsFailed reaches a finish call.
                    pendingResult.finish();
                }
            };
            // will run parallel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                task.execute();
        } else {
            errorCount += 1;
            Log.d("alarm", "Error in refreshing data.");
            showNotification("", "Error in refreshing data.");
            String currentTimestamp = currentTimestamp();
            if (currentTimestamp != null) {
                seriesDatabase.updateSeriesStatus("seriesstreams", "8", "Failed");
            }
            // The null branch finishes too, so the broadcast does not stay open after the error
            // notice.
            pendingResult.finish();
        }
    }

    @Override
    public void onSeriesItemsFailed(String error) {
        errorCount += 1;
        Log.d("alarm", " Series data failed ");
        SeriesDatabase seriesDatabase = new SeriesDatabase(context);
        String currentTimestamp = currentTimestamp();
        Log.d("alarm", "Error in refreshing data.");
        showNotification("", "Error in refreshing data.");
        if (currentTimestamp != null) {
            seriesDatabase.updateSeriesStatus("seriesstreams", "8", "Failed");
        }
        pendingResult.finish();
    }

    private void showNotification(String Title, String Message) {
        // A fixed id makes each notice replace the previous one, so the user sees first the
        // refreshing message and then the result.
        int mNotificationId = 45654;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Check If Oreo or not
            // From Android O a notification needs a channel. Creating one that already exists does
            // not duplicate it, so this runs on every call.
            NotificationChannel channel = new NotificationChannel("fgf", "service", NotificationManager.IMPORTANCE_LOW);
            notification = new Notification.Builder(context).setContentTitle("Refresh Data").setContentText(Message).setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher).setChannelId("fgf").build();
            assert mNotificationManager != null;
            mNotificationManager.createNotificationChannel(channel);
        } else {
            // Older versions use the support builder, with the message also shown as the single
            // line of an inbox style.
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(Message);
            mBuilder.setContentTitle("Refresh Data").setContentText(Message).setAutoCancel(true).setStyle(inboxStyle).setSmallIcon(R.mipmap.ic_launcher);
            assert mNotificationManager != null;
            notification = mBuilder.build();
        }
        mNotificationManager.notify(mNotificationId, notification);
    }

    public boolean isAutomationEnabled() {
        SharedPreferences pref = context.getSharedPreferences("automation_channels", Context.MODE_PRIVATE); // 0 - for private mode
        // Only the exact value "checked" enables the refresh; a missing key reads as an empty
        // string, which disables it.
        return pref.getString("automation_channels", "").equals("checked");
    }

    public String getUsername() {
        SharedPreferences pref = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE); // 0 - for private mode
        // Same file that checkSavedLogin reads; a missing key gives an empty string, which makes
        // checkSavedLogin stop.
        return pref.getString("username", "");
    }

    public String getPassword() {
        SharedPreferences pref = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE); // 0 - for private mode
        return pref.getString("password", "");
    }
}
