/*
 * Keeps series data in series.db, apart from channels.db, with two list tables that ImportDatabase
 * creates beside this file's own import_status table. The four update methods forward to
 * ImportDatabase unchanged, so the category and series versions run the same SQL and differ only
 * in the type the caller passes. The two counts differ by the fixed type string each one queries.
 */
package com.net.bdstreamztvtwo.data.database;

import android.content.Context;

import com.net.bdstreamztvtwo.data.model.SeriesCategory;
import com.net.bdstreamztvtwo.data.model.SeriesItem;

import java.util.ArrayList;

/**
 * Series categories and series ("series items"), with their seriesstreamscat and seriesstreams
 * import records.
 */
public class SeriesDatabase extends ImportDatabase {

    public SeriesDatabase(Context context) {
        // series_items has cover, not stream_icon, as its third column, so its rows come from the
        // lambda in addSeriesItems rather than from streamRow.
        super(context, "series.db",
                "series_categories (category_id TEXT, category_name TEXT)",
                "series_items (series_id INTEGER, name TEXT, cover TEXT, category_id TEXT)");
    }

    public int getSeriesCategoriesStatusCount() {
        return countImportStatus("seriesstreamscat");
    }

    public int getSeriesStatusCount() {
        return countImportStatus("seriesstreams");
    }

    /**
     * Nothing here ties the update to series categories: the record changed is whichever one the
     * type and type id name.
     */
    public void updateSeriesCategoriesStatus(String type, String typeId, String status) {
        updateImportStatus(type, typeId, status);
    }

    public void updateSeriesCategoriesStatusDate(String type, String typeId, String status, String date) {
        updateImportStatusDate(type, typeId, status, date);
    }

    public void updateSeriesStatus(String type, String typeId, String status) {
        updateImportStatus(type, typeId, status);
    }

    public void updateSeriesStatusDate(String type, String typeId, String status, String date) {
        updateImportStatusDate(type, typeId, status, date);
    }

    public void deleteSeriesCategories() {
        deleteRows("series_categories");
    }

    public void addSeriesCategories(ArrayList<SeriesCategory> seriesCategories) {
        // SeriesCategory extends LiveCategory, so categoryRow supplies category_id and
        // category_name in column order.
        addRows("series_categories", seriesCategories, ImportDatabase::categoryRow);
    }

    public void deleteSeriesItems() {
        deleteRows("series_items");
    }

    public void addSeriesItems(ArrayList<SeriesItem> seriesItems) {
        // The values follow the series_items column order, series_id, name, cover, category_id;
        // SQLite would not reject a reordering, so a mismatch would silently store fields in the
        // wrong columns.
        addRows("series_items", seriesItems, s -> new Object[]{s.getSeriesId(), s.getName(), s.getCover(), s.getCategoryId()});
    }
}
