package com.wellelin.teligramweb.dupviewers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import prefs.SharedPrefs;

/** Shared steps of the dupviewers tests (not a test): a granted document tree over a real folder. */
final class DupSupport {
    private DupSupport() {
    }

    static final String AUTHORITY = "com.wellelin.teligramweb.dupviewers.docs";
    static final List<String> deletedIds = new ArrayList<>();
    static File base;

    /** Fresh statics, inline async tasks, storage granted, the tree provider over {@code root}. */
    static void reset(File root) {
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.suppressAds = true;
        MyApplication.debugMode = false;
        MyApplication.flagX = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        base = root;
        deletedIds.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        Robolectric.buildContentProvider(Docs.class).create(info);
    }

    static Uri tree() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:");
    }

    /** The folder grant the cleaner keeps in "telegram_uri". */
    static void granted() {
        SharedPrefs.putString("telegram_uri", tree().toString());
    }

    /** Document URI (as the cleaner stores it) of a file below the tree. */
    static String uri(String relative) {
        return DocumentsContract.buildDocumentUriUsingTree(tree(), "primary:" + relative).toString();
    }

    static File put(String relative, int bytes) throws IOException {
        return put(base, relative, bytes);
    }

    static File put(File dir, String relative, int bytes) throws IOException {
        File f = new File(dir, relative);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    static File file(String relative) {
        return new File(base, relative);
    }

    /** The file behind a wrapper's document URI. */
    static File file(StoryWrapper w) {
        return file(DocumentsContract.getDocumentId(Uri.parse(w.getFilePath())).substring("primary:".length()));
    }

    /** A wrapper for a tree file, as the gallery and the cleaner make them. */
    static StoryWrapper story(String relative, int bytes, String type) throws IOException {
        File f = put(relative, bytes);
        StoryWrapper w = new StoryWrapper();
        w.setFileName(f.getName());
        w.setFilePath(uri(relative));
        w.setFilelenght(bytes);
        w.setType(type);
        return w;
    }

    /** Runs queued work and pending layout. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    static View cell(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** True when the image view shows the given resource. */
    static boolean shows(View root, int id, int res) {
        Drawable d = ((ImageView) root.findViewById(id)).getDrawable();
        return d != null && d.getConstantState() == root.getContext().getDrawable(res).getConstantState();
    }

    /**
     * The platform's external-storage documents provider over {@link #base}; ids are "primary:path".
     * A plain provider: Robolectric hands DocumentFile's five-argument queries to DocumentsProvider's
     * final query, which refuses them.
     */
    public static class Docs extends ContentProvider {
        private static File of(String id) {
            return new File(base, id.substring("primary:".length()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (projection == null) {
                projection = new String[]{Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME};
            }
            MatrixCursor c = new MatrixCursor(projection);
            String id = DocumentsContract.getDocumentId(uri);
            if (uri.getPathSegments().get(uri.getPathSegments().size() - 1).equals("children")) {
                String[] names = of(id).list();
                if (names != null) {
                    java.util.Arrays.sort(names);
                    for (String name : names) {
                        row(c, projection, (id.endsWith(":") ? id : id + "/") + name);
                    }
                }
            } else if (of(id).exists()) {
                row(c, projection, id);
            }
            return c;
        }

        /** DocumentsContract.deleteDocument arrives here. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (DocumentsContract.METHOD_DELETE_DOCUMENT.equals(method)) {
                String id = DocumentsContract.getDocumentId(extras.getParcelable(DocumentsContract.EXTRA_URI));
                deletedIds.add(id);
                of(id).delete();
            }
            return new Bundle();
        }

        private static void row(MatrixCursor c, String[] projection, String id) {
            File f = of(id);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case Document.COLUMN_DOCUMENT_ID: values[i] = id; break;
                    case Document.COLUMN_DISPLAY_NAME: values[i] = f.getName(); break;
                    case Document.COLUMN_MIME_TYPE: values[i] = f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream"; break;
                    case Document.COLUMN_SIZE: values[i] = f.length(); break;
                    default: values[i] = null;
                }
            }
            c.addRow(values);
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
