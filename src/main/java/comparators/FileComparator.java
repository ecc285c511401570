package comparators;

import java.io.File;
import java.util.Comparator;

/** Orders files by last modification time, newest first. */
public class FileComparator implements Comparator<File> {

    public static final FileComparator comparator = new FileComparator();

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
