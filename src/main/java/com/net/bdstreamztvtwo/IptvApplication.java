/*
 * On every process start, registers one inexact repeating wake-up alarm that broadcasts to
 * AlarmReciever, the first run due at once and the next ones about a day apart.
 */
package com.net.bdstreamztvtwo;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.net.bdstreamztvtwo.backgroundImportData.AlarmReciever;

/**
 * The app's start: schedules the alarm that runs AlarmReciever's catalogue refresh once a day.
 */
public class IptvApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Request code 0 and an equal explicit intent make every start get the same PendingIntent,
        // so the alarm set below replaces the earlier one instead of adding a second;
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        PendingIntent refresh = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReciever.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP with the current time as the trigger makes the first broadcast due now, even
        // if the device sleeps; the system may shift later ones to batch them.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, refresh);
    }
}
