package com.wellelin.teligramweb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.wellelin.teligramweb.Application.MyApplication;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.listeners.AdActivity;
import prefs.SharedPrefs;

/**
 * Shared steps of the screen tests (not a test): fresh app state, a granted document tree over a
 * real folder, and the waits, clicks and looks the tests repeat.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static final long JAN = 1705320000000L; // 2024-01-15 12:00 UTC
    public static final long MAR = 1710504000000L; // 2024-03-15 12:00 UTC
    public static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final int YES = DialogInterface.BUTTON_POSITIVE;
    public static final int NO = DialogInterface.BUTTON_NEGATIVE;
    public static final String AUTHORITY = "com.wellelin.teligramweb.test.tree";
    /** Document ids the tree provider was asked to delete. */
    public static final List<String> deletedIds = new ArrayList<>();
    private static final int REAL_SDK = Build.VERSION.SDK_INT;

    /** Statics at their defaults: prefs ready, app-open flag on, unpaid, no ad held, flags down. */
    public static void resetState() {
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.suppressAds = true;
        AdActivity.interstitialAd = null;
        AdActivity.rewardedAd = null;
        BillingProcessor.clearOwnedProductsForTest();
        MyApplication.donated = false;
        MyApplication.cleanerFilesDeleted = false;
        MyApplication.mediaDeleted = false;
        MyApplication.snackbar = null;
        // Static library state: FileProvider's roots (each test has new storage dirs), Dexter's
        // instance (a started DexterActivity leaves its request "ongoing") and ButterKnife's click
        // debouncing (a click an earlier test left un-idled keeps it off).
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** For the file screens: fresh state, scans inline, storage granted, the tree provider registered. */
    public static void resetFiles() {
        resetState();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        deletedIds.clear();
        Robolectric.buildContentProvider(TreeProvider.class).create(AUTHORITY);
    }

    public static Uri tree() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:");
    }

    /** What the folder grant leaves behind: the picked tree in "telegram_uri". */
    public static void granted() {
        SharedPrefs.putString("telegram_uri", tree().toString());
    }

    /** Document URI of a file below the tree, as the screens read it. */
    public static Uri doc(String relative) {
        return DocumentsContract.buildDocumentUriUsingTree(tree(), "primary:" + relative);
    }

    /** The folder behind the tree (in the per-test app data). */
    public static File treeFile(String relative) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "tree/" + relative);
    }

    /** The file behind a document URI of the tree. */
    public static File fileOf(Uri doc) {
        return TreeProvider.of(DocumentsContract.getDocumentId(doc));
    }

    public static File external(String relative) {
        return new File(Environment.getExternalStorageDirectory(), relative);
    }

    public static File put(File dir, String relative, int bytes, long modified) throws IOException {
        File f = new File(dir, relative);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        f.setLastModified(modified);
        return f;
    }

    /** A file below the tree. */
    public static File put(String relative, int bytes, long modified) throws IOException {
        return put(treeFile(""), relative, bytes, modified);
    }

    public static File put(String relative, int bytes) throws IOException {
        return put(relative, bytes, MAR);
    }

    public static void sdk(int level) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    public static void restoreSdk() {
        sdk(REAL_SDK);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs queued work, the 300 ms slides, dialog button handlers and pending layout. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    public static <T extends android.app.Activity> ActivityController<T> start(Class<T> c, Intent i) {
        ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
        settle();
        return controller;
    }

    public static void click(View v) {
        v.performClick();
        settle();
    }

    /** Picks an item of the popup menu shown last. */
    public static void popupItem(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        settle();
    }

    /** Presses a button of the dialog shown last (platform or AppCompat AlertDialog). */
    public static void pressDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        settle();
    }

    /**
     * Deletes the file a full-screen viewer shows (its delete button, then Yes) and takes the
     * finished viewer away before it would draw again, as its hidden window would not.
     */
    public static void deleteInViewer(ActivityController<?> viewer, View deleteButton) {
        click(deleteButton);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(YES).performClick();
        viewer.pause().stop().destroy();
        settle();
    }

    /** A dialog's message, or null when it has none. */
    public static String message(Dialog d) {
        TextView tv = d.findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** True when the image view shows the given resource. */
    public static boolean shows(View root, int id, int res) {
        Drawable d = ((ImageView) root.findViewById(id)).getDrawable();
        return d != null && d.getConstantState() == root.getContext().getDrawable(res).getConstantState();
    }

    /** The item view at {@code position} once the list is laid out. */
    public static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Item {@code position} of the inner grid of row {@code row}. */
    public static View cell(RecyclerView rows, int row, int position) {
        return cell((RecyclerView) cell(rows, row).findViewById(R.id.recyclerview), position);
    }

    /** Dexter's report with the given permissions denied, each permanently or not. */
    public static MultiplePermissionsReport report(boolean permanently, String... denied) {
        MultiplePermissionsReport r = ReflectionHelpers.callConstructor(MultiplePermissionsReport.class);
        for (String p : denied) {
            ReflectionHelpers.callInstanceMethod(r, "addDeniedPermissionResponse",
                    ReflectionHelpers.ClassParameter.from(PermissionDeniedResponse.class, PermissionDeniedResponse.from(p, permanently)));
        }
        return r;
    }

    /**
     * Stands in for the platform's external-storage documents provider: serves the granted tree over
     * {@link #treeFile} with ids "primary:path", and the documents contract's delete call. A plain
     * ContentProvider: DocumentsProvider's own query entry points are final and refuse the query form
     * Robolectric's resolver uses.
     */
    public static class TreeProvider extends ContentProvider {
        static File of(String id) {
            return treeFile(id.substring("primary:".length()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection != null ? projection
                    : new String[]{Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME});
            String id = DocumentsContract.getDocumentId(uri);
            if ("children".equals(uri.getLastPathSegment())) {
                String[] names = of(id).list();
                if (names != null) {
                    Arrays.sort(names);
                    for (String name : names) {
                        row(c, (id.endsWith(":") ? id : id + "/") + name);
                    }
                }
            } else if (of(id).exists()) {
                row(c, id);
            }
            return c;
        }

        private static void row(MatrixCursor c, String id) {
            File f = of(id);
            c.newRow().add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                    .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE).add(Document.COLUMN_SIZE, f.length())
                    .add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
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
