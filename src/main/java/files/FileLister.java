package files;

import java.io.File;

/** Lists a folder given by its path. */
public class FileLister {

    /** The entries of the folder at {@code path}, or null when it is missing or not a folder. */
    public static File[] listFiles(String path) {
        return new File(path).listFiles();
    }
}
