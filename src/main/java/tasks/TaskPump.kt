package tasks

import kotlinx.coroutines.CoroutineDispatcher
import ringbuffer.RingQueue

abstract class TaskPump : CoroutineDispatcher() {
    var queue: RingQueue? = null
    var running: Boolean = false
    var deadline: Long = 0L

    fun weightFor(unconfined: Boolean): Long {
        // true gives 1 shl 32 = 4294967296; false gives 1.
        return if(unconfined) (1L shl 32) else 1L
    }

    // Takes the task at the head of the queue, if there is one, and runs it.
    fun runNext(): Boolean {
        val ring = queue
        if (ring != null) {
            val head = ring.head
            val tail = ring.tail
            var next: Any? = null
            // Equal head and tail means the queue is empty, so nothing is taken and false is
            // returned.
            if (head != tail) {
                val elements = ring.elements
                next = elements[head]
                // Clearing the slot drops the queue's reference to the taken task.
                elements[head] = null
                // The mask wraps the head index around the end of the array.
                ring.head = head + 1 and (elements.size - 1)
            }
            val task = next as Runnable?
            if (task != null) {
                task.run()
                return true
            }
        }
        return false
    }


}
