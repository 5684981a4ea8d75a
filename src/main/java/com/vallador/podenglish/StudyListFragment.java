/*
 * Lists the saved studies from the activity's database in a vertical EmptyRecyclerView.
 * onCreateView inflates the layout and sets up the layout manager. It then hands the empty view,
 * carrying the no-result message, to the list. Finally it loads the studies and attaches a
 * StudyListAdapter, but only when there is at least one study. The adapter reads this fragment's
 * studies and context fields, so both are set before the adapter is created.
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

import com.vallador.podenglish.view.EmptyRecyclerView;

import java.util.ArrayList;

public class StudyListFragment extends Fragment
{
    EmptyRecyclerView recyclerView;
    StudyListAdapter adapter;
    ArrayList<com.vallador.podenglish.com.Study> studies;
    Context context;
    StudyMainActivity activity;
    private String param1;
    private String param2;

    /**
     * The parameters go into the arguments Bundle so that they survive re-creation; onCreate
     * copies them back into fields.
     */
    public static StudyListFragment newInstance(String param1, String param2)
    {
        StudyListFragment fragment = new StudyListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public StudyListFragment()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_study_list, container, false);
        // activity and context are set here rather than in onCreate. The adapter reads context
        // when it builds rows, so this must happen before setAdapter.
        activity = (StudyMainActivity)getActivity();
        context = getActivity();
        recyclerView = (EmptyRecyclerView)view.findViewById(R.id.listView);
        // setHasFixedSize tells RecyclerView that changes in the adapter do not change the list
        // view's own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayout emptyView = (LinearLayout)view.findViewById(R.id.emptyView);
        TextView messageView = (TextView)view.findViewById(R.id.tv_msg);
        messageView.setText(R.string.msg_no_result);
        recyclerView.setEmptyView(emptyView);

        // loadStudies must return a non-null list, because size() is called on it directly.
        studies = activity.dbHelper.loadStudies();
        if(studies.size() > 0) 
        {
            adapter = new StudyListAdapter(this);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
