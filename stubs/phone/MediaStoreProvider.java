package phone;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's media library, the MediaStore provider (authority "media"), over an
 * in-memory SQLite database. Songs go in through insert on Audio.Media, which gives each its _id
 * and each album an album_id. query answers Audio.Media, Audio.Albums and Audio.Artists (the last
 * path segment of the URI) with the caller's projection, selection, arguments and sort order.
 * Like the device's, it refuses a query with SecurityException while READ_EXTERNAL_STORAGE is not
 * granted.
 */
public class MediaStoreProvider extends ContentProvider {
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE album_ids (_id INTEGER PRIMARY KEY, album TEXT UNIQUE)");
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, _data TEXT, _display_name TEXT, mime_type TEXT)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, COUNT(*) AS numsongs,"
                + " NULL AS album_art FROM media GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT MIN(_id) AS _id, artist, COUNT(*) AS number_of_tracks,"
                + " COUNT(DISTINCT album_id) AS number_of_albums FROM media GROUP BY artist");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading the media library requires READ_EXTERNAL_STORAGE");
        }
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] album = {values.getAsString("album")};
        db.execSQL("INSERT OR IGNORE INTO album_ids (album) VALUES (?)", album);
        ContentValues row = new ContentValues(values);
        row.put("album_id", DatabaseUtils.longForQuery(db, "SELECT _id FROM album_ids WHERE album = ?", album));
        return ContentUris.withAppendedId(uri, db.insert("media", null, row));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
