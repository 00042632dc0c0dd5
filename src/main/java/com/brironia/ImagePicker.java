/*
 * Starts an image picker (request code 11111) and a crop activity (request code 11112) from an
 * activity, and turns their results into local file paths handed to a PictureCallback. Both flows
 * work with a fixed crop_icon.png under cacheDirPath and delete any earlier copy first, so an old
 * file is never mistaken for a new result. cropImage records the output path in cropPath, so the
 * onActivityResult call for a crop must reach the same instance that launched it. Picked images
 * arrive as URIs and are resolved to paths through MediaPathResolver.
 */
package com.brironia;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.TextUtils;

import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.util.DisplayUtils;
import com.ioslauncher.newest.R;

import java.io.File;

public final class ImagePicker {
    /**
     * Computed once when the class loads, from the external storage root at that moment.
     */
    public static final String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "clauncher.cyou.inc";
    private Activity activity;
    private String cropPath;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public final void pickImage() {
        if (JsonUtils.isExternalStorageAvailable()) {
            File file = new File(cacheDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(cacheDirPath, "crop_icon.png");
            if (file.exists()) {
                file.delete();
            }

            Intent intent;
            // Before KitKat a generic GET_CONTENT chooser filtered to images is used; later
            // versions pick straight from the media store's external images.
            if (AndroidVersion.isBeforeKitKat()) {
                intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
            } else {
                intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            this.activity.startActivityForResult(intent, 11111);
        } else {
            // Without usable external storage nothing is launched; only a toast is shown.
            ToastUtils.showToast(this.activity, R.string.c_, 1);
        }
    }

    public final void cropImage(String path) {
        File file = new File(path);
        // getParentFile returns null for a path with no parent, so path must include a directory.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        File file2 = new File(cacheDirPath);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        File file3 = new File(cacheDirPath, "crop_icon.png");
        if (file3.exists()) {
            file3.delete();
        }
        this.cropPath = file3.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri outputUri;
        Uri dataUri;
        if (AndroidVersion.isNougatOrLater()) {
            // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the crop activity
            // read the content URI passed as data.
            intent.addFlags(1);
            dataUri = FileProvider.getUriForFile(this.activity, "com.ioslauncher.newest.fileprovider", file);
            outputUri = Uri.fromFile(new File(this.cropPath));
        } else {
            Uri fileUri = Uri.fromFile(file);
            outputUri = Uri.fromFile(new File(this.cropPath));
            dataUri = fileUri;
        }
        // Side length of the square output is the pixel size DisplayUtils gives for 58 dp; aspectX
        // and aspectY of 1 keep the selection square.
        int dp2px = DisplayUtils.dp2px(this.activity, 58.0f);
        intent.setDataAndType(dataUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", dp2px);
        intent.putExtra("outputY", dp2px);
        intent.putExtra("scale", true);
        // With return-data false the crop is written to the output URI instead of coming back in
        // the result intent, which is why onActivityResult checks the file at cropPath.
        intent.putExtra("return-data", false);
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        this.activity.startActivityForResult(intent, 11112);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data, PictureCallback callback) {
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled pick or crop reaches neither
        // callback.
        if (resultCode != 0) {
            switch (requestCode) {
                case 11111:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // ensures the resolver singleton exists
                            MediaPathResolver.getInstance();
                            String filePath = null;
                            if (AndroidVersion.isKitKatOrLater() && DocumentsContract.isDocumentUri(this.activity, uri)) {
                                if (MediaPathResolver.isExternalStorageDocument(uri)) {
                                    // External-storage document ids have the form
                                    // volume:relative-path. For example, primary:DCIM/a.jpg
                                    // becomes <root>/DCIM/a.jpg; other volumes leave filePath
                                    // null.
                                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                                    if ("primary".equalsIgnoreCase(split[0])) {
                                        filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                                    }
                                } else if (MediaPathResolver.isDownloadsDocument(uri)) {
                                    String documentId = DocumentsContract.getDocumentId(uri);
                                    // The Downloads document id is parsed as a long; an id that is
                                    // not numeric (e.g. "msf:42") leaves filePath null.
                                    try {
                                        filePath = MediaPathResolver.getDataColumn(this.activity,
                                                ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                Long.valueOf(documentId).longValue()), null, null);
                                    } catch (NumberFormatException e) {
                                    }
                                } else if (MediaPathResolver.isMediaDocument(uri)) {
                                    // Media document ids have the form type:id; for example,
                                    // image:42 queries the images table for _id 42.
                                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                                    String type = split[0];
                                    Uri contentUri = null;
                                    if ("image".equals(type)) {
                                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    } else if ("video".equals(type)) {
                                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    } else if ("audio".equals(type)) {
                                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                    }
                                    filePath = MediaPathResolver.getDataColumn(this.activity, contentUri, "_id=?", new String[]{split[1]});
                                }
                            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                                filePath = MediaPathResolver.getDataColumn(this.activity, uri, null, null);
                            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                                filePath = uri.getPath();
                            }
                            // Only a path naming an existing regular file reaches the callback;
                            // every other outcome returns without notifying it.
                            if (!TextUtils.isEmpty(filePath) && new File(filePath).isFile()) {
                                callback.selectPictureFinish(filePath);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case 11112:
                    // cropPath is null if cropImage was never called on this instance, and the
                    // file exists only if the crop activity wrote it.
                    if (!TextUtils.isEmpty(this.cropPath) && new File(this.cropPath).isFile()) {
                        callback.cropPictureFinish(this.cropPath);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
