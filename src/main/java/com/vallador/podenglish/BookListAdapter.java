/*
 * Binds the fragment's sites list to RecyclerView rows. Each row is a BookViewHolder built from
 * book_list_item and filled with the site's title, its url and a cover image that Picasso loads
 * into the cover view. The adapter reads the fragment's sites and context fields on every call, so
 * both must be set before the adapter is attached.
 */
package com.vallador.podenglish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

public final class BookListAdapter extends RecyclerView.Adapter
{
    final SiteListFragment fragment;

    public final int getItemCount()
    {
        return this.fragment.sites.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        BookViewHolder bookHolder = (BookViewHolder)holder;
        bookHolder.titleView.setText(this.fragment.sites.get(position).title);
        // The author view shows the site's url field.
        bookHolder.authorView.setText(this.fragment.sites.get(position).url);
        // Picasso is given the fragment's context and loads each row's imageUrl into that row's
        // own cover view.
        Picasso.with(this.fragment.context).load(this.fragment.sites.get(position).imageUrl).into(bookHolder.coverView);
    }

    /**
     * Every row uses book_list_item, whatever the view type.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new BookViewHolder(this.fragment, LayoutInflater.from(this.fragment.context).inflate(R.layout.book_list_item, parent, false));
    }

    public BookListAdapter(SiteListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
