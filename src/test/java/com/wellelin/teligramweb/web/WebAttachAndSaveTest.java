/*
 * Drives TelegramWebActivity under Robolectric through two flows. In the first, the page's file
 * input calls chooseFile, a GalleryDialog row starts a picker or capture intent, and the activity
 * result reaches the PageInput callback. In the second, the webview's NativeInterface bridge
 * receives a data URL, writes a file into saveFolder and shows a FileSaveDialog, recording image
 * and video files in the media store. setUp runs AsyncTask work inline and registers MediaRows
 * before the activity launches, so every write during a test can be read back.
 */
package com.wellelin.teligramweb.web;

import static com.wellelin.teligramweb.TestSupport.*;
import static com.wellelin.teligramweb.web.WebTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Dialog.FileSaveDialog;
import com.wellelin.teligramweb.Dialog.GalleryDialog;
import com.wellelin.teligramweb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listeners.CameraPermissionListener;
import app.listeners.VideoCapturePermissionListener;
import prefs.SharedPrefs;

/** Attaching files to a page upload (GalleryDialog) and saving page downloads (FileSaveDialog). */
@RunWith(RobolectricTestRunner.class)
public class WebAttachAndSaveTest {
    /**
     * Launched fresh in setUp for each test; tests read its webview, fileTemp and file path
     * callback directly.
     */
    private TelegramWebActivity activity;

    @Before
    public void setUp() {
        // Runs before launch so the activity starts from the state that reset sets up.
        reset();
        // AsyncTask work then runs on the calling thread, so a save has finished by the time
        // idle() returns and its file can be listed at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The list is static and outlives each test, so it is emptied here; otherwise a row from
        // an earlier test would break checks such as one row after a single save.
        mediaRows.clear();
        // Registered before launch, so every insert into the MediaStore authority lands in
        // MediaRows rather than Robolectric's own provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaRows());
        activity = launch().get();
    }

    /** The media store: keeps the rows inserted (Robolectric's own refuses the _data column). */
    private static final List<ContentValues> mediaRows = new ArrayList<>();

    /**
     * Each insert appends its values and returns the uri with the new list size as id, so the
     * first row gets id 1 and the second gets id 2. query returns null and delete and update
     * change nothing, so only inserts leave a trace.
     */
    public static final class MediaRows extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            mediaRows.add(values);
            return ContentUris.withAppendedId(uri, mediaRows.size());
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Each call puts a new PageInput into out[0], replacing the previous one, so later assertions
     * see only the newest chooser's answers. The method also checks that the GalleryDialog opened,
     * then closed after the row was clicked.
     */
    private Dialog openChooserAndPick(PageInput[] out, int row) {
        out[0] = chooseFile(activity);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof GalleryDialog);
        assertTrue(d.isShowing());
        click(d, row);
        assertFalse(d.isShowing());
        return d;
    }

    @Test
    public void galleryPickReachesThePage() {
        // A one-element array lets openChooserAndPick hand back the PageInput it creates.
        PageInput[] in = new PageInput[1];
        openChooserAndPick(in, R.id.galleryLayout);
        // r.intent is handed back to receiveResult below, which routes the result to the same
        // request code.
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        assertTrue(r.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("*/*", r.intent.getType());
        assertArrayEquals(new String[]{"image/*", "video/*"}, r.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // The gallery, documents and camera rows all use request code 2; the camcorder and
        // recorder rows use their own codes.
        assertEquals(2, r.requestCode);
        assertFalse(SharedPrefs.suppressAds);

        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
        assertEquals(1, in[0].values.size());
        assertArrayEquals(new Uri[]{Uri.parse("content://x/1")}, in[0].values.get(0));
        // The stored callback is dropped once it has been answered.
        assertNull(activity.getFilePathCallback());
    }

    @Test
    public void documentsPickCancelledAnswersNullAndPendingChooserIsAnswered() {
        // Left unanswered on purpose: opening a second chooser must answer this one with a single
        // null before taking its place.
        PageInput first = chooseFile(activity);
        PageInput[] in = new PageInput[1];
        openChooserAndPick(in, R.id.documentsLayout);
        assertEquals(Collections.singletonList((Uri[]) null), first.values);

        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("*/*", r.intent.getType());
        assertEquals(2, r.requestCode);
        // A cancelled pick still answers the page, with one null, so the input is not left
        // waiting.
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList((Uri[]) null), in[0].values);
    }

    @Test
    public void cameraPhotoReachesThePageAsAFileUri() {
        // Granting all three CAPTURE permissions lets the camera row start the capture intent
        // directly.
        grant(CAPTURE);
        PageInput[] in = new PageInput[1];
        openChooserAndPick(in, R.id.cameraLayout);
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        assertEquals(2, r.requestCode);
        // The camera writes through a content uri of the app's provider, while the page is later
        // given a file uri; the last assertion ties both to the same file name.
        Uri output = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.wellelin.teligramweb.provider", output.getAuthority());
        assertFalse(SharedPrefs.suppressAds);

        // The camera returns no data intent, so the activity answers from the file it created
        // itself.
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, null);
        Uri got = in[0].values.get(0)[0];
        assertEquals("file", got.getScheme());
        File photo = new File(got.getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), photo.getParentFile());
        assertTrue(photo.getName().endsWith(".jpg"));
        assertTrue(output.getPath().endsWith("/" + photo.getName()));

        // A later video returned without an intent is not replaced by this photo.
        openChooserAndPick(in, R.id.camcorderLayout);
        // The video also comes back without an intent; the page gets activity.fileTemp, which
        // shows that the camcorder's new file replaced the photo path.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.fromFile(activity.fileTemp)}, in[0].values.get(0));
    }

    @Test
    public void camcorderVideoReachesThePage() {
        // With storage mounted the video goes under external storage; the second half switches to
        // MEDIA_REMOVED to reach the files-folder fallback.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        grant(CAPTURE);
        PageInput[] in = new PageInput[1];
        openChooserAndPick(in, R.id.camcorderLayout);
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, r.intent.getAction());
        assertEquals(100, r.requestCode);
        // A 30-second limit, and quality 0, the low-quality setting.
        assertEquals(30, r.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, -1));
        assertEquals(0, r.intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, -1));
        assertNotNull(r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, null);
        Uri got = in[0].values.get(0)[0];
        assertEquals(Uri.fromFile(activity.fileTemp), got);
        // The pattern is VID_, eight digits, an underscore, six digits, then .mp4.
        assertTrue(activity.fileTemp.getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), activity.fileTemp.getParentFile());

        // No external storage: the app's own files folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        openChooserAndPick(in, R.id.camcorderLayout);
        r = shadowOf(activity).getNextStartedActivityForResult();
        // fileTemp is set when the intent starts, before any result arrives, so its folder can be
        // checked at this point.
        assertEquals(activity.getFilesDir(), activity.fileTemp.getParentFile());
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.fromFile(activity.fileTemp)}, in[0].values.get(0));

        // Cancelled: the page gets nothing.
        openChooserAndPick(in, R.id.camcorderLayout);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The answer list belongs to the PageInput of this third pick, so it holds only the single
        // null of the cancel.
        assertEquals(Collections.singletonList((Uri[]) null), in[0].values);
    }

    @Test
    public void soundRecorderStartsOrToastsWhenMissing() {
        PageInput[] in = new PageInput[1];
        // The first pick succeeds because Robolectric does not by default check that an activity
        // resolves.
        openChooserAndPick(in, R.id.soundrecorderLayout);
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, r.intent.getAction());
        assertEquals(200, r.requestCode);
        assertFalse(SharedPrefs.suppressAds);
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://rec/7")));
        assertArrayEquals(new Uri[]{Uri.parse("content://rec/7")}, in[0].values.get(0));

        // Set beforehand and still true afterwards, which shows the not-found path leaves the flag
        // alone.
        SharedPrefs.suppressAds = true;
        // With activity checking on, starting an intent that nothing resolves fails, which sends
        // the recorder row down its toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        openChooserAndPick(in, R.id.soundrecorderLayout);
        assertEquals("No audio recorder found in device", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefs.suppressAds);
    }

    @Test
    public void permanentDenialOffersTheSettings() {
        // A report whose first argument is true stands for a denial for good, which brings up an
        // AlertDialog with the permission message.
        new CameraPermissionListener(activity).onPermissionsChecked(report(true, CAPTURE));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(activity.getString(R.string.permission_message), message(d));
        ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started intent is read.
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings screen opens on this app's own details page.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // The video listener builds its own dialog rather than reusing the camera one.
        new VideoCapturePermissionListener(activity).onPermissionsChecked(report(true, CAPTURE));
        Dialog v = ShadowDialog.getLatestDialog();
        assertNotSame(d, v);
        assertEquals(activity.getString(R.string.permission_message), message(v));

        // Denied but not for good: nothing happens.
        new CameraPermissionListener(activity).onPermissionsChecked(report(false, CAPTURE));
        // A denial that is not for good adds no dialog and starts no activity.
        assertSame(v, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- page downloads ----

    private static File saveFolder(Activity a) {
        // Downloads are expected in external storage under Android/media/<package>/<app name>.
        // Save tests count the files here, so each save must start from an empty folder.
        return new File(Environment.getExternalStorageDirectory(),
                "Android/media/" + a.getPackageName() + "/" + a.getString(R.string.app_name));
    }

    /**
     * Grants storage, then calls the bridge as the page script would, with the data URL and a blob
     * source. After idling it checks that a FileSaveDialog shows the downloaded status with its
     * buttons visible. It returns the folder's only file and fails if there are zero or several
     * files.
     */
    private File saveFromPage(String dataUrl) {
        grant(STORAGE);
        TelegramWebActivity.ImageSaveBridge bridge =
                (TelegramWebActivity.ImageSaveBridge) shadowOf(activity.webview).getJavascriptInterface("NativeInterface");
        bridge.saveImage(dataUrl, "blob:https://w/a");
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof FileSaveDialog);
        assertEquals(activity.getString(R.string.downloaded), ((TextView) d.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.buttonLayout).getVisibility());
        File[] files = saveFolder(activity).listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    private static String dataUrl(String mime, byte[] bytes) {
        // NO_WRAP keeps the base64 on one line, so the data URL contains no line breaks.
        return "data:" + mime + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Test
    public void downloadListenerRunsTheBlobScript() {
        // Of these arguments only the blob URL is checked: it must appear both in the XHR request
        // and in the bridge call the script makes.
        shadowOf(activity.webview).getDownloadListener().onDownloadStart("blob:https://w/a", "ua", "", "application/pdf", 4);
        idle();
        String script = shadowOf(activity.webview).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("NativeInterface.saveImage(reader.result, 'blob:https://w/a')"));
        assertTrue(script, script.contains("xhr.open('GET', 'blob:https://w/a', true)"));
    }

    @Test
    public void namedTypeIsSavedUnderItsSubtype() throws Exception {
        // For application/pdf the name takes the FILE_ prefix and the subtype as extension, and
        // the decoded bytes are written unchanged.
        File f = saveFromPage("data:application/pdf;base64,JVBERi0xLjQ=");
        assertTrue(f.getName(), f.getName().matches("FILE_\\d{8}_\\d{6}\\.pdf"));
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(f.toPath()), "US-ASCII"));
    }

    @Test
    public void imageIsSavedAsJpegAndOpens() throws Exception {
        // A real 4x4 PNG is needed because the saved file must start with FF D8, the JPEG start
        // marker, so image input is re-encoded rather than copied.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        File f = saveFromPage(dataUrl("image/png", png.toByteArray()));
        assertTrue(f.getName(), f.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(f.toPath());
        assertEquals("JPEG", (byte) 0xFF, jpeg[0]);
        assertEquals("JPEG", (byte) 0xD8, jpeg[1]);
        // Exactly one media-store row, whose _data column holds the saved file's absolute path.
        assertEquals(1, mediaRows.size());
        assertEquals(f.getAbsolutePath(), mediaRows.get(0).getAsString(MediaStore.MediaColumns.DATA));

        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.btnOpen);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        assertEquals("com.wellelin.teligramweb.provider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/" + f.getName()));
        assertFalse(d.isShowing());
        assertFalse(SharedPrefs.suppressAds);
    }

    @Test
    public void gifOpensTheFileItWasGiven() {
        File gif = new File(saveFolder(activity), "a.gif");
        // Built directly with a target file, so Open must use this file's own name.
        new FileSaveDialog(activity, "Gif", null, new byte[]{'G', 'I', 'F'}, gif).show();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.btnOpen);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.wellelin.teligramweb.provider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/a.gif"));
    }

    @Test
    public void videoIsSavedAsMp4() throws Exception {
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        File f = saveFromPage(dataUrl("video/mp4", bytes));
        // Saved videos use the prefix VID with no underscore, unlike the camcorder's VID_.
        assertTrue(f.getName(), f.getName().matches("VID\\d{8}_\\d{6}\\.mp4"));
        assertArrayEquals(bytes, Files.readAllBytes(f.toPath()));
        assertEquals(f.getAbsolutePath(), mediaRows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.btnOk);
        assertFalse(d.isShowing());
        // OK closes the dialog and sets suppressAds, which Open left false in the image test.
        assertTrue(SharedPrefs.suppressAds);
    }

    @Test
    public void zipIsSavedAsZip() throws Exception {
        byte[] bytes = {'P', 'K', 3, 4};
        File f = saveFromPage(dataUrl("application/x-zip-compressed", bytes));
        // The extension is zip rather than the subtype x-zip-compressed, so extensions do not
        // simply copy the subtype.
        assertTrue(f.getName(), f.getName().matches("FILE_\\d{8}_\\d{6}\\.zip"));
        assertArrayEquals(bytes, Files.readAllBytes(f.toPath()));
    }

    @Test
    public void audioIsSavedAsMp3() throws Exception {
        byte[] bytes = {'O', 'g', 'g', 'S'};
        File f = saveFromPage(dataUrl("audio/ogg", bytes));
        // Ogg input still gets the .mp3 name; only the name follows the audio type, and the bytes
        // are kept as given.
        assertTrue(f.getName(), f.getName().matches("AUD_\\d{8}_\\d{6}\\.mp3"));
        assertArrayEquals(bytes, Files.readAllBytes(f.toPath()));
    }

    @Test
    public void deniedStorageSavesNothing() {
        TelegramWebActivity.ImageSaveBridge bridge =
                (TelegramWebActivity.ImageSaveBridge) shadowOf(activity.webview).getJavascriptInterface("NativeInterface");
        Dialog before = ShadowDialog.getLatestDialog();
        // The listener is built directly with the page bridge and a one-byte payload, so no page
        // script is needed.
        new com.wellelin.teligramweb.Activities.NamedFileSavePermissionListener(activity, bridge, new byte[]{1})
                .onPermissionsChecked(report(false, STORAGE));
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        // A not-granted report shows no dialog and does not even create the folder.
        assertFalse(saveFolder(activity).exists());
    }
}
