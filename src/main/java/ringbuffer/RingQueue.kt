package ringbuffer

/**
 * A ring of queued elements: [head] is the slot taken next, [tail] the first free slot; head ==
 * tail means empty. The array length stays a power of two so indexes wrap with a mask.
 */
class RingQueue {
    var head: Int = 0
    var tail: Int = 0
    var elements: Array<Any?> = arrayOfNulls(16)
}
