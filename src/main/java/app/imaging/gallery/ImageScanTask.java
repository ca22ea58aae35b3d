/*
 * Queries external MediaStore images on a background thread and groups them by parent folder name
 * for IMGGalleryActivity. doInBackground builds an insertion-ordered map whose first key is the
 * all-images entry and publishes copies of the growing all-images list as progress. On the main
 * thread, onProgressUpdate and onPostExecute put lists into activity.a.e and call its
 * notifyDataSetChanged; onPostExecute also stores the map in activity.e and refills popup d with
 * the all-images folder selected. The activity is held weakly, and each stage does nothing once it
 * is gone.
 */
package app.imaging.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.imaging.model.ImageItem;
import me.minetsh.imaging.IMGGalleryActivity;

public final class ImageScanTask extends AsyncTask {
    /**
     * Weak so the running scan does not keep the activity alive.
     */
    public final WeakReference<IMGGalleryActivity> activityRef;

    public ImageScanTask(IMGGalleryActivity activity) {
        this.activityRef = new WeakReference<IMGGalleryActivity>(activity);
    }

    public static void publishProgressUpdate(ImageScanTask task, Object[] values) {
        task.publishProgress(values);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object doInBackground(Object[] voids) {
        Map<String, List<ImageItem>> result = null;
        // Returns null without querying when the activity is already gone.
        if (activityRef != null && activityRef.get() != null) {
            Context context = activityRef.get();
            String[] mimeTypes = ImageMimeTypes.mimeTypes;
            result = new LinkedHashMap<String, List<ImageItem>>();
            ContentResolver resolver = context.getContentResolver();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; the
            // same options object is reused, so each decode overwrites them, and a failed decode
            // leaves -1.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.SIZE};
            Cursor cursor = null;
            try {
                // Newest first by modification date, limited by the selection to JPEG, PNG and
                // WebP.
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, ImageMimeTypes.selection, mimeTypes, MediaStore.Images
                        .ImageColumns.DATE_MODIFIED + " desc");
                String allImagesKey = "所有图片";
                List<ImageItem> allImages = new ArrayList<ImageItem>();
                // Put first so it stays the first key in LinkedHashMap order, ahead of every
                // folder.
                result.put(allImagesKey, allImages);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        // Skips rows with zero size or an empty path, then paths whose file no
                        // longer exists.
                        if (size != 0 && !TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (!file.exists()) continue;
                            BitmapFactory.decodeFile(path, options);
                            ImageItem image = new ImageItem(Uri.fromFile(file));
                            image.width = options.outWidth;
                            image.height = options.outHeight;
                            image.size = size;
                            File parentFile = file.getParentFile();
                            // Tested after decoding, so an image whose parent is missing is
                            // decoded but added to no list.
                            if (parentFile == null || !parentFile.exists()) continue;
                            String name = file.getParentFile().getName();
                            // Groups by folder name only, so two directories with the same name
                            // share one list.
                            List<ImageItem> list = result.get(name);
                            if (list == null) {
                                list = new ArrayList<ImageItem>();
                                result.put(name, list);
                            }
                            list.add(image);
                            // Each kept image lands in its folder list and in the all-images list.
                            allImages.add(image);
                            // From the 64th image on, every added image publishes a copy of the
                            // list so far.
                            if (allImages.size() >= 64) {
                                // A copy lets the main thread read a snapshot while this thread
                                // keeps appending; e.g. 100 kept images publish 37 snapshots, of
                                // sizes 64 through 100.
                                publishProgressUpdate(this, new List[] { new ArrayList<ImageItem>(allImages) });
                            }
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        Map<String, List<ImageItem>> imageGroup = (Map<String, List<ImageItem>>) result;
        if (this.activityRef != null) {
            IMGGalleryActivity activity = activityRef.get();
            if (activity != null) {
                // Stored even when null.
                activity.e = imageGroup;
                if (imageGroup != null) {
                    // Replaces the last progress snapshot with the final all-images list.
                    activity.a.e = imageGroup.get("所有图片");
                    activity.a.notifyDataSetChanged();
                    // Created once and reused on later scans.
                    if (activity.d == null) {
                        activity.d = new ImagePickerPopup(activity);
                    }
                    Set<String> keySet = imageGroup.keySet();
                    ArrayList<String> keys = new ArrayList<String>(keySet);
                    // Keeps the all-images key first; with a map built by doInBackground it is
                    // already first and nothing moves.
                    if (!keys.isEmpty() && !"所有图片".equals(keys.get(0))) {
                        keys.remove("所有图片");
                        keys.add(0, "所有图片");
                    }
                    if (activity.d.folders == null) {
                        activity.d.folders = new ArrayList<ImagePickerPopup.FolderItem>();
                    }
                    // Cleared and refilled, so a rescan replaces the entries instead of appending.
                    activity.d.folders.clear();
                    ImagePickerPopup.FolderItem allImagesFolder = null;
                    for (String name : keys) {
                        // Only the all-images entry starts selected.
                        ImagePickerPopup.FolderItem folder = new ImagePickerPopup.FolderItem(name, "所有图片".equals(name));
                        if ("所有图片".equals(name)) {
                            allImagesFolder = folder;
                        }
                        activity.d.folders.add(folder);
                    }
                    // Selects by identity; if no all-images key existed, the null argument would
                    // clear every flag.
                    activity.d.selectFolder(allImagesFolder);
                }
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // Receives a copy of the all-images list while scanning continues, so the adapter shows images
        // before the scan completes.
        List<ImageItem>[] progress = (List<ImageItem>[]) values;
        if (this.activityRef != null) {
            IMGGalleryActivity activity = activityRef.get();
            // Ignores an empty or missing progress array.
            if (activity != null && progress != null && progress.length > 0) {
                List<ImageItem> images = progress[0];
                IMGGalleryActivity.b_2 adapter = activity.a;
                // Each snapshot replaces the previous one until onPostExecute installs the final
                // list.
                adapter.e = images;
                adapter.notifyDataSetChanged();
            }
        }
    }

}
