/*
 * ListView adapter over the EPSiteListFragment's sites list, with one row per Sentence showing its
 * thumbnail and title. Rows are inflated from sitelistitem once and reused through a
 * SiteViewHolder stored in the view tag. Each bind starts a Picasso load into a new
 * PicassoImageTarget and sets a click listener that passes the item to the fragment's
 * onSelectFeed.
 */
package com.vallador.podenglish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.episode.Sentence;

final class SiteListAdapter extends BaseAdapter {
    private int layoutId;
    private LayoutInflater inflater;
    final EPSiteListFragment fragment;

    public SiteListAdapter(EPSiteListFragment fragment) {
        this.fragment = fragment;
        layoutId = R.layout.sitelistitem;
        inflater = LayoutInflater.from(this.fragment.context);
    }

    @Override
    public final int getCount() {
        // The count reads the fragment's list directly, so changes to sites appear after
        // notifyDataSetChanged.
        return this.fragment.sites.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    private void onItemClicked(final Sentence item, View view) {
        fragment.onSelectFeed(item);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SiteViewHolder holder;
        View view;
        if (convertView == null) {
            view = this.inflater.inflate(this.layoutId, parent, false);

            holder = new SiteViewHolder();
            holder.picture = view.findViewById(R.id.iv_pic);
            holder.title = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SiteViewHolder) view.getTag();
        }

        Sentence item = this.fragment.sites.get(position);


        Picasso.with(this.fragment.context).load(item.imageUrl).into(new PicassoImageTarget(this,holder));


        holder.title.setText(item.title);

        // The listener is replaced on every bind, so a reused row reports the item it now shows
        // rather than the one it showed before.
        view.setOnClickListener(v -> SiteListAdapter.this.onItemClicked(item, v));

        return view;
    }
}
