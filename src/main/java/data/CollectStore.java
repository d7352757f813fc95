/*
 * Persists five independent lists, turning each whole list into one Gson JSON string stored under
 * its own SPUtils key. Every getter funnels into read() and every saver into write(), so a save
 * overwrites the stored list entirely. Callers get the list, change it and save it back.
 */
package data;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stark.picselect.entity.SelectMediaEntity;

import flc.ast.bean.MyCollectBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.media.bean.AudioBean;

/**
 * Keeps the collects and the link, video, picture and audio histories as JSON in SPUtils. A list
 * never stored reads as an empty ArrayList.
 */
public class CollectStore {
    /**
     * Stored data is found only by these key strings, so renaming one makes earlier saved data
     * unreadable through this class.
     */
    private static final String KEY_COLLECT = "collect_list";
    private static final String KEY_LINK = "link_records";
    private static final String KEY_VIDEO = "video_records";
    private static final String KEY_PIC = "pic_records";
    private static final String KEY_AUDIO = "audio_records";

    public static List<MyCollectBean> getCollects() {
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // MyCollectBean objects instead of generic maps.
        return read(KEY_COLLECT, new TypeToken<List<MyCollectBean>>() {
        }.getType());
    }

    public static void save(List<MyCollectBean> list) {
        write(KEY_COLLECT, list);
    }

    public static List<String> getLinkRecords() {
        return read(KEY_LINK, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void saveLinkRecords(List<String> list) {
        write(KEY_LINK, list);
    }

    public static List<SelectMediaEntity> getVideoRecords() {
        return read(KEY_VIDEO, new TypeToken<List<SelectMediaEntity>>() {
        }.getType());
    }

    public static void saveVideoRecords(List<SelectMediaEntity> list) {
        write(KEY_VIDEO, list);
    }

    public static List<SelectMediaEntity> getPicRecords() {
        return read(KEY_PIC, new TypeToken<List<SelectMediaEntity>>() {
        }.getType());
    }

    public static void savePicRecords(List<SelectMediaEntity> list) {
        write(KEY_PIC, list);
    }

    public static List<AudioBean> getAudioRecords() {
        return read(KEY_AUDIO, new TypeToken<List<AudioBean>>() {
        }.getType());
    }

    public static void saveAudioRecords(List<AudioBean> list) {
        write(KEY_AUDIO, list);
    }

    private static <T> List<T> read(String key, Type type) {
        String json = SPUtils.getInstance().getString(key);
        // An absent key comes back from SPUtils as an empty string and is handled here.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<T> list = new Gson().fromJson(json, type);
        // Gson returns null for the JSON text null, which is what write() stores for a null list,
        // so that case also reads as an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    private static void write(String key, List<?> list) {
        SPUtils.getInstance().put(key, new Gson().toJson(list));
    }
}
