/*
 * Drains a sequence once into an ArrayList and returns Kotlin's toList of it: an empty list for no
 * elements, a single-element list for one, otherwise a new copy.
 */
package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class SequencesKt extends SequenceBase {
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        ArrayList destination = new ArrayList<>();
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            destination.add(iterator.next());
        }
        return kotlin.collections.CollectionsKt.toList(destination);
    }
}
