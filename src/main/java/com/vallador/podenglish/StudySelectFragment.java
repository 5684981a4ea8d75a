/*
 * Shows the study list and loads it page by page from the server, with each request keyed by the
 * _id of the last row held. The first load, started from onCreateView, shows a progress dialog;
 * later loads come from the scroll listener through loadMore and reuse that dialog. Each load ends
 * in the dismiss listener, which clears loading, rebuilds the adapter and restores the scroll
 * place. onPageLoaded appends a fetched page and triggers that ending.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.com.Study;
import com.vallador.podenglish.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class StudySelectFragment extends Fragment {

    ProgressDialog2 progressDialog = null;
    Context context;
    EmptyRecyclerView listView;
    StudySelectAdapter adapter;
    ArrayList<Study> studyList = new ArrayList<>();
    StudyMainActivity mainActivity;
    /**
     * Records the first visible row when a load starts; the dismiss listener scrolls back to it
     * after rebuilding the adapter.
     */
    int lastVisiblePosition = 0;
    /**
     * Set by the scroll listener and cleared by the dismiss listener, so a second page request
     * does not start while one is in flight.
     */
    boolean loading = false;
    /**
     * Checked by the scroll listener; once it is true, no further page is requested from
     * scrolling.
     */
    boolean reachedEnd = false;
    /**
     * True until the first loadMore. Only the first load creates the progress dialog, so
     * progressDialog stays null until loadStudyList has run once.
     */
    boolean firstLoad = true;
    private String mParam1;
    private String mParam2;

    public static StudySelectFragment newInstance() {
        StudySelectFragment fragment = new StudySelectFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A lastId of 0 sends no request and only calls dismiss on the dialog. Any other value
     * requests the next page, and the callback then runs on the OkHttp thread.
     */
    private void loadStudyList(int lastId) {
        lastVisiblePosition = ((LinearLayoutManager) this.listView.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstLoad) {
            this.progressDialog = new ProgressDialog2(this.context);
            this.progressDialog.show();
        }
        // This is set again on every load, and each call replaces the listener set before.
        this.progressDialog.setOnDismissListener(new StudySelectDismissListener(this));
        if (lastId == 0) {
            this.progressDialog.dismiss();
        } else {
            // Appends lastId as si and the app version code as av to the list address passed
            // through Constants.serverUrl.
            String requestUrl = Constants.serverUrl("http://api.example/voapod/rest/EPStudyList.php?si=") + lastId + "&av=" + Main.appVersionCode;
            new OkHttpClient().newCall(new Request.Builder().url(requestUrl).build()).enqueue(new StudyListCallback(this));
        }
    }

    public final void loadMore() {
        int lastId = 0;
        // Cleared before loading, so later loads skip creating a dialog and reuse the one from the
        // first load.
        firstLoad = false;
        if (this.studyList != null && this.studyList.size() != 0) {
            // The key is the _id of the last row held. For example, rows ending at _id 37 send
            // si=37. With no rows, lastId stays 0.
            lastId = this.studyList.get(this.studyList.size() - 1)._id;
        }
        // An _id of 1 is also turned into 0, so in that case, as with an empty list, no request is
        // sent.
        if (lastId == 1)
            lastId = 0;
        this.loadStudyList(lastId);
    }

    /**
     * Ends a page load on the main thread as a dismiss of the dialog does: the page's rows are
     * added and the list is rebuilt. Once the list has left the screen, this never runs.
     */
    final void onPageLoaded(List<Study> page) {
        // post runs the block on the main thread, so studyList is changed there and not on the
        // network callback's thread.
        listView.post(() -> {
            studyList.addAll(page);
            // If the dialog is still showing, dismissing it runs the listener. Later pages show no
            // dialog, so the listener is called directly in that case, and loading is still
            // cleared and the list rebuilt.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                new StudySelectDismissListener(this).onDismiss(progressDialog);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.mParam1 = this.getArguments().getString("param1");
            this.mParam2 = this.getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context and mainActivity are set before loadStudyList, which needs context to build the
        // dialog.
        this.context = this.getActivity();
        this.mainActivity = (StudyMainActivity) this.getActivity();
        View view = inflater.inflate(R.layout.fragment_study_select, container, false);
        this.listView = (EmptyRecyclerView) view.findViewById(R.id.listView);
        this.listView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        this.listView.setLayoutManager(layoutManager);
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(R.string.msg_no_result);
        this.listView.setEmptyView(emptyView);
        this.listView.addOnScrollListener(new StudySelectScrollListener(this, layoutManager));
        // 999999 is neither 0 nor 1, so the first load always sends a request, and because
        // firstLoad is still true it shows the progress dialog.
        this.loadStudyList(999999);
        return view;
    }
}
