/*
 * A singleton that keeps a uuid in a file under the app's files directory and caches the last
 * value read or written. init must run before load or putUuid have any effect, all methods lock on
 * the instance, and failures are swallowed silently.
 */
package com.quatatec.statistic.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * uuid 在应用文件目录里的备份（与 SharedPreferences 分开保存）。
 */
public class LocalStore {

    private static final LocalStore INSTANCE = new LocalStore();
    private File file;
    private String uuid;

    private LocalStore() {
    }

    public static LocalStore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (file == null) {
            // Only the first init sets the file; later calls, even with another context, are
            // ignored.
            file = new File(context.getApplicationContext().getFilesDir(), "quatatec_statistic_uuid");
        }
    }

    public synchronized void load() {
        try {
            if (file != null && file.exists()) {
                // trim drops surrounding whitespace, such as a trailing newline, from the file's
                // contents.
                uuid = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception ignore) {
        }
    }

    public synchronized void putUuid(String value) {
        // A value equal to the cached one is not written again, so an unchanged uuid costs no file
        // write.
        if (file == null || value == null || value.equals(uuid)) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
            // The cache changes only after a successful write, so after a failed write the same
            // value is tried again on the next call.
            uuid = value;
        } catch (Exception ignore) {
        }
    }
}
