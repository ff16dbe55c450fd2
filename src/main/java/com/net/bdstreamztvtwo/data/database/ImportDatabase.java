package com.net.bdstreamztvtwo.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.net.bdstreamztvtwo.data.model.LiveCategory;
import com.net.bdstreamztvtwo.data.model.LiveStream;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * What ChannelDatabase and SeriesDatabase share: an import-status table (type, type id, status,
 * date) beside the list tables each one creates, and the code that empties and fills a list table.
 */
abstract class ImportDatabase extends SQLiteOpenHelper {
    private final String[] listTables;

    ImportDatabase(Context context, String name, String... listTables) {
        // Version 1 with an empty onUpgrade means tables are created only on first open. Changing
        // a column list here leaves existing files unchanged.
        super(context, name, null, 1);
        this.listTables = listTables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key, so adding the same type and type id twice keeps both rows. Lookups then
        // read whichever row SQLite returns first, while the updates change all of them.
        db.execSQL("CREATE TABLE import_status (type TEXT, type_id TEXT, status TEXT, date TEXT)");
        // Each entry is "name (columns)" text, placed directly after CREATE TABLE.
        for (String table : listTables)
            db.execSQL("CREATE TABLE " + table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addImportStatus(ChannelRecord record) {
        getWritableDatabase().execSQL("INSERT INTO import_status VALUES (?, ?, ?, ?)",
                new Object[]{record.getType(), record.getTypeId(), record.getStatus(), record.getDate()});
    }

    // The record of that type and type id, or null when there is none.
    public ChannelRecord getImportStatus(String type, String typeId) {
        // Only status and date are read. Type and typeId are copied from the arguments.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT status, date FROM import_status WHERE type = ? AND type_id = ?",
                new String[]{type, typeId})) {
            if (!cursor.moveToFirst())
                return null;
            ChannelRecord record = new ChannelRecord();
            record.setType(type);
            record.setTypeId(typeId);
            record.setStatus(cursor.getString(0));
            record.setDate(cursor.getString(1));
            return record;
        }
    }

    public void updateImportStatus(String type, String typeId, String status) {
        getWritableDatabase().execSQL("UPDATE import_status SET status = ? WHERE type = ? AND type_id = ?",
                new Object[]{status, type, typeId});
    }

    public void updateImportStatusDate(String type, String typeId, String status, String date) {
        getWritableDatabase().execSQL("UPDATE import_status SET status = ?, date = ? WHERE type = ? AND type_id = ?",
                new Object[]{status, date, type, typeId});
    }

    // How many status records of that type there are; -1 when the query fails.
    int countImportStatus(String type) {
        // COUNT(*) always returns one row, so moveToFirst succeeds. Only an SQLiteException gives
        // -1.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM import_status WHERE type = ?", new String[]{type})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (SQLiteException e) {
            return -1;
        }
    }

    void deleteRows(String table) {
        // A null where clause removes every row.
        getWritableDatabase().delete(table, null, null);
    }

    // Inserts one row an item, its values in the table's column order, in one transaction.
    <T> void addRows(String table, List<T> items, Function<? super T, Object[]> row) {
        SQLiteDatabase db = getWritableDatabase();
        // Everything runs in one transaction. If row or execSQL throws, endTransaction rolls back
        // every insert of this call. An empty list inserts nothing and still commits.
        db.beginTransaction();
        try {
            for (T item : items) {
                Object[] values = row.apply(item);
                // The placeholder count follows the row. A 4-value row gives "INSERT INTO
                // live_streams VALUES (?, ?, ?, ?)", which must match the table's column count.
                db.execSQL("INSERT INTO " + table + " VALUES (" + String.join(", ", Collections.nCopies(values.length, "?")) + ")", values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // The row of a category table; VOD and series categories have the same fields.
    static Object[] categoryRow(LiveCategory category) {
        return new Object[]{category.getCategoryId(), category.getCategoryName()};
    }

    // The row of a stream table; a series stream (a VOD entry) has the same fields.
    static Object[] streamRow(LiveStream stream) {
        return new Object[]{stream.getStreamId(), stream.getName(), stream.getStreamIcon(), stream.getCategoryId()};
    }
}
