/*
 * Kotlin Random that draws from the calling thread's ThreadLocalRandom, so threads never share one
 * generator's state.
 */
package app.random;

import java.util.concurrent.ThreadLocalRandom;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends kotlin.random.AbstractPlatformRandom {
    /**
     * Returns the random generator of the current thread.
     */
    @Override public Random getImpl() {
        // Fetched on every call, so each thread always gets its own instance.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "ThreadLocalRandom.current()");
        return current;
    }
}
