/*
 * Holds the playback queue as static state: mediaItems and currentPosition are shared by every
 * caller, and each loader replaces both outright instead of appending. Episodes, section epData
 * and recent items each become MediaItem entries whose URL is swapped for a local file path when
 * FilePaths finds one. Recent items are first converted to epData and then go through the epData
 * loader.
 */
package com.vallador.podenglish;

import android.util.Log;

import com.vallador.podenglish.com.SectionData;
import com.vallador.podenglish.episode.Episode;
import com.vallador.podenglish.episode.RecentItem;
import com.vallador.podenglish.media.FilePaths;

import java.util.ArrayList;

public final class MediaQueue {
    /**
     * Null until a loader runs; each load allocates a new array sized to its input.
     */
    public static MediaItem[] mediaItems;
    /**
     * Index into mediaItems chosen by the caller; it is not checked against the array length.
     */
    public static int currentPosition;
    /**
     * Only addMediaByEpData sets this, keeping the list the queue was built from.
     */
    private ArrayList<SectionData.epData> episodes;

    /**
     * Fields go to MediaItem in the order shown; e.g. an Episode with epId 42 gets key "42", and
     * its author fills the second argument.
     */
    public static void setMediaList(ArrayList<Episode> medias, int index) {
        currentPosition = index;
        mediaItems = new MediaItem[medias.size()];

        int i = 0;
        for (Episode m : medias) {
            String url = FilePaths.getLocalPathIfExists(m.transData);

            String epDateStr = m.author;
            String titleStr = m.epTitle;
            String descStr = m.description;
            String thumbnailStr = m.imageUrl;
            String key = "" + m.epId;
            String scriptYn = m.publishDate;
            String scriptUrl = m.scriptUrl;

            mediaItems[i] = new MediaItem(url, epDateStr, titleStr, descStr, thumbnailStr, key, scriptYn, scriptUrl);
            i++;
        }
    }

    // 기본 리스트를 교체한다.
    public final void addMediaByEpData(ArrayList<SectionData.epData> data, int index) {
        // e.g. a list of three with index 1 gives a three-slot array and position 1; an empty list
        // gives a zero-length array.
        currentPosition = index;
        mediaItems = new MediaItem[data.size()];

        episodes = data;

        int i = 0;
        for (SectionData.epData m : data) {
            // 로컬 파일 주소로 변경한다.
            String url = FilePaths.getLocalPathIfExists(m.a_mp3_url);
            // _id fills both the second argument and the key.
            String epDateStr = m._id;
            String titleStr = m.a_title;
            String descStr = m.a_date;
            String thumbnailStr = m.a_thumbnail_image;
            String key = m._id;
            String scriptYn = m.a_script_yn;
            String scriptUrl = m.a_script_url;

            mediaItems[i] = new MediaItem(url, epDateStr, titleStr, descStr, thumbnailStr, key, scriptYn, scriptUrl);
            // 이미 로드된 정보를 갖는다.
            mediaItems[i].epData = m;

            Log.d("Medias", "addMediaByEpData " + m._id + "/" + m.pg_id + "/" + m.pg_name);
            i++;
        }
    }

    // 리스트를 epData 로 바꿔 기본 리스트로 교체한다.
    public final void addMediaFromSections(ArrayList<RecentItem> medias, int index) {
        ArrayList<SectionData.epData> data = new ArrayList<>();
        for (RecentItem m : medias) {
            // epData is an inner class, so each item needs an enclosing SectionData instance.
            SectionData.epData item = new SectionData().new epData();
            item.a_mp3_url = m.epUrl;
            item._id = ("" + m.epId);
            item.a_title = m.epTitle;
            item.a_date = m.date;
            item.a_thumbnail_image = m.imageUrl;
            item.a_script_yn = m.scriptYn;
            item.a_script_url = m.scriptUrl;
            // The feed key and title become pg_id and pg_name, which addMediaByEpData logs.
            item.pg_id = m.feedKey;
            item.pg_name = m.feedTitle;
            data.add(item);
        }

        addMediaByEpData(data, index);
    }
}
