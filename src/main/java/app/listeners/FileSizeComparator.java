package app.listeners;

import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import java.util.Comparator;

/**
 * Orders StoryWrapper items by file length, smallest first. Equal lengths compare as 0, so a
 * stable sort keeps their order.
 */
public final class FileSizeComparator implements Comparator<Object> {

    @Override
    public final int compare(Object a, Object b) {
        StoryWrapper storyWrapper = (StoryWrapper) a;
        StoryWrapper storyWrapper2 = (StoryWrapper) b;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storyWrapper, "s1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storyWrapper2, "s2");
        if (storyWrapper.getFilelenght() > storyWrapper2.getFilelenght()) {
            return 1;
        }
        return storyWrapper.getFilelenght() < storyWrapper2.getFilelenght() ? -1 : 0;
    }
}
