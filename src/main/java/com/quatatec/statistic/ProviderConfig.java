/*
 * Reads and writes one long per UriKey through the content resolver. get returns 0 when the cursor
 * is null or empty or the query throws. put logs a failure and otherwise ignores it. As a result,
 * callers cannot tell a stored 0 from a missing value.
 */
package com.quatatec.statistic;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 应用状态在 QuataTecStatContentProvider 里的读写入口。值写入后 provider 通知
 * content://&lt;包名&gt;.QuataTecStatContentProvider/&lt;UriKey&gt; 的观察者，各进程共享同一状态。
 */
class ProviderConfig {

    static final String COLUMN_VALUE = "value";

    enum UriKey {
        APPSTARTED("app_started"),                    // 应用是否在前台：1 是，0 否
        SESSIONINTERVALTIME("session_interval_time"), // 会话超时时长（毫秒）
        APPENDSTATE("app_end_state");                 // 本次会话的 app_end 是否已上报：1 是，0 否

        private final String value;

        UriKey(String value) {
            this.value = value;
        }

        String getValue() {
            return value;
        }
    }

    private final ContentResolver resolver;
    private final String authority;

    ProviderConfig(Context context, String packageName) {
        resolver = context.getContentResolver();
        // Must match the authority declared for QuataTecStatContentProvider; otherwise reads fall
        // back to 0 and writes have no effect.
        authority = packageName + ".QuataTecStatContentProvider";
    }

    Uri getUri(UriKey key) {
        return Uri.parse("content://" + authority + "/" + key.getValue());
    }

    long get(UriKey key) {
        try (Cursor cursor = resolver.query(getUri(key), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 of the first row, which the provider always fills with the stored value
                // or 0.
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            SdkLogger.error(e);
        }
        return 0;
    }

    void put(UriKey key, long value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_VALUE, value);
        try {
            resolver.update(getUri(key), values, null, null);
        } catch (Exception e) {
            SdkLogger.error(e);
        }
    }
}
