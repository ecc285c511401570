package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence over the given iterator: every iterator() call hands out that same iterator.
 */
public final class IteratorSequence<T> implements Sequence<T> {
    private final Iterator<? extends T> iterator;

    public IteratorSequence(Iterator<? extends T> iterator) {
        this.iterator = iterator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<T> iterator() {
        return (Iterator<T>) iterator;
    }
}
