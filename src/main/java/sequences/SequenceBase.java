package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

public class SequenceBase {
    /**
     * The result can be iterated only once, because the underlying iterator cannot be rewound.
     */
    public static final <T> Sequence<T> asSequence(Iterator<? extends T> iterator2) {
        Intrinsics.checkNotNullParameter(iterator2, "$this$asSequence");
        Sequence<T> sequence = new IteratorSequence(iterator2);
        // wrap only once so the sequence can be iterated a single time
        return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence;
    }
}
