/*
 * Full-screen dialog for one episode, which must arrive as a serializable SectionData.epData under
 * KEY_EP_DATA in the arguments. onCreate reads that argument. onCreateView binds views, fills in
 * the title, program name and thumbnail, and builds four action items for a one-column list served
 * by ActionAdapter. onStart stretches the dialog window to the full screen, and the close icon
 * dismisses the dialog.
 */
package com.vallador.podenglish.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.Main;
import com.vallador.podenglish.R;
import com.vallador.podenglish.com.SectionData;
import com.vallador.podenglish.media.DataStore;
import com.vallador.podenglish.media.FilePaths;

import java.io.File;
import java.util.ArrayList;

public class StudyInfoDialogFragment extends DialogFragment {
	final String tag = "StudyInfoDialogFragment";

	View rootView;
	Context context;

	SectionData.epData episodeData;

	DataStore episodeStore;
	@BindView(R.id.listView)
	RecyclerView mListView;
	@BindView(R.id.iv_albumArt)
	ImageView mIv_albumart;
	@BindView(R.id.tv_title)
	TextView mTv_title;
	@BindView(R.id.tv_pgname)
	TextView mTv_pgname;
	/**
	 * Filled in onCreateView in the order favourite, share, like, then download or delete.
	 */
	ArrayList<ActionItem> actionItems = new ArrayList<>();
	ActionAdapter adapter;
	@OnClick(R.id.iv_close)
	void closeDialog() {
		this.dismiss();
	}
	public StudyInfoDialogFragment() {
		// Empty constructor is required for DialogFragment
		// Make sure not to add arguments to the constructor
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments, episodeData stays null and onCreateView throws on its first field
			// access.
			episodeData = (SectionData.epData) bundle.getSerializable("KEY_EP_DATA");
			Log.d(tag, "epData : " + episodeData);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_study_info_dialog, container, false);
		context = getActivity();
		episodeStore = new DataStore(context);
		// Binding must come before the setText calls below, since the bound view fields are null
		// until then.
		ButterKnife.bind(this, rootView);

		mTv_title.setText(episodeData.a_title);
		mTv_pgname.setText(episodeData.pg_name);
		Picasso.with(getActivity()).load(episodeData.a_thumbnail_image).into(mIv_albumart);
		actionItems.add(new ActionItem(this,R.id.action_bar_favorite,R.drawable.ic_star_32, R.string.lb_add_favorite));
		actionItems.add(new ActionItem(this,R.id.action_bar_share,R.drawable.ic_share_32, R.string.share));
		actionItems.add(new ActionItem(this,R.id.action_bar_like,R.drawable.ic_like_32, R.string.lb_like));
		// The file name taken from the MP3 URL decides the fourth action: a file of that name in
		// Main.storagePath offers delete, otherwise download.
		String filename = FilePaths.extractFileName(episodeData.a_mp3_url);
		if (new File(Main.storagePath, filename).exists()) {
			actionItems.add(new ActionItem(this,R.id.action_bar_down_delete,R.drawable.ic_download_32, R.string.download_delete));
		} else {
			actionItems.add(new ActionItem(this,R.id.action_bar_down,R.drawable.ic_download_32, R.string.download));
		}
		mListView.setHasFixedSize(true);
		// A span count of 1 makes the grid a single vertical column.
		GridLayoutManager gridManager = new GridLayoutManager(context, 1);
		mListView.setLayoutManager(gridManager);

		this.adapter = new ActionAdapter(this);
		mListView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// safety check
		Dialog dialog = getDialog();
		// getDialog is null when the fragment is added as an embedded view instead of shown as a
		// dialog, and the window resize is skipped then.
		if (dialog != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setLayout(width, height);
		}
	}
}
