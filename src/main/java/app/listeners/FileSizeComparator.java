/*
 * Orders StoryWrapper items by getFilelenght, smallest first. For lengths 10 and 4, compare
 * returns 1, so the 4 sorts ahead; equal lengths return 0, and arguments of another type throw
 * ClassCastException.
 */
package app.listeners;

import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import java.util.Comparator;

public final class FileSizeComparator implements Comparator<Object> {

    @Override
    public final int compare(Object a, Object b) {
        StoryWrapper first = (StoryWrapper) a;
        StoryWrapper second = (StoryWrapper) b;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(first, "s1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(second, "s2");
        if (first.getFilelenght() > second.getFilelenght()) {
            return 1;
        }
        return first.getFilelenght() < second.getFilelenght() ? -1 : 0;
    }
}
