package app.listeners;

import com.wellelin.teligramweb.Wrapper.DuplicateWrapper;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders DuplicateWrapper groups by file list size, largest first. Equal sizes compare as 0.
 */
public final class DuplicateCountComparator implements Comparator<Object> {

    @Override
    public final int compare(Object a, Object b) {
        DuplicateWrapper duplicateWrapper = (DuplicateWrapper) a;
        DuplicateWrapper duplicateWrapper2 = (DuplicateWrapper) b;
        Intrinsics.checkNotNullParameter(duplicateWrapper, "s1");
        Intrinsics.checkNotNullParameter(duplicateWrapper2, "s2");
        if (duplicateWrapper.getFilelist().size() < duplicateWrapper2.getFilelist().size()) {
            return 1;
        }
        return duplicateWrapper.getFilelist().size() > duplicateWrapper2.getFilelist().size() ? -1 : 0;
    }
}
