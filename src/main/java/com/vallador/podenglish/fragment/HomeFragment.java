/*
 * Home tab screen. onCreateView binds the list, opens the episode database and data store, and
 * shows a loading dialog. It then builds section groups in order: recently played items from
 * loadRecent("P"), a fixed group of six source entries, and favourite episodes from
 * loadRecent("F_EPISODE"). Next it asynchronously requests the new-episode list, choosing the
 * endpoint by device language, with EpisodeListCallback handling the reply. Finally it installs a
 * HomeAdapter that reads the sections field, which this class never assigns.
 */
package com.vallador.podenglish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallador.podenglish.DbMaster;
import com.vallador.podenglish.EPEpisodeListActivity;
import com.vallador.podenglish.Main;
import com.vallador.podenglish.ProgressDialog2;
import com.vallador.podenglish.R;
import com.vallador.podenglish.com.SectionData;
import com.vallador.podenglish.episode.RecentItem;
import com.vallador.podenglish.media.DataStore;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HomeFragment extends Fragment {
	final String tag = "HomeFragment";
	Context context = null;
	/**
	 * Groups built synchronously from the database and fixed entries; created in the constructor
	 * so onCreateView can append to it.
	 */
	ArrayList<SectionGroup> sectionGroups;
	/**
	 * Sections shown by HomeAdapter; null until assigned, which HomeAdapter.getItemCount treats as
	 * an empty list.
	 */
	ArrayList<SectionData> sections;
	DbMaster episodeDb = null;
	FrameLayout rootView;
	LinearLayoutManager layoutManager;
	HomeAdapter adapter;
	Main mainActivity;
	@BindView(R.id.listView)
	RecyclerView mListView;

	ProgressDialog2 loadingDialog = null;

	DataStore episodeStore;

	public HomeFragment() {
		sectionGroups = new ArrayList<>();
	}

	/**
	 * Opens the database only around the single query, so each call costs one open and one close.
	 */
	private SectionGroup buildFavoriteGroup () {
		ArrayList<RecentItem> recentItems = new ArrayList<>();
		episodeDb.openDb();
		recentItems = episodeDb.loadRecent("F_EPISODE");
		episodeDb.closeDb();
		SectionGroup sectionGroup = new SectionGroup(this);
		sectionGroup.title = "즐겨찾기 ";
		ArrayList<DialogArgs> arrayList = new ArrayList<>();
		for (RecentItem item : recentItems) {
			arrayList.add(new DialogArgs(HomeFragment.this,item.epTitle,item.imageUrl ));
		}
		sectionGroup.items = arrayList;
		return sectionGroup;
	}

	/**
	 * Starts the episode list screen for one section. The section's feedKey travels under the
	 * extra name feedUrl, so any receiver must use these exact four keys.
	 */
	final void openEpisodeList(SectionData section) {
		Intent epListIntent = new Intent(context, EPEpisodeListActivity.class);
		epListIntent.putExtra("feedId", section.secId);
		epListIntent.putExtra("feedTitle", section.secTitle);
		epListIntent.putExtra("feedUrl", section.feedKey);
		epListIntent.putExtra("feedImageUrl", section.secImg);
		HomeFragment.this.startActivity(epListIntent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.fragment_home, container, false);
		context = getActivity();
		ButterKnife.bind(this, rootView);
		episodeDb = new DbMaster(context);
		episodeStore = new DataStore(context);
		mListView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		mListView.setLayoutManager(layoutManager);
		mainActivity = (Main) getActivity();

		loadingDialog = new ProgressDialog2(context);
		// Shown before the database work and the network request; this method does not dismiss it.
		loadingDialog.show();
		ArrayList<RecentItem> recentItems = new ArrayList<>();
		episodeDb.openDb();
		recentItems = episodeDb.loadRecent("P");
		episodeDb.closeDb();
		SectionGroup sectionGroup = new SectionGroup(this);
		sectionGroup.title = "다시듣기 ";
		ArrayList<DialogArgs> arrayList = new ArrayList<>();
		for (RecentItem item : recentItems) {
			arrayList.add(new DialogArgs(HomeFragment.this,item.epTitle,item.imageUrl ));
		}
		sectionGroup.items = arrayList;
		this.sectionGroups.add(sectionGroup);

		recentItems = new ArrayList<>();
		episodeDb.openDb();
		recentItems = episodeDb.loadRecent("F_EPISODE");
		episodeDb.closeDb();
		sectionGroup = new SectionGroup(this);
		sectionGroup.title = "Pod Cast ";
		arrayList = new ArrayList<>();
		// Each fixed entry uses the DialogArgs overload with a trailing byte, passed as 0, unlike
		// the database-built entries.
		arrayList.add(new DialogArgs(HomeFragment.this,"YouTube","https://cdn3.techadvisor.co.uk/cmsdata/features/3655343/how-to-skip-ads-on-youtube-logo-_thumb800.jpg", (byte) 0));
		arrayList.add(new DialogArgs(HomeFragment.this,"Ted","https://pi.tedcdn.com/r/pb-assets.tedcdn.com/system/baubles/files/000/005/187/original/TED_Talks_Podcast_Thumbnail_Audio_600px.png?w=320", (byte) 0));
		arrayList.add(new DialogArgs(HomeFragment.this,"BBC","http://mediad.publicbroadcasting.net/p/wpr/files/styles/medium/public/201601/BBC_WNews_Stack_Rev_ws_CMYK_HR_0.jpg", (byte) 0));
		arrayList.add(new DialogArgs(HomeFragment.this,"VoA","https://gdb.voanews.com/997C72EC-62D8-43BE-81D3-237CEF29A498_w1023_r1_s.png", (byte) 0));
		arrayList.add(new DialogArgs(HomeFragment.this,"CNN","https://i2.cdn.turner.com/cnn/2017/images/02/06/cnn10logo3.png", (byte) 0));
		arrayList.add(new DialogArgs(HomeFragment.this,"한국인을 위한","https://upload.wikimedia.org/wikipedia/commons/thumb/0/09/Flag_of_South_Korea.svg/225px-Flag_of_South_Korea.svg.png", (byte) 0));
		sectionGroup.items = arrayList;
		this.sectionGroups.add(sectionGroup);

		this.sectionGroups.add(buildFavoriteGroup());


		String newEpisodeUrl = null;
		// Language code of the default locale, for example ko, sent as the ln parameter; a ko
		// device switches to the Ko variant of the endpoint.
		String lang = Locale.getDefault().getLanguage();

		newEpisodeUrl = "https://podcast-api.example/voapod/rest/EPNewEpisodeList.php?sk=YOUR_SERVICE_KEY&ln=" + lang
				+ "&appVerCode=" + Main.appVersionCode;
		if (lang.equals("ko")) {
			newEpisodeUrl = "https://podcast-api.example/voapod/rest/EPNewEpisodeListKo.php?sk=YOUR_SERVICE_KEY&ln=" + lang
					+ "&appVerCode=" + Main.appVersionCode;
		}

		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(com.vallador.podenglish.com.Constants.serverUrl(newEpisodeUrl)).build();
		// enqueue returns at once, and the callback runs later on an OkHttp worker thread rather
		// than the main thread, so it must not touch views directly.
		client.newCall(request).enqueue(new EpisodeListCallback(this));
		// The adapter is attached after the request is queued; while sections is still null it
		// reports zero items.
		this.adapter = new HomeAdapter(this);
		mListView.setAdapter(adapter);

		return rootView;
	}

}
