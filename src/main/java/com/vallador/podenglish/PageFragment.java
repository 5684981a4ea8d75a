/*
 * Shows one subtitle line and makes each space-separated word its own clickable span. newInstance
 * stores the text in the fragment arguments and onCreate reads it back. onCreateView then binds
 * the view, installs WordLinkMovementMethod and wraps every word in a PageWordSpan built from
 * three colors. The hosting activity must be a StudyMemoActivity, since onCreateView casts to it.
 */
package com.vallador.podenglish;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PageFragment extends Fragment {

    StudyMemoActivity studyActivity;

    private String subtitleText;
    private Context context;

    @BindView(R.id.tv_subtitle)
    TextView mTv_subtitle;

    public PageFragment() {
        // Required empty public constructor
    }

    public static PageFragment newInstance(String param1) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            subtitleText = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        studyActivity = (StudyMemoActivity)getActivity();

        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_page, container, false);

        ButterKnife.bind(this, view);

        mTv_subtitle.setText(subtitleText);

        // This must come before the Spannable cast below, because a TextView with a movement
        // method stores its text as a Spannable.
        mTv_subtitle.setMovementMethod(new WordLinkMovementMethod(this));

        // 단어 위치 찾아서 선처리...
        Spannable spans = (Spannable) mTv_subtitle.getText();
        String text = mTv_subtitle.getText().toString();

        // Collects the index of every space; the words lie between consecutive ones.
        int start = text.indexOf(' ', 0);

        List listPos = new ArrayList();

        while(start != -1){
            listPos.add(start);
            start = text.indexOf(' ', start+1);
        }

        Integer[] posArr = (Integer[]) listPos.toArray(new Integer[0]);

        int s = 0;
        int e = 0;
        for (int i = 0; i <= posArr.length; i++) {
            e = (i < posArr.length) ? posArr[i] : spans.length();

            spans.setSpan(new PageWordSpan(this,
                            ContextCompat.getColor(context, R.color.black),
                            ContextCompat.getColor(context, R.color.colorAccent),
                            ContextCompat.getColor(context, R.color.subtitle_text_select_bg_color)),
                    s, e, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            s = e + 1;
        }



        return view;
    }
}
