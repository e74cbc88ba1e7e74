/*
 * Fakes the gallery's content provider, so that a picked content URI can be turned into a file
 * path. Its only working method is query. The others do nothing and return null or 0.
 */
package testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** Android's part: the gallery's provider, whose query gives an image's path in _data. */
public class Gallery extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The row holds one value, so the projection must name exactly one column, such as _data.
        // MatrixCursor.addRow throws when the lengths differ.
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(new Object[]{"/sdcard/DCIM" + uri.getPath()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
