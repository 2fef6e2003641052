/*
 * In-memory key-value store behind ProviderConfig, keyed by the last path segment of the URI.
 * query returns a one-row cursor holding the value, or 0 when the key is missing. update stores
 * the value and notifies observers only when it changes. Values last only as long as the
 * provider's process.
 */
package com.quatatec.statistic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 保存 ProviderConfig.UriKey 对应的应用状态（每个键一个 long），值变化时通知观察者。
 * 清单里 authority 为 &lt;包名&gt;.QuataTecStatContentProvider。
 */
public class QuataTecStatContentProvider extends ContentProvider {

    private final Map<String, Long> values = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{ProviderConfig.COLUMN_VALUE});
        Long value = values.get(uri.getLastPathSegment());
        // A missing key reads as 0, which matches ProviderConfig's fallback.
        cursor.addRow(new Object[]{value == null ? 0L : value});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Long value = contentValues.getAsLong(ProviderConfig.COLUMN_VALUE);
        if (value == null) {
            return 0;
        }
        Long old = values.put(uri.getLastPathSegment(), value);
        // Writing the same value again sends no notification, so observers see only real changes.
        // For example, putting APPSTARTED 1 twice notifies once.
        if (!value.equals(old) && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        update(uri, contentValues, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 1 only if the key existed.
        return values.remove(uri.getLastPathSegment()) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
