package ads

import com.google.firebase.encoders.DataEncoder
import java.net.URL

/**
 * The upload side of a log transport: the encoder that writes a request body and the read timeout
 * of its connections. [ActionCallback] kind 0 sends a [Request] with it and answers a [Response].
 */
class CctTransportBackend(val encoder: DataEncoder, val readTimeout: Int) {

    /** One upload: where to, the body to encode, and an optional API key. */
    class Request(val url: URL, val payload: Any, val apiKey: String?)

    /** The status code, the redirect target for 301/302/307, and the wait before the next upload. */
    data class Response(val code: Int, val redirect: URL?, val waitMillis: Long)
}
