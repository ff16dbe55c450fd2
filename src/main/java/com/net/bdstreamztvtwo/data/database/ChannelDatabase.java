/*
 * Keeps the channel catalogue in channels.db: the constructor names four list tables that
 * ImportDatabase creates beside import_status, and the methods come as a delete and an add for
 * each table. An add only inserts, so calling it without the matching delete first leaves the old
 * rows beside the new ones.
 */
package com.net.bdstreamztvtwo.data.database;

import android.content.Context;

import com.net.bdstreamztvtwo.data.model.LiveCategory;
import com.net.bdstreamztvtwo.data.model.LiveStream;
import com.net.bdstreamztvtwo.data.model.SeriesStream;
import com.net.bdstreamztvtwo.data.model.VodCategory;

import java.util.List;

/**
 * Live categories, live streams, VOD categories and VOD entries ("series streams"), with the
 * Channels import record.
 */
public class ChannelDatabase extends ImportDatabase {

    public ChannelDatabase(Context context) {
        // Each string is what follows CREATE TABLE, so these table names must match those passed
        // to deleteRows and addRows below, and each column order must match the arrays that
        // categoryRow and streamRow build.
        super(context, "channels.db",
                "live_categories (category_id TEXT, category_name TEXT)",
                "live_streams (stream_id INTEGER, name TEXT, stream_icon TEXT, category_id TEXT)",
                "vod_categories (category_id TEXT, category_name TEXT)",
                "series_streams (stream_id INTEGER, name TEXT, stream_icon TEXT, category_id TEXT)");
    }

    /**
     * Counts the Channels records of any type id: 0 means no import was recorded, and -1 means the
     * query failed.
     */
    public int getImportStatusCount() {
        return countImportStatus("Channels");
    }

    public void deleteLiveCategories() {
        deleteRows("live_categories");
    }

    public void addLiveCategories(List<LiveCategory> liveCategories) {
        addRows("live_categories", liveCategories, ImportDatabase::categoryRow);
    }

    public void deleteLiveStreams() {
        deleteRows("live_streams");
    }

    public void addLiveStreams(List<LiveStream> liveStreams) {
        addRows("live_streams", liveStreams, ImportDatabase::streamRow);
    }

    public void deleteVodCategories() {
        deleteRows("vod_categories");
    }

    public void addVodCategories(List<VodCategory> vodCategories) {
        // VodCategory extends LiveCategory, so categoryRow gives its category_id and category_name
        // in column order.
        addRows("vod_categories", vodCategories, ImportDatabase::categoryRow);
    }

    public void deleteSeriesStreams() {
        deleteRows("series_streams");
    }

    public void addSeriesStreams(List<SeriesStream> seriesStreams) {
        // SeriesStream extends LiveStream, so streamRow fills stream_id, name, stream_icon and
        // category_id in that order.
        addRows("series_streams", seriesStreams, ImportDatabase::streamRow);
    }
}
