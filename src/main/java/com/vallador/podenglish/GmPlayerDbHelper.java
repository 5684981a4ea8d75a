/*
 * Creates and upgrades the app's local SQLite file gmplayer.db at schema version 5 through the
 * SQLiteOpenHelper callbacks. Column names for the first tables come from the DbMaster arrays,
 * starting at index 1 because each table declares its own _id key, while the study and feed tables
 * spell out their columns inline. onCreate builds seven tables for a fresh install, onUpgrade adds
 * only the tables an older file lacks, and onOpen sets the shared DbMaster.dbOpen flag on each
 * open.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class GmPlayerDbHelper extends SQLiteOpenHelper {//코드로써 데이베이스를 만드는 클래스

    /**
     * Reads contentColumns at indices 1 through 7, so that array must hold at least eight names or
     * class initialisation fails with an index error.
     */
    private static final String createDownloadJobTable = "CREATE TABLE download_job(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DbMaster.contentColumns[1] + " TEXT, " +
            DbMaster.contentColumns[2] + " TEXT, " +
            DbMaster.contentColumns[3] + " TEXT, " +
            DbMaster.contentColumns[4] + " TEXT, " +
            DbMaster.contentColumns[5] + " TEXT, " +
            DbMaster.contentColumns[6] + " TEXT, " +
            DbMaster.contentColumns[7] + " TEXT  );";

    /**
     * Reads feedColumns at indices 1 through 8, so that array needs at least nine entries.
     */
    private static final String createEpisodeTable = "CREATE TABLE episode_mst(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DbMaster.feedColumns[1] + " TEXT, " +
            DbMaster.feedColumns[2] + " TEXT, " +
            DbMaster.feedColumns[3] + " TEXT, " +
            DbMaster.feedColumns[4] + " TEXT, " +
            DbMaster.feedColumns[5] + " TEXT, " +
            DbMaster.feedColumns[6] + " TEXT, " +
            DbMaster.feedColumns[7] + " TEXT, " +
            DbMaster.feedColumns[8] + " TEXT  );";

    private static final String createPlayListTable = "CREATE TABLE play_list(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DbMaster.sectionColumns[1] + " TEXT, " +
            DbMaster.sectionColumns[2] + " TEXT, " +
            DbMaster.sectionColumns[3] + " TEXT, " +
            DbMaster.sectionColumns[4] + " TEXT, " +
            DbMaster.sectionColumns[5] + " TEXT, " +
            DbMaster.sectionColumns[6] + " TEXT, " +
            DbMaster.sectionColumns[7] + " TEXT, " +
            DbMaster.sectionColumns[8] + " TEXT  );";

    /**
     * Unlike the other tables, the first two news columns are typed INTEGER, and indices up to 10
     * are read, so newsColumns needs eleven entries.
     */
    private static final String createArticleListTable = "CREATE TABLE article_list(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DbMaster.newsColumns[1] + " INTEGER, " +
            DbMaster.newsColumns[2] + " INTEGER, " +
            DbMaster.newsColumns[3] + " TEXT, " +
            DbMaster.newsColumns[4] + " TEXT, " +
            DbMaster.newsColumns[5] + " TEXT, " +
            DbMaster.newsColumns[6] + " TEXT, " +
            DbMaster.newsColumns[7] + " TEXT, " +
            DbMaster.newsColumns[8] + " TEXT, " +
            DbMaster.newsColumns[9] + " TEXT, " +
            DbMaster.newsColumns[10] + " TEXT  );";

    /**
     * Reads recentColumns at indices 1 through 15, so that array needs sixteen entries; only the
     * first column is INTEGER.
     */
    private static final String createRecentListTable = "CREATE TABLE recent_list(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DbMaster.recentColumns[1] + " INTEGER, " +
            DbMaster.recentColumns[2] + " TEXT, " +
            DbMaster.recentColumns[3] + " TEXT, " +
            DbMaster.recentColumns[4] + " TEXT, " +
            DbMaster.recentColumns[5] + " TEXT, " +
            DbMaster.recentColumns[6] + " TEXT, " +
            DbMaster.recentColumns[7] + " TEXT, " +
            DbMaster.recentColumns[8] + " TEXT, " +
            DbMaster.recentColumns[9] + " TEXT, " +
            DbMaster.recentColumns[10] + " TEXT, " +
            DbMaster.recentColumns[11] + " TEXT, " +
            DbMaster.recentColumns[12] + " TEXT, " +
            DbMaster.recentColumns[13] + " TEXT, " +
            DbMaster.recentColumns[14] + " TEXT, " +
            DbMaster.recentColumns[15] + " TEXT  );";

    /**
     * SQLiteOpenHelper compares 5 with the version stored in the file. Raising it makes onUpgrade
     * run on the next open with the old number. The null factory selects the default cursor
     * factory.
     */
    public GmPlayerDbHelper(Context context) {
        super(context, "gmplayer.db", null, 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(createDownloadJobTable);
        database.execSQL(createEpisodeTable);
        database.execSQL(createPlayListTable);
        database.execSQL(createRecentListTable);
        // The same feed_list SQL also appears in onUpgrade, so both copies must change together or
        // upgraded and fresh databases will differ.
        database.execSQL("CREATE TABLE feed_list(_id INTEGER PRIMARY KEY AUTOINCREMENT, feed_title INTEGER, feed_key TEXT, thumbnail TEXT, numdata1 INTEGER, numdata2 INTEGER, feed_desc TEXT, tmp1 TEXT, tmp2 TEXT, tmp3 TEXT, tmp4 TEXT  );");
        database.execSQL("CREATE TABLE study_list(_id INTEGER PRIMARY KEY AUTOINCREMENT, EP_ID INTEGER, EP_TITLE TEXT, EP_DESC TEXT, EP_IMAGE_URL TEXT, EP_FILE_URL TEXT, EP_SCRIPT_URL TEXT, FEED_TITLE TEXT, CURRENT_STUDY_YN TEXT, START_DAY TEXT, END_DAY TEXT, COMLEATE_YN TEXT, tmp1 TEXT, tmp2 TEXT, tmp3 TEXT, tmp4 TEXT  );");
        database.execSQL("CREATE TABLE study_expression(_id INTEGER PRIMARY KEY AUTOINCREMENT, EP_ID INTEGER, EXP_ID INTEGER, EXPRESSION TEXT, MEAN TEXT, COMLEATE_YN TEXT, tmp1 TEXT, tmp2 TEXT, tmp3 TEXT, tmp4 TEXT  );");
    }

    //DB가 열렸을 때 호출되는데, dbOpen이라는 boolean값을 true로 변경시키는 역할....
    @Override
    public final void onOpen(SQLiteDatabase database) {
        // The flag is a static on DbMaster, so it is shared by every helper instance.
        DbMaster.dbOpen = true;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The checks cascade without else, so an old file gets every table added after its
        // version. For example, a version 1 file gains recent_list, feed_list, study_list and
        // study_expression, a version 3 file gains only the two study tables, and a version 4 file
        // gains nothing.
        if (oldVersion <= 1) {
            database.execSQL(createRecentListTable);
        }
        if (oldVersion <= 2) {
            database.execSQL("CREATE TABLE feed_list(_id INTEGER PRIMARY KEY AUTOINCREMENT, feed_title INTEGER, feed_key TEXT, thumbnail TEXT, numdata1 INTEGER, numdata2 INTEGER, feed_desc TEXT, tmp1 TEXT, tmp2 TEXT, tmp3 TEXT, tmp4 TEXT  );");
        }
        if (oldVersion <= 3) {
            database.execSQL("CREATE TABLE study_list(_id INTEGER PRIMARY KEY AUTOINCREMENT, EP_ID INTEGER, EP_TITLE TEXT, EP_DESC TEXT, EP_IMAGE_URL TEXT, EP_FILE_URL TEXT, EP_SCRIPT_URL TEXT, FEED_TITLE TEXT, CURRENT_STUDY_YN TEXT, START_DAY TEXT, END_DAY TEXT, COMLEATE_YN TEXT, tmp1 TEXT, tmp2 TEXT, tmp3 TEXT, tmp4 TEXT  );");
            // The study table SQL here must stay identical to the copies in onCreate.
            database.execSQL("CREATE TABLE study_expression(_id INTEGER PRIMARY KEY AUTOINCREMENT, EP_ID INTEGER, EXP_ID INTEGER, EXPRESSION TEXT, MEAN TEXT, COMLEATE_YN TEXT, tmp1 TEXT, tmp2 TEXT, tmp3 TEXT, tmp4 TEXT  );");
        }
    }
}
