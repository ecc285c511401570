/*
 * Holds a coroutine context as a left-leaning chain: each link pairs an older context on the left
 * with one newer element, and the leftmost end is not a CombinedContext. Lookup, removal, size and
 * equality walk the chain from the newest element leftward, while fold recurses into the left
 * first so elements are visited oldest to newest. No link is ever changed; minusKey either builds
 * a shorter chain or returns an existing part of this one.
 */
package context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

class CombinedContext(
    @JvmField val left: CoroutineContext,
    @JvmField val element: Element
) : CoroutineContext, Serializable {

    /**
     * Returns the first element whose key matches, checking the newest link first; the leftmost,
     * non-combined context answers the final lookup itself.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        return operation(left.fold(initial, operation), element)
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        // If the newest element has the key, it is dropped and the whole left side is returned as
        // it is.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Identity comparison: an unchanged left means the key was absent, so this same
            // instance is returned.
            newLeft === left -> this
            // If removal emptied the left side, the lone element stands in for the chain.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    // Number of elements in the chain; a combined context holds at least two.
    fun size(): Int {
        // Starts at 2 to count this element and the leftmost context; for ((a, b), c) it adds one
        // for the inner link and returns 3.
        var size = 2
        var cur = left
        while (true) {
            if (cur is CombinedContext) {
                size++
                cur = cur.left
            } else {
                return size
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            // Equal sizes plus every element of this being found in other by key means both hold
            // the same elements, in any order.
            if (other is CombinedContext) if (other.size() == size()) {
                var cur = this
                var isEqual: Boolean
                while (true) {
                    val e = cur.element
                    if (other[e.key] != e) {
                        isEqual = false
                        break
                    }
                    val next = cur.left
                    if (next is CombinedContext) {
                        cur = next
                    } else {
                        // The leftmost link is cast to Element, so equality expects the chain to
                        // end in a single element.
                        val last = next as Element
                        isEqual = other[last.key] == last
                        break
                    }
                }
                if (isEqual) {
                    true
                } else {
                    false
                }
            } else {
                false
            } else {
                false
            }
        }
    }

    /**
     * The recursion makes this the sum of all element hashes, so it does not depend on their
     * order.
     */
    override fun hashCode() = left.hashCode() + element.hashCode()

    override fun toString(): String {
        return "[" + fold("", ToStringAccumulator) + "]"
    }

    object ToStringAccumulator :
        Lambda<String>(2), (String, Element) -> String {
        override fun invoke(acc: String, element: Element): String {
            // No separator goes before the first element, giving for example [a, b].
            return if (acc.length == 0) element.toString()
            else "$acc, $element"
        }
    }
}
