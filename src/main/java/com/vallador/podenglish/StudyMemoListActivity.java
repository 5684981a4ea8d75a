package com.vallador.podenglish;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.vallador.podenglish.model.ModelMemo;

import java.util.ArrayList;

/**
 * Other users' translations (dataType "T") or memos of one subtitle line, with likes and copy.
 */
public class StudyMemoListActivity extends AppCompatActivity { // SKELETON(issue 11)
    Context context;
    ArrayList<ModelMemo> memos = new ArrayList<>();
    ClipboardManager clipboard;
    String dataType;

    String userId;
    String epId;
    int subtitleId;
    RecyclerView listView;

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
        if (dataType == null) {
            dataType = "M";
        }
        setTitle(dataType.equals("T") ? R.string.title_translation_list : R.string.title_memo_list);

        listView = (RecyclerView) findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));

        loadMemos();
    }

    void initAdapter() {
        listView.setAdapter(new MemoListAdapter(this));
    }

    /** Requests the line's memos of dataType; a LoadMemosCallback fills memos. */
    private void loadMemos() {
        throw new UnsupportedOperationException("SKELETON");
    }

    /** Likes the memo, or takes the like back; a RegLikeCallback checks the answer. */
    void toggleLike(ModelMemo memo) {
        throw new UnsupportedOperationException("SKELETON");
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
