/*
 * Saves one object per key with Java serialization; getObjectData returns what setObjectData last
 * wrote, as Object, for the caller to cast, and null before any write. The key is used directly as
 * the file name.
 */
package com.solvovia.flq.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects (configs and banners from the server) in files under the app's files
 * folder, one file a key.
 */
public class FileUtil {

    public static void setObjectData(Context context, Object object, String key) {
        // Each write replaces the whole file; an object that is not Serializable, or any write
        // error, is only logged, and the caller is not told.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)))) {
            out.writeObject(object);
        } catch (Exception e) {
            UtilsLog.d("FileUtil", "setObjectData " + key + ": " + e);
        }
    }

    /** The object stored under the key, or null when there is none or it can't be read. */
    public static Object getObjectData(Context context, String key) throws IllegalAccessException, InstantiationException {
        File file = file(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A stream that no longer matches its classes fails here with ClassNotFoundException
            // or IOException and gives null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            UtilsLog.d("FileUtil", "getObjectData " + key + ": " + e);
            return null;
        }
    }

    private static File file(Context context, String key) {
        return new File(context.getFilesDir(), key);
    }
}
