/*
 * Serves as one callback object for several unrelated roles, casting owner to whatever type each
 * method needs, so a call made with a mismatched owner fails with ClassCastException. Menu options
 * on a TelegramWebActivity either request permissions through Dexter or launch pickers. dispatch
 * either posts a gzip JSON request and maps the outcome to a CctTransportBackend.Response, or
 * reads a Cursor into dropped-event records. onNativeAdLoaded swaps a newly loaded ad into a
 * DirectChatActivity, and then converts a Task's Bundle into a token string or an IOException.
 */
package ads

import android.Manifest
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.wellelin.teligramweb.Activities.DirectChatActivity
import com.wellelin.teligramweb.Activities.TelegramWebActivity
import com.wellelin.teligramweb.R
import com.karumi.dexter.Dexter
import com.google.firebase.encoders.EncodingException
import eventstore.EventStore
import app.listeners.CameraPermissionListener
import app.listeners.PermissionErrorHandler
import app.listeners.VideoCapturePermissionListener
import prefs.SharedPrefs
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

// kind selects the work of dispatch: 0 sends an upload request, anything else records dropped events.
class ActionCallback(val owner: Any, val kind: Int) :
    EventStore.Callback,
    Continuation<Bundle, String>,
    NativeAd.OnNativeAdLoadedListener {

    /**
     * Options 1 and 2 request the same three permissions and differ only in the listener that
     * handles the grant; options 3 to 5 launch other activities, and any other value does nothing.
     */
    fun onPermissionOption(option: Int) {
        val activity = owner as TelegramWebActivity
        when (option) {
            1 -> {
                Dexter.withActivity(activity)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    ).withListener(CameraPermissionListener(activity))
                    .withErrorListener(PermissionErrorHandler.HANDLE_NONE)
                    .check()
            }
            2 -> {
                Dexter.withActivity(activity)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    ).withListener(VideoCapturePermissionListener(activity))
                    .withErrorListener(PermissionErrorHandler.HANDLE_NONE).check()
            }
            // startActivityForResult throws when no app handles the recorder intent, so
            // suppressAds is cleared only after a successful launch, and the failure shows a toast
            // instead.
            3 -> {
                val intent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                try {
                    activity.startActivityForResult(intent, 200)
                    SharedPrefs.suppressAds = false
                } catch (e: Exception) {
                    Toast.makeText(activity, "No audio recorder found in device", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            4 -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // The wildcard type combined with EXTRA_MIME_TYPES limits the picker to images and
                // videos, while option 5 leaves every type allowed; both use request code 2, so
                // the result cannot tell them apart by code.
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                activity.startActivityForResult(intent, 2)
                SharedPrefs.suppressAds = false
            }
            5 -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                activity.startActivityForResult(intent, 2)
                SharedPrefs.suppressAds = false
            }
        }
    }

    override fun dispatch(input: Any?): Any? {
        when (kind) {
            0 -> {
                val transport = owner as CctTransportBackend
                val request = input as CctTransportBackend.Request
                Logging.i("CctTransportBackend", "Making request to: %s", request.url)
                val conn = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
                // transport.
                conn.connectTimeout = 30000
                conn.readTimeout = transport.readTimeout
                conn.doOutput = true
                // Redirects are not followed here, so a 301, 302 or 307 reaches the branch below
                // and its Location is handed back to the caller.
                conn.instanceFollowRedirects = false
                conn.requestMethod = "POST"
                conn.setRequestProperty(
                    "User-Agent",
                    java.lang.String.format("datatransport/%s android/", "3.1.8")
                )
                conn.setRequestProperty("Content-Encoding", "gzip")
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is sent only when the request carries a non-null key.
                request.apiKey?.let { apiKey ->
                    conn.setRequestProperty(
                        "X-Goog-Api-Key",
                        apiKey
                    )
                }
                try {
                    // The body is gzip compressed to match the Content-Encoding header set above,
                    // and the nested use blocks close the gzip stream before the connection's
                    // output stream.
                    conn.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream)
                            .use { gzipStream ->
                                transport.encoder.encode(
                                    request.payload,
                                    BufferedWriter(
                                        OutputStreamWriter(
                                            gzipStream
                                        )
                                    )
                                )
                            }
                    }
                } catch (ex: ConnectException) {
                    // Write failures become synthetic statuses with a zero wait: connection and
                    // host lookup errors give 500, and encoding or other I/O errors give 400.
                    // ConnectException and UnknownHostException are IOException subclasses, so
                    // their catches must precede the IOException catch.
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", ex)
                    return CctTransportBackend.Response(500, null, 0)
                } catch (ex: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", ex)
                    return CctTransportBackend.Response(500, null, 0)
                } catch (ex: EncodingException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", ex)
                    return CctTransportBackend.Response(400, null, 0)
                } catch (ex: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", ex)
                    return CctTransportBackend.Response(400, null, 0)
                }
                // Reading the status sits outside the try, so an IOException raised here
                // propagates to the caller instead of becoming a synthetic status.
                val responseCode = conn.getResponseCode()
                Logging.i("CctTransportBackend", "Status Code: %d", responseCode)
                Logging.d(
                    "CctTransportBackend",
                    "Content-Type: %s",
                    conn.getHeaderField("Content-Type")
                )
                Logging.d(
                    "CctTransportBackend",
                    "Content-Encoding: %s",
                    conn.getHeaderField("Content-Encoding")
                )
                // For example, a 307 with a Location header returns Response(307, that URL, 0)
                // without reading any body.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val redirect = URL(conn.getHeaderField("Location"))
                    return CctTransportBackend.Response(responseCode, redirect, 0)
                }
                // Any other non-200 status, such as 404, returns just the code with no redirect
                // and a zero wait.
                if (responseCode != 200) {
                    return CctTransportBackend.Response(responseCode, null, 0)
                }
                conn.inputStream.use { inputStream ->
                    val body = if ("gzip" == conn.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    body.use { stream ->
                        val reader = BufferedReader(InputStreamReader(stream))
                        // The nextRequestWaitMillis value parsed from the JSON body becomes the
                        // response's third field, which every other path sets to 0.
                        val result = LogResponse.fromJson(reader)
                        return CctTransportBackend.Response(responseCode, null, result.nextRequestWaitMillis)
                    }
                }
            }
            else -> {
                // Other kinds need an EventStore owner and a Cursor whose column 0 is a count and
                // column 1 a log source. Each row is recorded as dropped for MESSAGE_TOO_OLD. An
                // empty cursor records nothing.
                val store = owner as EventStore
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val logSource = cursor.getString(1)
                    store.recordDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
                }
                return null
            }
        }
    }

    /**
     * The previous ad is destroyed before being replaced, and the new one is stored on the
     * activity even when the check below keeps it hidden.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val activity = owner as DirectChatActivity
        val currentNativeAd = activity.nativeAd
        if (currentNativeAd != null) {
            currentNativeAd.destroy()
        }
        activity.nativeAd = nativeAd
        val rmbBgnId = SharedPrefs.getString("rmb_bgn_id", "get_don_id")
        // The ad is shown only while the stored "rmb_bgn_id" value equals "get_don_id", which is
        // also the default when the key is missing.
        if (rmbBgnId!!.equals("get_don_id")) {
            activity.nativeadshomelayout!!.visibility = View.VISIBLE
            val adView = activity.layoutInflater
                .inflate(R.layout.ad_unified, null) as NativeAdView
            activity.populateNativeAd(nativeAd, adView)
            // Clearing the container first keeps exactly one ad view in it.
            activity.nativeadshomelayout!!.removeAllViews()
            activity.nativeadshomelayout!!.addView(adView)
        }
    }

    /**
     * getResult rethrows an IOException the task failed with; the keys are then checked in order
     * registration_id, unregistered, error. For example, error "RST" throws INSTANCE_ID_RESET,
     * error "X" throws IOException("X"), and a bundle with none of the keys logs a warning and
     * throws SERVICE_NOT_AVAILABLE.
     */
    override fun then(result: Task<Bundle>): String {
        val bundleResult = result.getResult(IOException::class.java)
        if (bundleResult == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var token = bundleResult.getString("registration_id")
        if (token != null) {
            return token
        }
        token = bundleResult.getString("unregistered")
        if (token != null) {
            return token
        }
        val errorCode = bundleResult.getString("error")
        if ("RST" == errorCode) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (errorCode != null) {
            throw IOException(errorCode)
        }
        Log.w(
            "FirebaseMessaging",
            "Unexpected response: $bundleResult",
            Throwable()
        )
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

}
