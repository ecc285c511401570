/*
 * Shows a progress-style dialog that saves one piece of media to a folder under external storage
 * and then lets the user open it. onCreate picks a background task from mediaType: SaveImageTask
 * writes the bitmap as a JPEG, SaveVideoTask writes data as an MP4, and SaveFileTask writes data
 * under a name built from mediaType. Each task sets savedFile on the worker thread and reveals the
 * buttons on the UI thread when it finishes. The Open button then reads savedFile (or gifFile, or
 * saveDirectory) to build a VIEW intent. Both buttons end by dismissing the dialog.
 */
package com.wellelin.teligramweb.Dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import prefs.SharedPrefs;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileSaveDialog extends Dialog {
    @BindView(R.id.buttonLayout)
    public LinearLayout buttonLayout;
    @BindView(R.id.txtStatus)
    public TextView txtStatus;
    public Context context;
    /**
     * Matched case-insensitively against "Image", "Video", "Gif" and "Audio". Any other non-empty
     * value is used as the file extension, and an empty value closes the dialog at once. It must
     * not be null, because every branch calls equalsIgnoreCase on it.
     */
    public String mediaType = "";
    /**
     * Read only by SaveImageTask.
     */
    public Bitmap bitmap;
    /**
     * Raw bytes written to disk by SaveVideoTask and SaveFileTask.
     */
    public byte[] data;
    /**
     * savedFile is assigned by whichever save task runs, and Open relies on that task having
     * finished. saveDirectory is assigned only by SaveFileTask and is used only in the fallback
     * for generic files.
     */
    public File savedFile, saveDirectory;
    /**
     * Not written by this class: the Gif branch of Open views this file rather than savedFile.
     */
    public File gifFile = null;

    public FileSaveDialog(Context context, String mediaType, Bitmap bitmap, byte[] data, File gifFile) {
        super(context, R.style.progressDialog);
        this.context = context;
        this.mediaType = mediaType;
        this.bitmap = bitmap;
        this.data = data;
        this.gifFile = gifFile;
    }

    @OnClick({R.id.btnOk, R.id.btnOpen})
    public void onClick(View view) {
        // The btnOpen case has no break, so after any open attempt control falls into btnOk and
        // the dialog is dismissed.
        switch (view.getId()) {
            case R.id.btnOpen:
                try {
                    Intent intent = null;
                    Uri fileUri = null;
                    if (mediaType.equalsIgnoreCase("Image")) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            fileUri = FileProvider.getUriForFile(context, "com.wellelin.teligramweb.provider", savedFile);
                        } else
                            fileUri = Uri.fromFile(savedFile);
                        intent.setDataAndType(fileUri, "image/*");

                        // suppressAds is reset to false only after startActivity returns without
                        // throwing.
                        context.startActivity(intent);
                        SharedPrefs.suppressAds = false;
                    } else if (mediaType.equalsIgnoreCase("Video")) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            fileUri = FileProvider.getUriForFile(context, "com.wellelin.teligramweb.provider", savedFile);
                        } else
                            fileUri = Uri.fromFile(savedFile);
                        intent.setDataAndType(fileUri, "video/*");
                        context.startActivity(intent);
                        SharedPrefs.suppressAds = false;
                    } else if (mediaType.equalsIgnoreCase("Gif")) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            fileUri = FileProvider.getUriForFile(context, "com.wellelin.teligramweb.provider", gifFile);
                        } else
                            fileUri = Uri.fromFile(gifFile);
                        intent.setDataAndType(fileUri, "image/gif*");

                        context.startActivity(intent);
                        SharedPrefs.suppressAds = false;
                    } else if (mediaType.equalsIgnoreCase("Audio")) {
                        // The inner catch shows the toast for audio. Execution then still falls
                        // through to dismiss.
                        try {
                            Intent audioIntent = new Intent();
                            audioIntent.setAction(Intent.ACTION_VIEW);
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                audioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                uri = FileProvider.getUriForFile(context, "com.wellelin.teligramweb.provider", savedFile);
                            } else
                                uri = Uri.fromFile(savedFile);
                            audioIntent.setDataAndType(uri, "audio/*");
                            context.startActivity(audioIntent);
                            SharedPrefs.suppressAds = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "No intent found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent fileIntent = new Intent();
                        fileIntent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            fileUri = FileProvider.getUriForFile(context, "com.wellelin.teligramweb.provider", savedFile);
                            fileIntent.setDataAndType(fileUri, MyApplication.getMimeType(savedFile.getAbsolutePath()));
                            try {
                                context.startActivity(fileIntent);
                                SharedPrefs.suppressAds = false;
                            } catch (Exception e) {
                                // No app handles this file type, so offer the save folder to any app
                                fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // saveDirectory is set here because onCreate runs SaveFileTask for
                                // every type that reaches this branch.
                                fileUri = FileProvider.getUriForFile(context, "com.wellelin.teligramweb.provider", saveDirectory);
                                fileIntent.setDataAndType(fileUri, "*/*");

                                try {
                                    context.startActivity(fileIntent);
                                    SharedPrefs.suppressAds = false;
                                } catch (Exception ex) {
                                    Toast.makeText(context, "No intent found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Before API 24 the same two-step attempt uses plain file URIs and no
                            // grant flag.
                            fileIntent.setDataAndType(Uri.fromFile(savedFile), MyApplication.getMimeType(savedFile.getAbsolutePath()));
                            try {
                                context.startActivity(fileIntent);
                                SharedPrefs.suppressAds = false;
                            } catch (Exception e) {
                                // No app handles this file type, so offer the save folder to any app
                                fileIntent.setDataAndType(Uri.fromFile(saveDirectory), "*/*");

                                try {
                                    context.startActivity(fileIntent);
                                    SharedPrefs.suppressAds = false;
                                } catch (Exception ex) {
                                    Toast.makeText(context, "No intent found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Catches failures from getUriForFile or startActivity in the image, video and
                    // gif branches, and any that escape the generic-file branch.
                    Toast.makeText(context, "No intent found", Toast.LENGTH_SHORT).show();
                }
            case R.id.btnOk:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_media);
        // Binding must follow setContentView, because it looks up buttonLayout, txtStatus and both
        // buttons in the inflated layout.
        ButterKnife.bind(this, getWindow().getDecorView());
        // "Gif", "Audio" and any other non-empty type all go to SaveFileTask, which receives
        // mediaType as arg[0].
        if (mediaType.equalsIgnoreCase("Image"))
            new SaveImageTask().execute("");
        else if (mediaType.equalsIgnoreCase("Video"))
            new SaveVideoTask().execute("");
        else if (!mediaType.equalsIgnoreCase("")) {
            new SaveFileTask().execute(mediaType);
        } else {
            dismiss();
        }


    }

    /**
     * Compresses bitmap to a JPEG in the app folder, then registers it with MediaStore and the
     * media scanner on the UI thread.
     */
    public class SaveImageTask extends AsyncTask<String, File, String> {
        public File directory = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... arg) {
            // Second-resolution timestamp, giving for example IMG_yyyyMMdd_HHmmss.jpg. Two saves
            // within the same second map to the same name.
            String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()).toString() + ".jpg";

            // The path is <external storage>/Android/media/<package>/<app_name>/. The directory is
            // kept in a field so onPostExecute can read it.
            directory = new File(Environment.getExternalStorageDirectory() + "/Android/media/" + context.getPackageName() + "/" + context.getResources().getString(R.string.app_name) + "/");

            directory.mkdirs();
            savedFile = new File(directory, fileName);
            // An existing file with the same name is deleted, so a save in the same second
            // replaces the earlier one.
            if (savedFile.exists())
                savedFile.delete();

            try {
                FileOutputStream out = new FileOutputStream(savedFile);
                // Quality 100 is the maximum JPEG quality. The bitmap must be non-null, or the
                // catch below swallows the exception.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            ContentValues image = new ContentValues();
            // The bucket is the parent of the app folder, not the app folder itself. For
            // .../Android/media/<package>/<app_name>/, BUCKET_ID is the hashCode of the lowercased
            // .../Android/media/<package> path, and the display name is the lowercased package
            // folder name.
            File parentFile = directory.getParentFile();
            String path = parentFile.toString().toLowerCase();
            String name = parentFile.getName().toLowerCase();
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put(MediaStore.Images.ImageColumns.SIZE, savedFile.length());
            image.put(MediaStore.Images.ImageColumns.DATA, savedFile.getAbsolutePath());
            // Inserts a row pointing at the file through the DATA column, then also asks the
            // scanner to index it. ImageScanListener ignores the result.
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

            ImageScanListener imageScanListener = new ImageScanListener(this);
            MediaScannerConnection.scanFile(context, new String[]{savedFile.getAbsolutePath()}, null, imageScanListener);
            // The buttons appear only here, after savedFile has been written, so Open cannot run
            // before a path exists.
            buttonLayout.setVisibility(View.VISIBLE);
            txtStatus.setText(context.getString(R.string.downloaded));
        }
    }

    /**
     * Same flow as SaveImageTask, but it writes data unchanged and registers the file in the video
     * table.
     */
    public class SaveVideoTask extends AsyncTask<String, File, String> {
        public File directory = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... arg) {
            // The prefix is "VID" with no underscore, for example VIDyyyyMMdd_HHmmss.mp4.
            String fileName = "VID" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()).toString() + ".mp4";

            directory = new File(Environment.getExternalStorageDirectory() + "/Android/media/" + context.getPackageName() + "/" + context.getResources().getString(R.string.app_name) + "/");

            directory.mkdirs();
            savedFile = new File(directory, fileName);
            if (savedFile.exists())
                savedFile.delete();

            try {
                FileOutputStream out = new FileOutputStream(savedFile);
                // A null data array throws here, and the exception is caught and logged below.
                out.write(data);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Bucket values are derived from the parent folder exactly as in SaveImageTask.
            ContentValues video = new ContentValues();
            File parentFile = directory.getParentFile();
            String path = parentFile.toString().toLowerCase();
            String name = parentFile.getName().toLowerCase();
            video.put(MediaStore.Video.VideoColumns.BUCKET_ID, path.hashCode());
            video.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, name);
            video.put(MediaStore.Video.VideoColumns.SIZE, savedFile.length());
            video.put(MediaStore.Video.VideoColumns.DATA, savedFile.getAbsolutePath());
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);

            VideoScanListener videoScanListener = new VideoScanListener(this);
            MediaScannerConnection.scanFile(context, new String[]{savedFile.getAbsolutePath()}, null, videoScanListener);
            buttonLayout.setVisibility(View.VISIBLE);
            txtStatus.setText(context.getString(R.string.downloaded));
        }
    }

    /**
     * Writes data for Gif, Audio and generic types and stores the folder in saveDirectory for
     * Open's fallback. It does no MediaStore registration.
     */
    public class SaveFileTask extends AsyncTask<String, File, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... arg) {
            // The extension keeps mediaType's case: "pdf" gives FILE_<timestamp>.pdf and "Gif"
            // gives FILE_<timestamp>.Gif.
            String fileName = "FILE_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()).toString() + "." + mediaType;
            // Audio overrides the generic name, giving AUD_<timestamp>.mp3.
            if (arg[0].equalsIgnoreCase("Audio"))
                fileName = "AUD_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()).toString() + ".mp3";
            saveDirectory = new File(Environment.getExternalStorageDirectory() + "/Android/media/" + context.getPackageName() + "/" + context.getResources().getString(R.string.app_name) + "/");

            saveDirectory.mkdirs();
            savedFile = new File(saveDirectory, fileName);
            if (savedFile.exists())
                savedFile.delete();

            try {
                FileOutputStream out = new FileOutputStream(savedFile);
                out.write(data);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only reveals the buttons; the file is not inserted into MediaStore or scanned.
            buttonLayout.setVisibility(View.VISIBLE);
            txtStatus.setText(context.getString(R.string.downloaded));
        }
    }
}
