/*
 * Keeps the screens' stored data in two places. Each database method opens DbMaster, makes its
 * calls and closes it again. Scroll positions of lists go to the private preferences file "myPre",
 * as two ints per key.
 */
package com.vallador.podenglish.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.vallador.podenglish.DbMaster;
import com.vallador.podenglish.com.SectionData;
import com.vallador.podenglish.episode.RecentItem;
import com.vallador.podenglish.episode.Sentence;

import java.util.ArrayList;

/**
 * The screens' store: the feed cache, played and favourite episodes in DbMaster, list positions
 * in the preferences.
 */
public class DataStore {
    private final DbMaster db;
    private final SharedPreferences prefs;

    public DataStore(Context context) {
        db = new DbMaster(context);
        prefs = context.getSharedPreferences("myPre", Context.MODE_PRIVATE);
    }

    public int insertSentences(ArrayList<Sentence> feeds) {
        db.openDb();
        int saved = db.saveFeeds(feeds);
        db.closeDb();
        return saved;
    }

    public ArrayList<Sentence> loadSentences() {
        db.openDb();
        ArrayList<Sentence> feeds = db.loadFeeds();
        db.closeDb();
        return feeds;
    }

    /**
     * Saves the first visible row and the pixel offset of its top under "scroll_pos" and
     * "scroll_top" plus the key; for example, key "home" gives "scroll_poshome". A list with no
     * child yet saves offset 0.
     */
    public void saveScrollPosition(ListView list, String key) {
        View first = list.getChildAt(0);
        prefs.edit().putInt("scroll_pos" + key, list.getFirstVisiblePosition())
                .putInt("scroll_top" + key, first == null ? 0 : first.getTop()).apply();
    }

    public void restoreScrollPosition(ListView list, String key) {
        // With nothing saved, both reads default to 0, which puts the list at its top.
        list.setSelectionFromTop(prefs.getInt("scroll_pos" + key, 0), prefs.getInt("scroll_top" + key, 0));
    }

    public void saveEntry(String itemGbn, RecentItem item) {
        db.openDb();
        db.insertRecentItem(itemGbn, item);
        db.closeDb();
    }

    /** Takes the given entries off the list of this type. */
    public void deleteEntries(String itemGbn, ArrayList<RecentItem> items) {
        // One open and close spans the whole loop. Each entry is deleted from the list of the
        // given type by its epId.
        db.openDb();
        for (RecentItem item : items) {
            db.deleteRecent(itemGbn, item.epId);
        }
        db.closeDb();
    }

    public long saveEpisodeData(String itemGbn, SectionData.epData episode) {
        db.openDb();
        long id = db.insertSectionRecent(itemGbn, episode);
        db.closeDb();
        return id;
    }
}
