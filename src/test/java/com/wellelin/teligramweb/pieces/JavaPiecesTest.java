/*
 * Checks the sequence helpers and the thread-local random wrapper from Java callers. Sequences
 * made by SequenceBase.asSequence from an iterator are consumed by SequencesKt.toList or wrapped
 * in IterableSequence for a for-each loop. Each can be walked only once, and a second walk throws
 * IllegalStateException. ThreadLocalRandomProvider is expected to hand out the calling thread's
 * ThreadLocalRandom and to keep bounded draws in range.
 */
package com.wellelin.teligramweb.pieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.random.ThreadLocalRandomProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import kotlin.sequences.Sequence;
import org.junit.Test;
import sequences.IterableSequence;
import sequences.SequenceBase;
import sequences.SequencesKt;

public class JavaPiecesTest {
    @Test
    public void sequencesListInOrderAndIterateOnlyOnce() {
        // The sequence is backed by one iterator, so the first toList consumes it and the second
        // one must fail rather than return an empty list.
        Sequence<String> seq = SequenceBase.asSequence(Arrays.asList("x", "y", "z").iterator());
        assertEquals(Arrays.asList("x", "y", "z"), SequencesKt.toList(seq));
        assertThrows(IllegalStateException.class, () -> SequencesKt.toList(seq));

        // An empty iterator gives an empty list.
        assertEquals(Collections.emptyList(), SequencesKt.toList(SequenceBase.asSequence(Collections.emptyIterator())));
        List<String> one = SequencesKt.toList(SequenceBase.asSequence(Collections.singletonList("s").iterator()));
        assertEquals(Collections.singletonList("s"), one);
        // A one-element result cannot be changed; add throws.
        assertThrows(UnsupportedOperationException.class, () -> one.add("t"));

        List<Integer> seen = new ArrayList<>();
        // IterableSequence lets a for-each loop walk the sequence, but iterator may be called only
        // once.
        IterableSequence<Integer> iterable =
                new IterableSequence<>(SequenceBase.asSequence(Arrays.asList(1, 2).iterator()));
        for (Integer i : iterable) {
            seen.add(i);
        }
        assertEquals(Arrays.asList(1, 2), seen);
        assertThrows(IllegalStateException.class, iterable::iterator);
    }

    @Test
    public void threadLocalRandomProviderDrawsFromTheThreadsGenerator() {
        ThreadLocalRandomProvider random = new ThreadLocalRandomProvider();
        // getImpl returns the same generator as ThreadLocalRandom.current on this thread.
        assertSame(ThreadLocalRandom.current(), random.getImpl());
        // A hundred draws of nextInt(10) all fall in 0 to 9.
        for (int i = 0; i < 100; i++) {
            int n = random.nextInt(10);
            assertTrue(n >= 0 && n < 10);
        }
    }
}
