package looper

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {
    val mainContext: HandlerDispatcher?
    init {
        // Builds a context on the main looper; a failure leaves it null.
        mainContext = runCatching {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
        }.getOrNull()
    }

    /**
     * Creates a new [Handler].
     *
     * @param looper The [Looper] to tie the [Handler] to.
     * @param async Whether the [Handler] should post asynchronous messages.
     * @return The instantiated [Handler].
     */
    @JvmStatic
    fun createHandler(
        looper: Looper,
        async: Boolean
    ): Handler {
        // Synchronous handlers need no reflection; the public constructor is enough.
        if (!async) return Handler(looper)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only invoked on SDK_INT >= Pie; `Handler.createAsync(Looper)` is looked up reflectively.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            return try {
                // Below Pie the three-argument constructor with an async flag is looked up
                // reflectively. Only NoSuchMethodException falls back; other reflection failures
                // propagate.
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // A null callback and true make this handler post asynchronous messages.
                constructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    }
}
