/*
 * Shows all users' translations or memos for one subtitle line. onCreate reads the user, episode,
 * line and data type from the intent and starts loadMemos. Every server job goes through request,
 * which appends the same user, episode and line parameters. The callbacks that handle the answers
 * report back into this activity, and MemoListAdapter reads memos and calls toggleLike or
 * copyMemo.
 */
package com.vallador.podenglish;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.model.ModelMemo;

import java.util.ArrayList;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Other users' translations (dataType "T") or memos of one subtitle line, with likes and copy.
 */
public class StudyMemoListActivity extends AppCompatActivity {
    Context context;
    /**
     * Read by MemoListAdapter; toggleLike changes its items in place.
     */
    ArrayList<ModelMemo> memos = new ArrayList<>();
    ClipboardManager clipboard;
    /**
     * "T" means translations; any other value, and a missing extra, means memos.
     */
    String dataType;

    String userId;
    String epId;
    int subtitleId;
    RecyclerView listView;
    OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_memo_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        userId = getIntent().getStringExtra("com.vallador.podenglish.KEY_USER_ID_NO");
        epId = getIntent().getStringExtra("com.vallador.podenglish.KEY_EP_ID");
        subtitleId = getIntent().getIntExtra("com.vallador.podenglish.KEY_SUBTITLE_ID", 0);
        dataType = getIntent().getStringExtra("com.vallador.podenglish.KEY_DATA_TYPE");
        // Without the extra the screen lists memos.
        if (dataType == null) {
            dataType = "M";
        }
        setTitle(dataType.equals("T") ? R.string.title_translation_list : R.string.title_memo_list);

        listView = (RecyclerView) findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));

        loadMemos();
    }

    /**
     * A fresh adapter over this activity, so it reads the current memos.
     */
    void initAdapter() {
        listView.setAdapter(new MemoListAdapter(this));
    }

    /** Requests the line's memos of dataType; a LoadMemosCallback fills memos. */
    private void loadMemos() {
        request("memoList", "&type=" + dataType, new LoadMemosCallback(this));
    }

    /** Likes the memo, or takes the like back; a RegLikeCallback checks the answer. */
    void toggleLike(ModelMemo memo) {
        // The counts change before the server answers: my_like_cnt 0 and like_cnt 4 become 1 and
        // 5, and a second tap brings them back to 0 and 4.
        boolean like = memo.my_like_cnt == 0;
        memo.my_like_cnt = like ? 1 : 0;
        memo.like_cnt += like ? 1 : -1;
        // Redraws at once so the new count shows without waiting for the request.
        listView.getAdapter().notifyDataSetChanged();
        // like is sent as 1 to like and 0 to take the like back; the author is URL-encoded.
        request("regLike", "&author=" + Uri.encode(memo.auth_user_email) + "&like=" + (like ? 1 : 0),
                new RegLikeCallback(this));
    }

    /** Saves the memo's text of dataType as my own for the line; a CopyMemoCallback reports. */
    void copyMemo(ModelMemo memo) {
        // The memo is named by its author's email together with the line ids that request adds.
        request("copyMemo", "&author=" + Uri.encode(memo.auth_user_email) + "&type=" + dataType,
                new CopyMemoCallback(this));
    }

    /** A job on the line's memos, as this user. */
    private void request(String job, String params, Callback callback) {
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/EPJob.php?job_id=") + job
                + "&user_id=" + Uri.encode(userId) + "&ep_id=" + Uri.encode(epId) + "&st_id=" + subtitleId + params;
        // enqueue is asynchronous, so the given callback gets both the answer and any failure.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
