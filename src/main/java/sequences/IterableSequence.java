/*
 * Adapts a Kotlin Sequence to a Java Iterable so it works in for-each loops; each iterator() call
 * asks the wrapped sequence anew.
 */
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableSequence<T> implements Iterable<T>, kotlin.jvm.internal.markers.KMappedMarker {
    public final Sequence<T> sequence;

    public IterableSequence(Sequence<T> sequence) { this.sequence = sequence; }

    @Override
    public Iterator<T> iterator() { return this.sequence.iterator(); }
}
