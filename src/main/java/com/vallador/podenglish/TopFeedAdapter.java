package com.vallador.podenglish;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.episode.Sentence;

/**
 * {@link RecyclerView.Adapter} that displays the top feed list.
 */
public final class TopFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final EPFeedListFragment fragment;


    public TopFeedAdapter(EPFeedListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {

        // The count reads the fragment's feeds list directly, so the adapter holds no copy of it.
        return fragment.feeds.size();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new FeedViewHolder(fragment, LayoutInflater.from(fragment.context).inflate(R.layout.topfeedlistitem,parent,false));
    }


    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        FeedViewHolder origHolder = (FeedViewHolder) holder;

        Sentence feed = fragment.feeds.get(position);
        Picasso.with(fragment.context).load(feed.imageUrl).into(origHolder.iconView);

        origHolder.titleView.setText(feed.title);

        // CpFeedCallback fills episodeCount from feed_cnt, so a value of 12 shows "방송 12개".
        origHolder.feedCountView.setText("방송 " + feed.episodeCount + "개");

        origHolder.latelyTitleView.setText(feed.latestTitle);

        // newEpisodeCount comes from feed_new_cnt. Any count above zero shows "New", and the else
        // branch clears text left on a recycled row.
        if (feed.newEpisodeCount > 0)
            origHolder.newCountView.setText("New");
        else
            origHolder.newCountView.setText("");
    }

}
