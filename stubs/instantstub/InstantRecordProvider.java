/*
 * STAND-IN for the instant-app platform's record provider (authority com.nearme.instant.record),
 * an outside program. It answers queries of content://com.nearme.instant.record/shortcut from the
 * in-memory table below (columns PKG, installed), which a test or the start example fills; all rows,
 * or only the one named by "PKG=?". Tests register it with Robolectric.setupContentProvider(
 * InstantRecordProvider.class, InstantRecordProvider.AUTHORITY).
 */
package instantstub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstantRecordProvider extends ContentProvider {
    public static final String AUTHORITY = "com.nearme.instant.record";
    /** Package name to its installed flag (1 installed, 0 not). */
    public static final Map<String, Integer> SHORTCUTS = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"shortcut".equals(uri.getLastPathSegment())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"PKG", "installed"});
        for (Map.Entry<String, Integer> row : SHORTCUTS.entrySet()) {
            if (!"PKG=?".equals(selection) || row.getKey().equals(selectionArgs[0])) {
                cursor.addRow(new Object[] {row.getKey(), row.getValue()});
            }
        }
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
