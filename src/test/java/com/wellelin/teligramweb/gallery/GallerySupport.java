package com.wellelin.teligramweb.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.wellelin.teligramweb.Application.MyApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import prefs.SharedPrefs;

/** Shared steps of the gallery and saved-media tests (not a test itself). */
final class GallerySupport {
    private GallerySupport() {
    }

    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int REAL_SDK = Build.VERSION.SDK_INT;

    /** Fresh state: prefs ready, app-open flag on, scans run inline, storage granted. */
    static void reset() {
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.suppressAds = true;
        MyApplication.flagX = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    static void sdk(int level) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    static void restoreSdk() {
        sdk(REAL_SDK);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the 300 ms slide animations and the click debouncing finish. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static File dir(String relative) {
        File d = new File(Environment.getExternalStorageDirectory(), relative);
        d.mkdirs();
        return d;
    }

    static File file(File dir, String name, int bytes, long modified) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        f.setLastModified(modified);
        return f;
    }

    static void click(View v) {
        v.performClick();
        settle();
    }

    static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void pressDialogButton(int which) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        settle();
    }

    static String dialogMessage() {
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString();
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE;
    static final int NO = DialogInterface.BUTTON_NEGATIVE;

    static boolean finishing(Activity a) {
        return a.isFinishing();
    }

    /**
     * A tree of documents as a documents provider serves them to DocumentFile: ids are paths below
     * "root", a name without a dot is a folder.
     */
    public static class TreeProvider extends ContentProvider {
        static final String AUTHORITY = "com.wellelin.teligramweb.test.documents";
        static String[] ids = {};
        private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection != null ? projection : COLUMNS);
            String id = DocumentsContract.getDocumentId(uri);
            if (!"children".equals(uri.getLastPathSegment())) {
                row(c, id);
                return c;
            }
            for (String child : ids) {
                if (child.startsWith(id + "/") && child.indexOf('/', id.length() + 1) < 0) {
                    row(c, child);
                }
            }
            return c;
        }

        private static void row(MatrixCursor c, String id) {
            String name = id.substring(id.lastIndexOf('/') + 1);
            c.newRow().add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, name)
                    .add(Document.COLUMN_MIME_TYPE, name.contains(".") ? "application/octet-stream" : Document.MIME_TYPE_DIR)
                    .add(Document.COLUMN_FLAGS, 0).add(Document.COLUMN_SIZE, 0).add(Document.COLUMN_LAST_MODIFIED, 0);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
