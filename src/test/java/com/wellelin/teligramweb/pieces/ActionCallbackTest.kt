/*
 * Drives ActionCallback through three kinds of work, each chosen by the target object and integer
 * passed to its constructor. For uploads, a loopback HttpServer offers one context per kind of
 * answer. upload sends a Request through dispatch, and each result is compared with the Response
 * it should map to, while /log records the headers, method and gunzipped body it received. For
 * dropped events, a cursor of count and source rows is fed to an EventStore stub that records each
 * call. For tokens, then is given completed Tasks holding registration reply Bundles, and the
 * returned token or the IOException message is checked.
 */
package com.wellelin.teligramweb.pieces

import ads.ActionCallback
import ads.CctTransportBackend
import android.database.MatrixCursor
import android.os.Bundle
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Tasks
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.EncodingException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import eventstore.EventStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Writer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

// The library parts of ActionCallback have no caller in the app, so a plain Application hosts them.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActionCallbackTest {
    /**
     * A fresh server is created before each test on a free loopback port, so the tests share no
     * connection state.
     */
    private lateinit var server: HttpServer
    /**
     * Filled only by the /log handler and overwritten on each request, so a header missing from
     * the latest request reads back as null.
     */
    private val seen = mutableMapOf<String, String?>()

    /**
     * A payload of "bad" makes the encoder throw, which is how the test reaches the 400 mapping.
     */
    private val encoder = object : DataEncoder {
        override fun encode(obj: Any, writer: Writer) {
            if (obj == "bad") throw EncodingException("cannot encode")
            // The body the server expects after gunzipping is this JSON wrapper around the
            // payload.
            writer.write("{\"batch\":\"$obj\"}")
            writer.flush()
        }

        override fun encode(obj: Any): String = obj.toString()
    }
    private val backend = CctTransportBackend(encoder, 10_000)

    /**
     * use closes the GZIPOutputStream inside also, so the gzip trailer is written before
     * toByteArray copies the bytes.
     */
    private fun gzip(text: String) =
        ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(text.toByteArray()) } }.toByteArray()

    /**
     * The request body is drained before the headers are sent. A length of -1 tells HttpServer
     * there is no response body, and closing responseBody ends the exchange.
     */
    private fun reply(ex: HttpExchange, code: Int, body: ByteArray?) {
        ex.requestBody.readBytes()
        ex.sendResponseHeaders(code, body?.size?.toLong() ?: -1L)
        ex.responseBody.use { if (body != null) it.write(body) }
    }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back later from server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/log") { ex ->
            for (h in listOf("User-Agent", "Content-Encoding", "Content-Type", "Accept-Encoding", "X-Goog-Api-Key")) {
                seen[h] = ex.requestHeaders.getFirst(h)
            }
            seen["method"] = ex.requestMethod
            // The body is read through GZIPInputStream, so an upload that is not gzipped fails
            // here rather than in an assertion.
            seen["body"] = GZIPInputStream(ex.requestBody).readBytes().decodeToString()
            ex.responseHeaders.add("Content-Encoding", "gzip")
            reply(ex, 200, gzip("{\"nextRequestWaitMillis\":\"1234\"}"))
        }
        // Uncompressed reply with a numeric wait of 42, the second form the parser has to accept.
        server.createContext("/plain") { ex -> reply(ex, 200, "{\"nextRequestWaitMillis\":42}".toByteArray()) }
        // A 302 whose Location points back at /log; the expected Response keeps that URL with a
        // wait of 0, so the redirect is reported rather than followed.
        server.createContext("/moved") { ex ->
            ex.responseHeaders.add("Location", "http://127.0.0.1:${server.address.port}/log")
            reply(ex, 302, null)
        }
        // A 503 with no body must map to a Response with no URL and a zero wait.
        server.createContext("/busy") { ex -> reply(ex, 503, null) }
        server.start()
    }

    /**
     * A delay of 0 stops the server at once, without waiting for open exchanges.
     */
    @After
    fun stopServer() = server.stop(0)

    /**
     * The ActionCallback built with the backend and 0 performs the upload.
     */
    private fun upload(path: String, payload: Any = "logs", apiKey: String? = null, port: Int = server.address.port) =
        ActionCallback(backend, 0).dispatch(CctTransportBackend.Request(URL("http://127.0.0.1:$port$path"), payload, apiKey))

    @Test
    fun uploadSendsAGzippedPostAndMapsEachKindOfAnswer() {
        // The API key is sent as X-Goog-Api-Key only when one is given.
        assertEquals(CctTransportBackend.Response(200, null, 1234L), upload("/log", apiKey = "key-1"))
        assertEquals("POST", seen["method"])
        assertEquals("{\"batch\":\"logs\"}", seen["body"])
        assertEquals("datatransport/3.1.8 android/", seen["User-Agent"])
        assertEquals("gzip", seen["Content-Encoding"])
        assertEquals("application/json", seen["Content-Type"])
        assertEquals("gzip", seen["Accept-Encoding"])
        assertEquals("key-1", seen["X-Goog-Api-Key"])
        // This request has no key and overwrites the recorded headers, so the key header reads
        // back as null.
        upload("/log")
        assertNull(seen["X-Goog-Api-Key"])

        assertEquals(CctTransportBackend.Response(200, null, 42L), upload("/plain"))
        val port = server.address.port
        assertEquals(CctTransportBackend.Response(302, URL("http://127.0.0.1:$port/log"), 0), upload("/moved"))
        assertEquals(CctTransportBackend.Response(503, null, 0), upload("/busy"))
        // The encoding failure surfaces as status 400, not as an exception.
        assertEquals(CctTransportBackend.Response(400, null, 0), upload("/log", payload = "bad"))

        // The socket is bound to get a free port and is closed at once, so connecting to that port
        // is refused and the upload maps to 500.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        assertEquals(CctTransportBackend.Response(500, null, 0), upload("/log", port = closedPort))
    }

    @Test
    fun droppedEventsAreRecordedPerRowAsTooOld() {
        val recorded = mutableListOf<Triple<Int, LogEventDropped.Reason, String?>>()
        val store = object : EventStore {
            override fun recordDropped(count: Int, reason: LogEventDropped.Reason, logSource: String?) {
                recorded += Triple(count, reason, logSource)
            }
        }
        // Two rows, (3, "a") and (5, "b"), must give two recorded calls in row order, each with
        // reason MESSAGE_TOO_OLD.
        val rows = MatrixCursor(arrayOf("count", "source")).apply { addRow(arrayOf(3, "a")); addRow(arrayOf(5, "b")) }
        // Recording the rows returns null.
        assertNull(ActionCallback(store, 1).dispatch(rows))
        assertEquals(
            listOf(Triple(3, LogEventDropped.Reason.MESSAGE_TOO_OLD, "a"), Triple(5, LogEventDropped.Reason.MESSAGE_TOO_OLD, "b")),
            recorded)
        // Built with 2 and given an empty cursor, dispatch returns null and records nothing, so
        // the list keeps its two entries.
        assertNull(ActionCallback(store, 2).dispatch(MatrixCursor(arrayOf("count", "source"))))
        assertEquals(2, recorded.size)
    }

    /**
     * The token conversion runs on a plain Any() target with 0.
     */
    private val token = ActionCallback(Any(), 0)

    /**
     * Wraps the pairs in a Bundle inside an already completed Task and returns what then yields.
     */
    private fun tokenOf(vararg pairs: Pair<String, String>): String =
        token.then(Tasks.forResult(Bundle().apply { pairs.forEach { putString(it.first, it.second) } }))

    /**
     * Returns the message of the IOException that then must throw.
     */
    private fun failure(vararg pairs: Pair<String, String>): String? =
        assertThrows(IOException::class.java) { tokenOf(*pairs) }.message

    @Test
    fun tokenFromEachKindOfRegistrationReply() {
        // registration_id wins even when an error key is also present.
        assertEquals("tok", tokenOf("registration_id" to "tok", "error" to "RST"))
        // A reply with only unregistered returns that value as the token.
        assertEquals("gone", tokenOf("unregistered" to "gone"))
        // The error value "RST" is reported as INSTANCE_ID_RESET, while other error values such as
        // TOO_MANY_REGISTRATIONS pass through unchanged.
        assertEquals("INSTANCE_ID_RESET", failure("error" to "RST"))
        assertEquals("TOO_MANY_REGISTRATIONS", failure("error" to "TOO_MANY_REGISTRATIONS"))
        // A completed task with a null Bundle fails with SERVICE_NOT_AVAILABLE.
        assertEquals("SERVICE_NOT_AVAILABLE",
            assertThrows(IOException::class.java) { token.then(Tasks.forResult<Bundle>(null)) }.message)

        // Logs are cleared first, so the check below sees only the entry for this unrecognised
        // reply.
        ShadowLog.clear()
        assertEquals("SERVICE_NOT_AVAILABLE", failure("other" to "x"))
        assertFalse(ShadowLog.getLogsForTag("FirebaseMessaging").isEmpty())
    }
}
