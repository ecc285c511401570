/*
 * Exercises CombinedContext and TaskPump through the Kotlin coroutine context and Runnable
 * interfaces. Three elements, each under its own Key, are combined into left-nested contexts. The
 * first test checks lookup, fold order, toString, size, minusKey and order-insensitive equality.
 * The second test hand-fills a RingQueue so that its two tasks straddle the end of the element
 * array, then checks that runNext runs them in order, clears each slot and moves head until it
 * meets tail.
 */
package com.wellelin.teligramweb.pieces

import context.CombinedContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import ringbuffer.RingQueue
import tasks.TaskPump
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutinePiecesTest {
    /**
     * Key defines no equals, so each instance is a key of its own, and Key("none") matches no
     * element.
     */
    private class Key(val name: String) : CoroutineContext.Key<El>
    private class El(private val label: String, key: Key) : AbstractCoroutineContextElement(key) {
        override fun toString() = label
    }

    private val ka = Key("A")
    private val kb = Key("B")
    private val kc = Key("C")
    private val a = El("a", ka)
    private val b = El("b", kb)
    private val c = El("c", kc)

    @Test
    fun combinedContextGetFoldMinusKeyAndEquality() {
        // Nested as ((a, b), c), so c is the rightmost element and abc.left is the (a, b) context.
        val abc = CombinedContext(CombinedContext(a, b), c)
        assertSame(b, abc[kb])
        assertSame(a, abc[ka])
        val newerA = El("a2", ka)
        // When two elements share a key, lookup returns the one added on the right, which shadows
        // the older one.
        assertSame(newerA, CombinedContext(abc, newerA)[ka])
        assertNull(CombinedContext(a, b)[kc])

        // Fold visits elements from left to right, giving "abc".
        assertEquals("abc", abc.fold("") { acc, e -> acc + e })
        assertEquals("[a, b, c]", abc.toString())
        assertEquals(3, abc.size())

        assertEquals("[a, c]", abc.minusKey(kb).toString())
        // Removing the rightmost element returns the existing left context itself, not a copy.
        assertSame(abc.left, abc.minusKey(kc))
        // Removing a key that is not present returns the very same instance.
        assertSame(abc, abc.minusKey(Key("none")))
        // Once one element is left, the result is that element, not a context wrapping it.
        assertSame(b, CombinedContext(a, b).minusKey(ka))

        // Equality ignores nesting order but needs the same element instances; El has no equals,
        // so a new element under kc makes the contexts differ.
        assertEquals(abc, CombinedContext(CombinedContext(c, b), a))
        assertNotEquals(abc, CombinedContext(a, b))
        assertNotEquals(abc, CombinedContext(CombinedContext(a, b), El("c2", kc)))
    }

    @Test
    fun taskPumpRunsTasksInOrderAcrossTheRingsWrap() {
        val ran = mutableListOf<String>()
        val queue = RingQueue()
        // head 15 and tail 1 place the two tasks at slots 15 and 0. Advancing from 15 wraps to 0,
        // as the assertion at 342 confirms.
        queue.head = 15
        queue.tail = 1
        queue.elements[15] = Runnable { ran += "first" }
        queue.elements[0] = Runnable { ran += "second" }
        val pump = object : TaskPump() {
            override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        }
        // With no queue set yet, runNext reports that nothing ran.
        assertFalse(pump.runNext())
        pump.queue = queue

        assertTrue(pump.runNext())
        assertEquals(0, queue.head)
        // The slot is set to null after its task runs.
        assertNull(queue.elements[15])
        assertTrue(pump.runNext())
        assertEquals(1, queue.head)
        // Once head reaches tail, the queue is empty and runNext returns false.
        assertFalse(pump.runNext())
        assertEquals(listOf("first", "second"), ran)

        // weightFor(true) is 1 shifted left by 32 and weightFor(false) is 1, so one true weight
        // exceeds any count of false weights that fits in 32 bits.
        assertEquals(1L shl 32, pump.weightFor(true))
        assertEquals(1L, pump.weightFor(false))
    }
}
