package com.vallador.podenglish;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallador.podenglish.com.Word;

/**
 * The local word book (wordbook.db): one row per word, with its meaning and phonetic.
 */
public class WordDbHelper extends SQLiteOpenHelper {

    public WordDbHelper(Context context) {
        super(context, "wordbook.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE word_book(_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE, mean TEXT, phonetic TEXT, reg_date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the word, replacing an earlier row of the same word. Returns the row id, -1 on failure.
     */
    public long addWord(Word word) {
        ContentValues values = new ContentValues();
        values.put("word", word.word);
        values.put("mean", word.mean);
        values.put("phonetic", word.phonetic);
        values.put("reg_date", System.currentTimeMillis());
        SQLiteDatabase db = getWritableDatabase();
        long id = db.insertWithOnConflict("word_book", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return id;
    }
}
