package tasks

import kotlinx.coroutines.CoroutineDispatcher
import ringbuffer.RingQueue

abstract class TaskPump : CoroutineDispatcher() {
    var queue: RingQueue? = null
    var running: Boolean = false
    var deadline: Long = 0L

    fun weightFor(z: Boolean): Long {
        // true gives 1 shl 32 = 4294967296; false gives 1.
        return if(z) (1L shl 32) else 1L
    }

    // Takes the task at the head of the queue, if there is one, and runs it.
    fun runNext(): Boolean {
        val x = queue
        if (x != null) {
            val head = x.head
            val tail = x.tail
            var obj: Any? = null
            // Equal head and tail means the queue is empty, so nothing is taken and false is
            // returned.
            if (head != tail) {
                val objArr = x.elements as Array<Any?>
                obj = objArr[head]
                // Clearing the slot drops the queue's reference to the taken task.
                objArr[head] = null
                // The mask wraps the head index around the end of the array.
                x.head = head + 1 and (objArr.size - 1)
            }
            val task = obj as Runnable?
            if (task != null) {
                task.run()
                return true
            }
        }
        return false
    }


}
