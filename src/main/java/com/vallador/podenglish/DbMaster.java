/*
 * Wraps the app's SQLite database behind one connection from GmPlayerDbHelper, held in db, with
 * tables for study episodes and their expressions, recent items grouped by an item_gbn value, a
 * feed list and download jobs. The study and expression methods (setCurrentStudy, insertStudy,
 * insertExpressions, loadExpressions, hasExpressions, loadCurrentStudy, loadStudies) call openDb
 * and closeDb themselves. The recent, feed and download-job methods use db as it stands, so the
 * caller must call openDb before them and closeDb after. Calling a self-managing method in between
 * leaves db closed when it returns, and the static dbOpen flag is shared by every instance.
 */
package com.vallador.podenglish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.vallador.podenglish.episode.Episode;
import com.vallador.podenglish.episode.RecentItem;
import com.vallador.podenglish.episode.Sentence;
import com.vallador.podenglish.com.Expression;
import com.vallador.podenglish.com.SectionData;
import com.vallador.podenglish.com.Study;

import java.util.ArrayList;

public final class DbMaster {
    static final String[] contentColumns = {"_id", "title", "content", "col01", "col02", "col03", "col04", "col05"};
    static final String[] feedColumns = {"_id", "feed_name", "feed_url", "add_date", "col01", "col02", "col03", "col04", "col05"};
    static final String[] sectionColumns = {"_id", "a_mp3_url", "a_file_name", "a_title", "a_sub_title", "a_image_url", "a_etc1", "a_etc2", "a_etc3"};
    static final String[] newsColumns = {"_id", "news_id", "category_id", "article_url", "article_title", "article_subtitle", "pubdate", "article_link", "a_etc1", "a_etc2", "a_etc3"};
    /**
     * Projection for loadRecent; its order does not matter, because every read looks up the column
     * index by name.
     */
    static final String[] recentColumns = new String[]{"_id", "ep_id", "ep_title", "ep_desc", "ep_url", "image_url", "script_url", "feed_key", "feed_title", "cat_gbn", "item_gbn", "reg_date", "tmp01", "tmp02", "tmp03", "tmp04"};
    /**
     * True only after openDb got a writable database; set false by closeDb and by the read-only
     * fallback in openDb.
     */
    public static boolean dbOpen = false;
    private final Context context;
    /**
     * Null until the first openDb; each method that does not open the database itself reads this
     * field as it is.
     */
    private SQLiteDatabase db;
    private GmPlayerDbHelper helper;

    public DbMaster(Context context) {
        this.context = context;
        this.helper = new GmPlayerDbHelper(context);
    }

    /**
     * Closes whatever openDb last assigned; calling it before any openDb dereferences a null db.
     */
    public final void closeDb() {
        this.db.close();
        dbOpen = false;
    }

    /**
     * Clears CURRENT_STUDY_YN on every row first and only then sets 'Y' on rows with this EP_ID;
     * in the other order the clear would undo the mark. Returns the number of rows marked, so 0
     * means epId is not in study_list and afterwards no study is current.
     */
    public final int setCurrentStudy(int epId) {
        openDb();
        ContentValues contentValues = new ContentValues();
        contentValues.put("CURRENT_STUDY_YN", "N");
        this.db.update("study_list", contentValues, null, null);
        // The same ContentValues is reused; put replaces the 'N' under the same key.
        contentValues.put("CURRENT_STUDY_YN", "Y");
        int marked = this.db.update("study_list", contentValues, "EP_ID = ?", new String[]{String.valueOf(epId)});
        closeDb();
        return marked;
    }

    /**
     * Needs db already open. Deleting the (item_gbn, ep_id) pair before each insert below makes
     * the new row the one with the highest _id, so loadRecent, which sorts by _id desc, lists a
     * re-added item first. Returns the number of rows deleted.
     */
    public final int deleteRecent(String itemGbn, long epId) {
        String[] whereArgs = new String[2];
        whereArgs[0] = itemGbn;
        whereArgs[1] = String.valueOf(epId);
        return this.db.delete("recent_list", "item_gbn = ? and ep_id= ? ", whereArgs);
    }

    /**
     * Needs db already open. The url, path and json go into col01 to col03 under title;
     * deleteDownloadJob later matches on col02 alone. Returns 1 without looking at the row id that
     * insert gives back.
     */
    public final int insertDownloadJob(String title, String url, String path, String json) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("col01", url);
        contentValues.put("col02", path);
        contentValues.put("col03", json);
        this.db.insert("download_job", null, contentValues);
        return 1;
    }

    /**
     * Inserts in list order, each row starting with COMLEATE_YN 'N'. The count is the number of
     * loop passes, not of rows the database accepted; an empty list opens and closes the database
     * and returns 0.
     */
    public final int insertExpressions(ArrayList<Expression> expressions) {
        openDb();
        int count = 0;
        for (int i = 0; i < expressions.size(); i++) {
            Expression expression = expressions.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("EXP_ID", expression.expId);
            contentValues.put("EP_ID", expression.epId);
            contentValues.put("EXPRESSION", expression.exp);
            contentValues.put("MEAN", expression.mean);
            contentValues.put("COMLEATE_YN", "N");
            this.db.insert("study_expression", null, contentValues);
            count++;
        }
        closeDb();
        return count;
    }

    /**
     * Opens and closes once for the existence check and again for the insert. Returns the new row
     * id, or -9999 with nothing written when a row with this EP_ID already exists. A new study is
     * never current; setCurrentStudy has to mark it.
     */
    public final long insertStudy(Study study) {
        int epId = study.epId;
        openDb();
        Cursor rawQuery = this.db.rawQuery("select * from study_list where EP_ID = ?", new String[]{String.valueOf(epId)});
        int count = rawQuery.getCount();
        rawQuery.close();
        closeDb();
        boolean exists = count > 0;
        if (!exists) {
            openDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put("EP_ID", study.epId);
            contentValues.put("EP_TITLE", study.epTitle);
            contentValues.put("EP_DESC", study.epDesc);
            contentValues.put("EP_IMAGE_URL", study.epImageUrl);
            contentValues.put("EP_FILE_URL", study.fileUrl);
            contentValues.put("EP_SCRIPT_URL", study.scriptUrl);
            contentValues.put("FEED_TITLE", study.feedTitle);
            contentValues.put("CURRENT_STUDY_YN", "N");
            contentValues.put("COMLEATE_YN", "N");
            // START_DAY and END_DAY start as strings of zeros, not as null.
            contentValues.put("START_DAY", "00000000");
            contentValues.put("END_DAY", "000000000");
            long rowId = this.db.insert("study_list", null, contentValues);
            closeDb();
            return rowId;
        }
        return -9999;
    }

    /**
     * Needs db already open. Maps Episode fields onto recent_list columns: transData goes to
     * ep_url, author to feed_key, mediaPath to feed_title and publishDate to tmp02, which
     * loadRecent reads back as scriptYn.
     */
    public final long insertEpisodeItem(String itemGbn, Episode episode) {
        deleteRecent(itemGbn, episode.epId);
        ContentValues contentValues = new ContentValues();
        contentValues.put("ep_id", episode.epId);
        contentValues.put("ep_title", episode.epTitle);
        contentValues.put("ep_desc", episode.description);
        contentValues.put("ep_url", episode.transData);
        contentValues.put("image_url", episode.imageUrl);
        contentValues.put("script_url", episode.scriptUrl);
        contentValues.put("feed_key", episode.author);
        contentValues.put("feed_title", episode.mediaPath);
        contentValues.put("tmp02", episode.publishDate);
        contentValues.put("item_gbn", itemGbn);
        return this.db.insert("recent_list", null, contentValues);
    }

    /**
     * Needs db already open. Writes each RecentItem field to the column loadRecent reads it from,
     * scriptYn included via tmp02, so an item loaded by loadRecent can be stored again unchanged.
     */
    public final long insertRecentItem(String itemGbn, RecentItem recentItem) {
        deleteRecent(itemGbn, recentItem.epId);
        ContentValues contentValues = new ContentValues();
        contentValues.put("ep_id", recentItem.epId);
        contentValues.put("ep_title", recentItem.epTitle);
        contentValues.put("ep_desc", recentItem.epDesc);
        contentValues.put("ep_url", recentItem.epUrl);
        contentValues.put("image_url", recentItem.imageUrl);
        contentValues.put("script_url", recentItem.scriptUrl);
        contentValues.put("feed_key", recentItem.feedKey);
        contentValues.put("feed_title", recentItem.feedTitle);
        contentValues.put("item_gbn", itemGbn);
        contentValues.put("tmp02", recentItem.scriptYn);
        return this.db.insert("recent_list", null, contentValues);
    }

    /**
     * Needs db already open. epdata._id is a string; if it is not a number, Long.parseLong throws
     * before anything is deleted, and the catch returns -1. pg_name fills both ep_desc and
     * feed_title.
     */
    public final long insertSectionRecent(String itemGbn, SectionData.epData epdata) {
        try {
            deleteRecent(itemGbn, Long.parseLong(epdata._id));
            ContentValues contentValues = new ContentValues();
            contentValues.put("ep_id", Long.parseLong(epdata._id));
            contentValues.put("ep_title", epdata.a_title);
            contentValues.put("ep_desc", epdata.pg_name);
            contentValues.put("ep_url", epdata.a_mp3_url);
            contentValues.put("image_url", epdata.a_thumbnail_image);
            contentValues.put("script_url", epdata.a_script_url);
            contentValues.put("feed_key", epdata.pg_id);
            contentValues.put("feed_title", epdata.pg_name);
            contentValues.put("tmp02", epdata.a_script_yn);
            contentValues.put("item_gbn", itemGbn);
            return this.db.insert("recent_list", null, contentValues);
        } catch (Exception e) {
            Log.e("DBMaster", e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Needs db already open. Returns the rows for itemGbn, newest _id first; the cursor starts
     * before the first row, so each moveToNext in the getCount loop lands on the next row.
     */
    public final ArrayList<RecentItem> loadRecent(String itemGbn) {
        Cursor query = this.db.query("recent_list", recentColumns, "item_gbn= ?", new String[]{itemGbn}, null, null, "_id desc");
        ArrayList<RecentItem> arrayList = new ArrayList<>();
        for (int i = 0; i < query.getCount(); i++) {
            query.moveToNext();
            RecentItem recentItem = new RecentItem();
            recentItem.id = query.getInt(query.getColumnIndex("_id"));
            recentItem.epId = query.getInt(query.getColumnIndex("ep_id"));
            recentItem.epTitle = query.getString(query.getColumnIndex("ep_title"));
            recentItem.epDesc = query.getString(query.getColumnIndex("ep_desc"));
            recentItem.epUrl = query.getString(query.getColumnIndex("ep_url"));
            recentItem.imageUrl = query.getString(query.getColumnIndex("image_url"));
            recentItem.scriptUrl = query.getString(query.getColumnIndex("script_url"));
            recentItem.feedKey = query.getString(query.getColumnIndex("feed_key"));
            recentItem.feedTitle = query.getString(query.getColumnIndex("feed_title"));
            recentItem.scriptYn = query.getString(query.getColumnIndex("tmp02"));
            // An empty or null tmp02 falls back by feed: feedKey "CNNSN" or "SIXMINUTE" gives "Y",
            // e.g. a CNNSN row with null tmp02 loads with scriptYn "Y", and any other feed gives
            // "N".
            if (recentItem.scriptYn == null || recentItem.scriptYn.isEmpty()) {
                recentItem.scriptYn = (recentItem.feedKey.equals("CNNSN") || recentItem.feedKey.equals("SIXMINUTE")) ? "Y" : "N";
            }
            arrayList.add(recentItem);
        }
        query.close();
        return arrayList;
    }

    /**
     * Falls back to a read-only database when a writable one throws SQLiteException, leaving
     * dbOpen false; an exception from getReadableDatabase itself leaves this method. Writes made
     * after a fallback run against that read-only database.
     */
    public final void openDb() throws SQLiteException {
        try {
            this.db = this.helper.getWritableDatabase();
            dbOpen = true;
        } catch (SQLiteException e) {
            this.db = this.helper.getReadableDatabase();
            dbOpen = false;
            Log.d("DBMaster", "db open SQLiteException");
            e.printStackTrace();
        }
    }

    /**
     * Needs db already open. For each Sentence, any feed_list row with the same feed_key (its url)
     * is deleted and the Sentence is then inserted, with _id taken from sentence.id. One
     * ContentValues serves every pass, and each pass overwrites all seven keys.
     */
    public final int saveFeeds(ArrayList<Sentence> feeds) {
        ContentValues contentValues = new ContentValues();
        int saved = 0;
        try {
            int count = 0;
            for (int i = 0; i < feeds.size(); i++) {
                Sentence sentence = feeds.get(i);
                this.db.delete("feed_list", "feed_key = ? ", new String[]{sentence.url});
                contentValues.put("_id", sentence.id);
                contentValues.put("feed_title", sentence.title);
                contentValues.put("feed_key", sentence.url);
                contentValues.put("thumbnail", sentence.imageUrl);
                contentValues.put("feed_desc", sentence.latestTitle);
                contentValues.put("numdata1", sentence.episodeCount);
                contentValues.put("numdata2", sentence.newEpisodeCount);
                this.db.insert("feed_list", null, contentValues);
                count++;
            }
            // saved is set only when the whole loop finishes; an exception partway returns 0, even
            // though the rows written before it stay in the table.
            saved = count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * Returns rows in _id order, which is the order insertExpressions inserted them; COMLEATE_YN
     * is not read.
     */
    public final ArrayList<Expression> loadExpressions(int epId) {
        openDb();
        Cursor rawQuery = this.db.rawQuery("select * from study_expression where EP_ID = ? order by _id", new String[]{String.valueOf(epId)});
        ArrayList<Expression> arrayList = new ArrayList<>();
        for (int i = 0; i < rawQuery.getCount(); i++) {
            rawQuery.moveToNext();
            Expression expression = new Expression();
            expression._id = rawQuery.getInt(rawQuery.getColumnIndex("_id"));
            expression.expId = rawQuery.getInt(rawQuery.getColumnIndex("EXP_ID"));
            expression.epId = rawQuery.getInt(rawQuery.getColumnIndex("EP_ID"));
            expression.exp = rawQuery.getString(rawQuery.getColumnIndex("EXPRESSION"));
            expression.mean = rawQuery.getString(rawQuery.getColumnIndex("MEAN"));
            arrayList.add(expression);
        }
        rawQuery.close();
        closeDb();
        return arrayList;
    }

    /**
     * One DownloadJob per job with this title, in insertion order. Its three parts are col01 to
     * col03, filled from the last three arguments of insertDownloadJob.
     */
    public final ArrayList<DownloadJob> loadDownloadJobs(String title) throws SQLException {
        // Needs db already open, like the other download-job methods.
        Cursor query = this.db.query("download_job", new String[]{"col01", "col02", "col03"}, "title= ?", new String[]{title}, null, null, "_id");
        ArrayList<DownloadJob> arrayList = new ArrayList<>();
        for (int i = 0; i < query.getCount(); i++) {
            query.moveToNext();
            String url = query.getString(query.getColumnIndex("col01"));
            String path = query.getString(query.getColumnIndex("col02"));
            String json = query.getString(query.getColumnIndex("col03"));
            DownloadJob entry = new DownloadJob(url, path, json);
            arrayList.add(entry);
        }
        query.close();
        return arrayList;
    }

    /**
     * Needs db already open. Sorts by _id desc, and saveFeeds sets _id from sentence.id, so the
     * order follows those ids rather than save time; feeds saved with ids 3 and 7 load as 7, then
     * 3.
     */
    public final ArrayList<Sentence> loadFeeds() {
        Cursor query = this.db.query("feed_list", new String[]{"_id", "feed_title", "feed_key", "thumbnail", "feed_desc", "numdata1", "numdata2"}, null, null, null, null, "_id desc");
        ArrayList<Sentence> arrayList = new ArrayList<>();
        for (int i = 0; i < query.getCount(); i++) {
            query.moveToNext();
            Sentence sentence = new Sentence();
            sentence.id = query.getInt(query.getColumnIndex("_id"));
            sentence.title = query.getString(query.getColumnIndex("feed_title"));
            sentence.url = query.getString(query.getColumnIndex("feed_key"));
            sentence.imageUrl = query.getString(query.getColumnIndex("thumbnail"));
            sentence.latestTitle = query.getString(query.getColumnIndex("feed_desc"));
            sentence.episodeCount = query.getInt(query.getColumnIndex("numdata1"));
            sentence.newEpisodeCount = query.getInt(query.getColumnIndex("numdata2"));
            arrayList.add(sentence);
        }
        query.close();
        return arrayList;
    }

    /**
     * True when at least one expression row exists for epId; opens and closes the database itself.
     */
    public final boolean hasExpressions(int epId) throws SQLException {
        openDb();
        Cursor rawQuery = this.db.rawQuery("select * from study_expression where EP_ID = ?", new String[]{String.valueOf(epId)});
        int count = rawQuery.getCount();
        rawQuery.close();
        closeDb();
        return count > 0;
    }

    /**
     * Needs db already open. Matches on path (col02) only, so every job with this path goes
     * whatever its title; true when at least one row was deleted.
     */
    public final boolean deleteDownloadJob(String path) {
        return this.db.delete("download_job", "col02= ?", new String[]{path}) > 0;
    }

    /**
     * Returns null when no row is flagged 'Y'. If several are, the loop keeps overwriting study,
     * so the last row in _id desc order wins: with flagged rows _id 9 and _id 5, the study with
     * _id 5 is returned.
     */
    public final Study loadCurrentStudy() {
        openDb();
        Cursor rawQuery = this.db.rawQuery("select * from study_list where CURRENT_STUDY_YN = 'Y' order by _id desc", null);
        if (rawQuery.getCount() == 0) {
            rawQuery.close();
            closeDb();
            return null;
        }
        Study study = null;
        for (int i = 0; i < rawQuery.getCount(); i++) {
            rawQuery.moveToNext();
            study = new Study();
            study._id = rawQuery.getInt(rawQuery.getColumnIndex("_id"));
            study.epId = rawQuery.getInt(rawQuery.getColumnIndex("EP_ID"));
            study.epTitle = rawQuery.getString(rawQuery.getColumnIndex("EP_TITLE"));
            study.epDesc = rawQuery.getString(rawQuery.getColumnIndex("EP_DESC"));
            study.epImageUrl = rawQuery.getString(rawQuery.getColumnIndex("EP_IMAGE_URL"));
            study.fileUrl = rawQuery.getString(rawQuery.getColumnIndex("EP_FILE_URL"));
            study.scriptUrl = rawQuery.getString(rawQuery.getColumnIndex("EP_SCRIPT_URL"));
            study.feedTitle = rawQuery.getString(rawQuery.getColumnIndex("FEED_TITLE"));
        }
        rawQuery.close();
        closeDb();
        return study;
    }

    /**
     * Returns every study, newest _id first, but fills only _id, epId, epTitle, epImageUrl and
     * feedTitle; the other Study fields keep their defaults, unlike loadCurrentStudy.
     */
    public final ArrayList<Study> loadStudies() {
        openDb();
        Cursor rawQuery = this.db.rawQuery("select * from study_list order by _id desc", null);
        ArrayList<Study> arrayList = new ArrayList<>();
        for (int i = 0; i < rawQuery.getCount(); i++) {
            rawQuery.moveToNext();
            Study study = new Study();
            study._id = rawQuery.getInt(rawQuery.getColumnIndex("_id"));
            study.epId = rawQuery.getInt(rawQuery.getColumnIndex("EP_ID"));
            study.epTitle = rawQuery.getString(rawQuery.getColumnIndex("EP_TITLE"));
            study.epImageUrl = rawQuery.getString(rawQuery.getColumnIndex("EP_IMAGE_URL"));
            study.feedTitle = rawQuery.getString(rawQuery.getColumnIndex("FEED_TITLE"));
            arrayList.add(study);
        }
        rawQuery.close();
        closeDb();
        return arrayList;
    }
}
