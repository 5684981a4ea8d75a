/*
 * Holds the views of one home item row (title, album art, a logo image and a circular image),
 * looked up once at construction so binding code avoids repeated findViewById calls. Any id
 * missing from the inflated layout leaves its field null.
 */
package com.vallador.podenglish.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.podenglish.R;
import de.hdodenhof.circleimageview.CircleImageView;

final class HomeItemViewHolder extends RecyclerView.ViewHolder {
	final HomeFragment fragment;
	protected TextView titleView;
	protected ImageView imageView;
	protected ImageView youtubeLogo;
	protected CircleImageView circleView;

	public HomeItemViewHolder(HomeFragment fragment, View view) {
		super(view);
		this.fragment = fragment;
		this.titleView = view.findViewById(R.id.tv_title);
		this.imageView = view.findViewById(R.id.iv_albumArt);
		this.youtubeLogo = view.findViewById(R.id.iv_youtube_logo);
		this.circleView = view.findViewById(R.id.iv_circle);
	}
}
