/*
 * Orders DuplicateWrapper groups by how many files each holds, largest first. For list sizes 3 and
 * 5, compare returns 1, so the group of 5 sorts ahead; equal sizes return 0.
 */
package app.listeners;

import com.wellelin.teligramweb.Wrapper.DuplicateWrapper;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class DuplicateCountComparator implements Comparator<Object> {

    @Override
    public final int compare(Object a, Object b) {
        DuplicateWrapper first = (DuplicateWrapper) a;
        DuplicateWrapper second = (DuplicateWrapper) b;
        Intrinsics.checkNotNullParameter(first, "s1");
        Intrinsics.checkNotNullParameter(second, "s2");
        if (first.getFilelist().size() < second.getFilelist().size()) {
            return 1;
        }
        return first.getFilelist().size() > second.getFilelist().size() ? -1 : 0;
    }
}
