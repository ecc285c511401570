package eventstore

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/** A store of log events that records how many were dropped, why, and from which log source. */
interface EventStore {
    fun recordDropped(count: Int, reason: LogEventDropped.Reason, logSource: String?)

    /** One step of the store's work, applied to an input (a request, a cursor) and giving a result. */
    interface Callback {
        fun dispatch(input: Any?): Any?
    }
}
