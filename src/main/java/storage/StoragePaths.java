package storage;

import android.os.Environment;

/** Paths under the shared external storage root. */
public class StoragePaths {

    /** The external storage directory followed by {@code relative} (which starts with "/"). */
    public static String externalPath(String relative) {
        return Environment.getExternalStorageDirectory().toString() + relative;
    }
}
