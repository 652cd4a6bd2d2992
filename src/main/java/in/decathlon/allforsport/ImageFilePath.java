package in.decathlon.allforsport;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the URI a gallery pick answers into a file path the upload can read: a file URI gives its
 * path, a content URI the media store's data column; "" when no path is known.
 */
public final class ImageFilePath {

    private ImageFilePath() {
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath() != null ? uri.getPath() : "";
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    return path != null ? path : "";
                }
            } catch (RuntimeException e) {
                return "";
            }
        }
        return "";
    }
}
