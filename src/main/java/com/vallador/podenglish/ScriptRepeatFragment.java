/*
 * Shows one expression and its meaning as a pager page. newInstance stores both strings in the
 * argument bundle, and onCreate reads them back. onCreateView builds the views and takes text
 * sizes and meaning visibility from the hosting study activity. setTextSizes and setMeanVisible
 * let the activity restyle a live page, and they need onCreateView to have run first.
 */
package com.vallador.podenglish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ScriptRepeatFragment extends Fragment {

    String expression;
    String mean;
    TextView expressionView;
    TextView meanView;
    ScriptStudyActvity activity;

    /**
     * Text passes through arguments rather than a constructor, so a fragment the system recreates
     * gets the same strings.
     */
    public static ScriptRepeatFragment newInstance(String expression, String mean) {
        ScriptRepeatFragment fragment = new ScriptRepeatFragment();
        Bundle args = new Bundle();
        args.putString("param1", expression);
        args.putString("param2", mean);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setTextSizes(int expTextSize, int tranTextSize) {
        // Sizes are raw pixels; for example, 48 means 48 px whatever the screen density.
        this.expressionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, expTextSize);
        this.meanView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tranTextSize);
    }

    public final void setMeanVisible(boolean visible) {
        // INVISIBLE keeps the meaning's space in the layout, so the page does not reflow when it
        // is toggled.
        this.meanView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both strings stay null and the views show empty text.
        if (this.getArguments() != null) {
            this.expression = this.getArguments().getString("param1");
            this.mean = this.getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be ScriptStudyActvity; any other host makes this cast throw
        // ClassCastException.
        this.activity = (ScriptStudyActvity) getActivity();
        View view = inflater.inflate(R.layout.fragment_script_repeat, container, false);
        this.expressionView = (TextView) view.findViewById(R.id.tv_expression);
        this.meanView = (TextView) view.findViewById(R.id.tv_mean);
        this.expressionView.setText(this.expression);
        this.meanView.setText(this.mean);
        this.setTextSizes(activity.getExpTextSize(), activity.getTranTextSize());
        this.setMeanVisible(activity.isShowMean());
        view.setOnTouchListener(new ScriptRepeatTouchListener(this));
        return view;
    }
}
