/*
 * Reads, copies, downloads, hashes and downsamples image files kept in an app folder on external
 * storage named after the app_name string, which has temp and photos subfolders. buildFilename
 * creates those folders and returns a path with no extension. createImageFile then adds ".jpg" and
 * creates the file, which is how the copy and the normalising methods get their temp outputs;
 * downloads instead pass a caller-given base path to createImageFile.
 * handleSamplingAndRotationBitmap decodes a URI twice, first for its bounds and then for sampled
 * pixels, rotates the result by EXIF or MediaStore orientation and re-encodes it into a new temp
 * JPEG.
 */
package com.allelor.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.Pair;

import com.allelor.R;
import com.allelor.pl.features.editphoto.model.PictureProvider;
import com.allelor.pl.features.editphoto.model.PictureViewModel;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

public class ImageUtil {

    public static final int CONTACT_IMAGE_SIZE = 640;
    /**
     * JPEG quality passed to Bitmap.compress in getImageUri; 100 is the top of the 0–100 range.
     */
    public static final int IMAGE_QUALITY = 100;
    private static final String TAG = ImageUtil.class.getCanonicalName();
    /**
     * Target bounds for calculateInSampleSize, which lets the decoded pixel count reach at most
     * twice 840×840 rather than fitting these exactly.
     */
    private static int MAX_IMAGE_WIDTH = 840;
    private static int MAX_IMAGE_HEIGHT = 840;
    /**
     * Empty, so buildRootFilename places files directly in the app folder with no subfolder.
     */
    private static String ROOT_DIR = "";
    public static String TEMP_DIR = "temp";
    private static String PHOTOS_DIR = "photos";
    /**
     * Tag set on the downloading thread through TrafficStats so its socket traffic is attributed
     * to this value in network statistics.
     */
    private static final int SOCKET_TAG = 121230;

    /**
     * Returns false unless both paths are non-empty. leftPath is decoded as a filesystem path,
     * while rightPath is parsed as a URI and read through the ContentResolver, so the two
     * arguments are not interchangeable. The comparison itself is ImagePHash.areTheSame.
     */
    public static boolean areImagesTheSame(Context context, String leftPath,
                                           String rightPath) throws FileNotFoundException {
        boolean result = false;
        if (!(leftPath == null || leftPath.isEmpty())
                && !(rightPath == null || rightPath.isEmpty())) {

            Bitmap file = BitmapFactory.decodeFile(leftPath);
            InputStream rightStream = context.getContentResolver()
                    .openInputStream(Uri.parse(rightPath));
            Bitmap stream;
            try {
                stream = BitmapFactory.decodeStream(rightStream);
            } finally {
                closeQuietly(rightStream);
            }

            ImagePHash imageHash = new ImagePHash();
            result = imageHash.areTheSame(file, stream);
        }
        return result;
    }

    /**
     * Streams the file through SHA-1 in 1 KB chunks and renders each of the 20 digest bytes as two
     * lowercase hex digits, giving a 40-character string; any failure, such as a missing file, is
     * logged and yields an empty string.
     */
    public static String sha1(File file) {
        try {

            MessageDigest digest = MessageDigest.getInstance("SHA1");

            InputStream fis = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int n = 0;
            while ((n = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            fis.close();

            Formatter formatter = new Formatter();
            for (byte b : digest.digest()) {
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } catch (Exception e) {
            android.util.Log.e(TAG, "sha1: ", e);
        }
        return "";
    }

    /**
     * Copies the whole file with one FileChannel.transferTo call; FileOutputStream creates or
     * truncates out before the copy starts.
     */
    public static void copy(File in, File out) throws IOException {
        FileInputStream is = new FileInputStream(in);
        FileOutputStream os = new FileOutputStream(out);

        FileChannel channel_in = is.getChannel();
        FileChannel channel_out = os.getChannel();

        channel_in.transferTo(0, channel_in.size(), channel_out);
        is.close();
        os.close();
    }

    public static PictureViewModel copyPictureWithData(Context context, Uri from, PictureProvider fromProvider) throws IOException {
        InputStream inputStream = null;
        File tempDestPath = createImageFile(buildTempFilename(context));
        String scheme = from.getScheme();
        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            File file = new File(from.getPath());
            inputStream = new FileInputStream(file);
        } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver resolver = context.getContentResolver();
            inputStream = resolver.openAssetFileDescriptor(from, "r").createInputStream();
        }
        if (inputStream != null) {
            FileOutputStream output = new FileOutputStream(tempDestPath);
            byte[] buffer = new byte[1024];
            int read;
            long checkSum = 0;
            long size = 0;
            while ((read = inputStream.read(buffer)) > 0) {
                output.write(buffer, 0, read);
                // Adds Arrays.hashCode of the full 1024-byte buffer on each read, including bytes
                // left over from an earlier read when fewer are read, so the sum depends on the
                // read sizes the stream returns.
                checkSum += Arrays.hashCode(buffer);
                size += read;
            }
            inputStream.close();
            output.close();
            return new PictureViewModel(fromProvider, Uri.fromFile(tempDestPath), from.getPath(), checkSum, size);
        }
        return null;
    }

    /**
     * Loads the full-size bitmap through MediaStore, with no sampling or rotation.
     */
    public static Bitmap getBitmap(ContentResolver contentResolver, Uri uri) throws IOException {
        return MediaStore.Images.Media.getBitmap(contentResolver,
                uri);
    }

    public static Bitmap getBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap;
    }

    public static Pair<Uri, Uri> buildSchemaUris(Context context) throws IOException {
        File file = createImageFile(buildTempFilename(context));
        Uri customUri = FileProvider.getUriForFile(context, "com.allelor.fileprovider", file);
        return new Pair<>(Uri.fromFile(file), customUri);
    }

    /**
     * Appends ".jpg" and creates the file if absent; the result of createNewFile is ignored, so an
     * existing file is reused. The parent folders must already exist, which buildFilename ensures.
     */
    public static File createImageFile(String filename) throws IOException {
        File file = new File(filename + ".jpg");
        file.createNewFile();
        return file;
    }


    /**
     * Ensures the app folder and its photos subfolder exist and returns the subfolder path; the
     * results of mkdirs are not checked.
     */
    public static String buildPhotoDirectory(Context context) {
        String finalPath = Environment.getExternalStorageDirectory()
                + File.separator
                + context.getString(R.string.app_name);

        File direct = new File(finalPath);
        if (!direct.isDirectory()) {
            direct.mkdirs();
        }

        if (!PHOTOS_DIR.isEmpty()) {
            finalPath += File.separator + PHOTOS_DIR;
            File subDirect = new File(finalPath);
            if (!subDirect.isDirectory()) {
                subDirect.mkdirs();
            }
        }
        return finalPath;
    }

    /**
     * Builds an extension-less path under the app folder, creating that folder and parentDir
     * first; an empty parentDir keeps the path directly in the app folder. A non-empty suffix
     * gives prefix+suffix, e.g. "PICT_" and "a" give ".../PICT_a". An empty suffix is replaced by
     * a millisecond timestamp, so two calls in the same millisecond return the same path.
     */
    public static String buildFilename(Context context, String parentDir, String prefix, String suffix) {
        String finalPath = Environment.getExternalStorageDirectory()
                + File.separator
                + context.getString(R.string.app_name);
        File direct = new File(finalPath);
        if (!direct.isDirectory()) {
            direct.mkdirs();
        }

        if (!parentDir.isEmpty()) {
            finalPath += File.separator + parentDir;
            File subDirect = new File(finalPath);
            if (!subDirect.isDirectory()) {
                subDirect.mkdirs();
            }
            direct = subDirect;
        }
        if (!suffix.isEmpty()) {
            return direct.getAbsolutePath() + File.separator + prefix + suffix;
        } else {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");
            return direct.getAbsolutePath() + File.separator + prefix + dateFormat.format(date);
        }
    }

    /**
     * filename must be non-empty; an empty one makes buildFilename produce a timestamp name
     * instead.
     */
    public static String buildRootFilename(Context context, String filename) {
        return buildFilename(context, ROOT_DIR, "PICT_", filename);
    }

    public static String buildTempFilename(Context context) {
        return buildFilename(context, TEMP_DIR, "PICT_", "");
    }

    public static String buildPhotoFilename(Context context) {
        return buildFilename(context, PHOTOS_DIR, "PICT_", "");
    }


    /**
     * Empties and removes the temp and photos folders first, then the app folder's remaining
     * entries and the folder itself; nothing happens if the app folder is absent.
     */
    public static void deleteCanvyDirectory(Context context) {
        String path = Environment.getExternalStorageDirectory()
                + File.separator
                + context.getString(R.string.app_name);

        File file = new File(path);
        if (file.isDirectory()) {
            deleteCanvyChildDirectory(context, ImageUtil.TEMP_DIR);
            cleanCanvyPhotosDirectory(context);
            deleteChildren(path);
            delete(file);
        }
    }

    /**
     * Deletes the photos folder's entries and then the folder itself, through deleteChildren.
     */
    public static void cleanCanvyPhotosDirectory(Context context) {
        String path = Environment.getExternalStorageDirectory()
                + File.separator
                + context.getString(R.string.app_name)
                + File.separator
                + PHOTOS_DIR;
        deleteChildren(path);
    }

    public static void deleteCanvyChildDirectory(Context context, String child) {
        String path = Environment.getExternalStorageDirectory()
                + File.separator
                + context.getString(R.string.app_name)
                + File.separator
                + child;
        deleteChildren(path);
    }


    /**
     * Deletes each direct entry and then the folder. Entries are not descended into, and
     * File.delete removes a directory only when it is empty. A path that is not a directory is
     * left untouched.
     */
    private static void deleteChildren(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                delete(new File(file, children[i]));
            }
            delete(file);
        }
    }

    /**
     * Renames the file to its path plus the current time in milliseconds and deletes the renamed
     * path, so the deletion takes effect only when the rename succeeds.
     */
    public static void delete(File file) {
        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(to);
        to.delete();
    }


    /**
     * Downloads src into destDir plus ".jpg" and returns a model with no provider, the local file
     * URI, src as the source path, a checksum summed as in copyPictureWithData, and the byte
     * count. Any exception, including an HTTP error status that makes getInputStream throw, is
     * logged and gives null.
     */
    public static PictureViewModel downloadImageWithData(Context context, String src, String destDir) {
        android.util.Log.i(TAG, "downloadImage: " + src);
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            TrafficStats.setThreadStatsTag(SOCKET_TAG);
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            // Asks the server to close the connection after the response instead of keeping it
            // alive.
            connection.setRequestProperty("Connection", "close");
            // Timeouts are in milliseconds: 10 s to connect and 30 s for each read.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(10000);
            connection.connect();
            input = new BufferedInputStream(connection.getInputStream(), 8192);
            File file = createImageFile(destDir);
            output = new FileOutputStream(file);
            byte data[] = new byte[1024];
            long checkSum = 0;
            long size = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                checkSum += Arrays.hashCode(data);
                size += count;
            }
            output.flush();
            output.close();
            input.close();
            connection.disconnect();
            return new PictureViewModel(null, Uri.fromFile(file), src, checkSum, size);
        } catch (Exception e) {
            android.util.Log.e(TAG, "downloadImage: ", e);
        } finally {
            // Runs after the successful return as well; closing the already closed streams and
            // disconnecting again are tolerated here. On failure, this step releases whatever had
            // been opened.
            closeQuietly(output);
            closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Closes a non-null stream and swallows IOException, so cleanup never replaces the method's
     * own result or exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns only the local file URI, or null when the download failed.
     */
    public static Uri downloadImage(Context context, String src, String destDir) {
        PictureViewModel model = downloadImageWithData(context, src, destDir);
        return model != null ? model.localUri : null;
    }


    public static Uri handleSamplingAndRotationBitmap(Context context, Uri imageUri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        options.inSampleSize = calculateInSampleSize(options, MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT);
        options.inJustDecodeBounds = false;
        // The bounds pass consumed the first stream, so the URI is opened again for the sampled
        // decode.
        imageStream = context.getContentResolver().openInputStream(imageUri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(imageStream, null, options);
        } finally {
            imageStream.close();
        }
        int degrees = getImageRotation(context, imageUri);
        Bitmap rotated = rotateImage(bitmap, degrees);
        // With 0 degrees, Bitmap.createBitmap can return the same immutable source bitmap, so the
        // source is recycled only when it differs from rotated.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return getImageUri(context, rotated, imageUri);
    }

    private static Uri getImageUri(Context context,
                                   Bitmap bitmap, Uri imageUri) throws IOException {
        if (bitmap.isRecycled()) {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
        }
        Pair<Uri, Uri> schemaUris = buildSchemaUris(context);
        Uri reservedUri = schemaUris.first;
        File file = new File(reservedUri.getPath());
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, out);
        out.flush();
        out.close();
        return reservedUri;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises it until the
     * sampled pixel count is at most twice the requested area. For 4000×3000 against 840×840 the
     * ratios round to 5 and 4, giving 4, and 12,000,000/16 = 750,000 is under the 1,411,200 cap.
     * For 2000×1000 it starts at 1 and rises to 2. Images within bounds get 1.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;

            final float totalPixels = width * height;

            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }


    /**
     * Returns degrees. When imageUri's path names an existing file, its EXIF orientation is mapped
     * by exifToDegrees. When that value is ORIENTATION_UNDEFINED (0) or no file exists, MediaStore
     * is asked instead. ORIENTATION_NORMAL maps to 0 without consulting MediaStore.
     */
    private static int getImageRotation(Context context, Uri imageUri) throws IOException {
        int orientation = 0;
        if (new File(imageUri.getPath()).exists()) {
            ExifInterface exifInterface = new ExifInterface(imageUri.getPath());
            orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        }
        if (orientation == 0) {
            orientation = getRotationFromMediaStore(context, imageUri);
        } else {
            orientation = ImageUtil.exifToDegrees(orientation);
        }
        return orientation;
    }

    /**
     * The ORIENTATION column is already in degrees. A null cursor gives 0; any thrown failure,
     * such as an unqueryable URI, a missing column or an empty result, is logged and also gives 0.
     */
    private static int getRotationFromMediaStore(Context context, Uri imageUri) {
        int orientation = 0;
        try {
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
            final Cursor cursor = context.getContentResolver().query(imageUri, columns,
                    null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    orientation = cursor.getInt(cursor.getColumnIndex(columns[1]));
                } finally {
                    cursor.close();
                }
            }
        } catch (Throwable thr) {
            android.util.Log.e(TAG, "orientation not allowed", thr);
        }
        return orientation;
    }

    /**
     * createBitmap applies the matrix and sizes the result to the rotated bounds, so 90 and 270
     * swap width and height; filtering is on for smoother scaling.
     */
    private static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source
                .getHeight(), matrix, true);
    }

    /**
     * Reads the contact display photo's maximum dimension from ContactsContract on API 14 and
     * later, and returns a fixed 96 on older releases. The query cursor is used without a null or
     * empty check.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getMaxPhotoSize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Uri uri = ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI;

            String[] projection =
                    new String[]{ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM};
            Cursor maxDimRow =
                    context.getContentResolver().query(uri, projection, null, null, null);
            try {
                maxDimRow.moveToFirst();
                return maxDimRow.getInt(0);
            } finally {
                maxDimRow.close();
            }
        } else {
            return 96;
        }

    }

    /**
     * Only the three EXIF rotation constants map to 90, 180 and 270; every other value, including
     * the flip and transpose orientations, maps to 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        int rotation = 0;
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotation = 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotation = 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotation = 270;
        }
        return rotation;
    }
}
