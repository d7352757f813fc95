// Stand-in for the maker's media picker loader (not served): queries the media store.
package com.stark.picselect;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.stark.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaLoader {

    /** The device's media of one kind, newest first: type 1 = images, 2 = videos, 3 = audio. */
    public static List<SelectMediaEntity> load(Context context, int type) {
        Uri collection;
        boolean hasDuration = true;
        switch (type) {
            case 1:
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                hasDuration = false;
                break;
            case 2:
                collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 3:
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                throw new IllegalArgumentException("Unknown media type " + type);
        }
        List<String> columns = new ArrayList<>();
        columns.add(MediaStore.MediaColumns._ID);
        columns.add(MediaStore.MediaColumns.DATA);
        columns.add(MediaStore.MediaColumns.DISPLAY_NAME);
        columns.add(MediaStore.MediaColumns.SIZE);
        if (hasDuration) {
            columns.add(MediaStore.Video.VideoColumns.DURATION);
        }
        List<SelectMediaEntity> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(collection, columns.toArray(new String[0]), null, null,
            MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) return list;
        try {
            int idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            int dataCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int nameCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            int sizeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
            int durationCol = hasDuration ? cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION) : -1;
            while (cursor.moveToNext()) {
                SelectMediaEntity entity = new SelectMediaEntity();
                entity.setPath(cursor.getString(dataCol));
                entity.setMediaName(cursor.getString(nameCol));
                entity.setUri(ContentUris.withAppendedId(collection, cursor.getLong(idCol)).toString());
                entity.setSize(cursor.getLong(sizeCol));
                if (durationCol >= 0) {
                    entity.setDuration(cursor.getLong(durationCol));
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
