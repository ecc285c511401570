package com.wellelin.teligramweb.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.karumi.dexter.Dexter;
import com.wellelin.teligramweb.Application.MyApplication;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import app.listeners.AdActivity;
import prefs.SharedPrefs;

/** Shared steps of the cleaner tests (not a test itself). */
final class CleanerSupport {
    private CleanerSupport() {
    }

    static final long JAN = 1705320000000L; // 2024-01-15 12:00 UTC
    static final long MAR = 1710504000000L; // 2024-03-15 12:00 UTC
    private static final int REAL_SDK = Build.VERSION.SDK_INT;

    /** Fresh state: prefs ready, ads on, scans inline, storage granted, test tree registered. */
    static void reset(File treeRoot) {
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.suppressAds = true;
        AdActivity.interstitialAd = null;
        AdActivity.rewardedAd = null;
        BillingProcessor.clearOwnedProductsForTest();
        MyApplication.debugMode = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        // ButterKnife's click debouncing is static: a click at the end of an earlier test must not
        // swallow this test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TreeProvider.base = treeRoot;
        ProviderInfo info = new ProviderInfo();
        info.authority = TreeProvider.AUTHORITY;
        Robolectric.buildContentProvider(TreeProvider.class).create(info);
    }

    static Uri tree() {
        return DocumentsContract.buildTreeDocumentUri(TreeProvider.AUTHORITY, "root");
    }

    /** What the folder grant leaves behind: the picked tree in "telegram_uri". */
    static void granted() {
        SharedPrefs.putString("telegram_uri", tree().toString());
    }

    static void sdk(int level) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    static void restoreSdk() {
        sdk(REAL_SDK);
    }

    /** Runs queued work, the 300 ms slides and pending layout. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static File put(File dir, String name, int bytes, long modified) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        f.setLastModified(modified);
        return f;
    }

    static File external(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative);
    }

    static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** File {@code position} of album {@code album} in a fragment's album list. */
    static View fileCell(RecyclerView albums, int album, int position) {
        RecyclerView grid = cell(albums, album).findViewById(com.wellelin.teligramweb.R.id.recyclerview);
        return cell(grid, position);
    }

    /**
     * Stands in for the platform's external-storage documents provider: serves a granted tree
     * over a real folder through the documents contract's URIs and delete call. Document ids are
     * paths below "root", so URIs carry %2F. (A ContentProvider: DocumentsProvider's own query
     * entry points are final and refuse the query form Robolectric's resolver uses.)
     */
    public static class TreeProvider extends ContentProvider {
        static final String AUTHORITY = "com.wellelin.teligramweb.test.tree";
        static File base;
        private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

        private static File file(String id) {
            return id.equals("root") ? base : new File(base, id.substring("root/".length()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection != null ? projection : COLUMNS);
            String id = DocumentsContract.getDocumentId(uri);
            if ("children".equals(uri.getLastPathSegment())) {
                String[] names = file(id).list();
                if (names != null) {
                    java.util.Arrays.sort(names);
                    for (String name : names) {
                        row(c, id + "/" + name);
                    }
                }
            } else if (file(id).exists()) {
                row(c, id);
            }
            return c;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (DELETE.equals(method)) {
                Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
                if (!file(DocumentsContract.getDocumentId(uri)).delete()) {
                    throw new IllegalStateException("not deleted: " + uri);
                }
            }
            return null;
        }

        private static final String DELETE = "android:deleteDocument";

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

        private static void row(MatrixCursor c, String id) {
            File f = file(id);
            MatrixCursor.RowBuilder r = c.newRow();
            r.add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                    .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE).add(Document.COLUMN_SIZE, f.length())
                    .add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
        }
    }
}
