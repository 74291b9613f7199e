/*
 * Queries the device media store for PNG images whose title starts with a tournament id. Each row
 * becomes a MediaItem with its id, content URI, path, title, width and height, newest first. The
 * collection URI and the path column depend on the Android release. The cursor is closed by
 * try-with-resources once all rows are read.
 */
package com.galromex.sim.main.helper;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.galromex.sim.main.model.MediaItem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MediaHelper {
    public static List<MediaItem> getImages(Activity activity, String tournamentId) {
        Uri collection;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 (S), the external volume URI is built explicitly. Older releases use
            // the predefined external URI.
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }


        List<MediaItem> items = new ArrayList<>();
        String selection = MediaStore.Images.Media.MIME_TYPE + " LIKE ? AND " + MediaStore.Images.Media.TITLE + " LIKE ? ";
        // The % makes the title test a prefix match: id "T7" matches "T7" and "T7_final" but also
        // "T70". A % or _ inside the id acts as a wildcard too.
        String[] selectionArgs = {"image/png", tournamentId + "%"};
        // Sorting by DATE_ADDED descending puts the newest images first in the returned list.
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC ";

        String relativePathName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 (Q), the path is the folder relative to the volume, such as
            // "Pictures/Sim/". Before that, the DATA column holds the full file path.
            relativePathName = MediaStore.Images.Media.RELATIVE_PATH;
        } else {
            relativePathName = MediaStore.Images.Media.DATA;
        }

        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.TITLE,
                relativePathName,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
        };

        try (Cursor cursor = activity.getContentResolver().query(
                collection,
                projection,
                selection,
                selectionArgs,
                sortOrder
        )) {
            // Cache column indices.
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int nameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int pathColumn =
                    cursor.getColumnIndexOrThrow(relativePathName);
            int widthColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
            int heightColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);


            // On Q and later this looks up RELATIVE_PATH again, which relativePathName already
            // names, so both indices point at the same column.
            int pathColumn2 = pathColumn;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pathColumn2 =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH);
            }

            while (cursor.moveToNext()) {
                // Here we'll use the column indexs that we found above.
                long id = cursor.getLong(idColumn);

                // Appending the row id to the collection URI gives a content URI for this image
                // that can be opened through the content resolver.
                Uri contentUri = ContentUris.withAppendedId(
                        collection, id);


                MediaItem mediaItem = new MediaItem();
                mediaItem.setId(id);
                mediaItem.setUri(contentUri);

                // Path and title are read as raw bytes and decoded as UTF-8 instead of through
                // getString.
                String path = new String(cursor.getBlob(pathColumn2), StandardCharsets.UTF_8);
                String name = new String(cursor.getBlob(nameColumn), StandardCharsets.UTF_8);

                mediaItem.setPath(path);
                mediaItem.setName(name);
                mediaItem.setWidth(cursor.getInt(widthColumn));
                mediaItem.setHeight(cursor.getInt(heightColumn));

                items.add(mediaItem);
            }
        }

        return items;
    }
}
