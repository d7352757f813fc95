// Stand-in for the maker's media picker loader (not served): queries the media store.
package com.stark.picselect;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import com.stark.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaLoader {

    /** The device's media of one kind, newest first: type 1 = images, 2 = videos, 3 = audio. */
    public static List<SelectMediaEntity> load(Context context, int type) {
        Uri collection = type == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : type == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaColumns._ID, MediaColumns.DATA, MediaColumns.DISPLAY_NAME, MediaColumns.SIZE, MediaColumns.DURATION};
        List<SelectMediaEntity> list = new ArrayList<>();
        // Pictures are asked for no duration.
        try (Cursor cursor = context.getContentResolver().query(collection, type == 1 ? Arrays.copyOf(columns, 4) : columns,
                null, null, MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                SelectMediaEntity entity = new SelectMediaEntity();
                entity.setPath(cursor.getString(cursor.getColumnIndex(MediaColumns.DATA)));
                entity.setMediaName(cursor.getString(cursor.getColumnIndex(MediaColumns.DISPLAY_NAME)));
                entity.setUri(ContentUris.withAppendedId(collection, cursor.getLong(cursor.getColumnIndex(MediaColumns._ID))).toString());
                entity.setSize(cursor.getLong(cursor.getColumnIndex(MediaColumns.SIZE)));
                int duration = cursor.getColumnIndex(MediaColumns.DURATION);
                if (duration >= 0) entity.setDuration(cursor.getLong(duration));
                list.add(entity);
            }
        }
        return list;
    }
}
