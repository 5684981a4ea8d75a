/*
 * Renders FileListFragment.fileList by reading the fragment's list and download fields directly
 * rather than keeping its own copy. A row shows album art for a file already on disk (downSize
 * -1), or a progress bar when its path matches the fragment's downloadingPath. Fresh click
 * listeners capture the row index on every bind. toggleChecked flips a check mark and has the
 * fragment sync the contextual action mode.
 */
package com.vallador.podenglish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;

import java.io.File;

final class FileListAdapter extends BaseAdapter {

    final FileListFragment fragment;

    FileListAdapter(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        int downSize;
        ViewHolder holder;
        // Rows are inflated only when there is no recycled view; recycled rows reuse the holder
        // stored in the tag.
        if (view == null) {
            view = LayoutInflater.from(this.fragment.context).inflate(R.layout.filelistitem, viewGroup, false);
            holder = new ViewHolder();
            holder.fileNameView = view.findViewById(R.id.tv_fileName);
            holder.sourceUrlView = view.findViewById(R.id.tv_sourceUrl);
            holder.commentView = view.findViewById(R.id.tv_comment);
            holder.imageUrlView = view.findViewById(R.id.tv_imageUrl);
            holder.feedTitleView = view.findViewById(R.id.tv_feed_title);
            holder.progressBar = view.findViewById(R.id.down_progressbar);
            holder.moreButton = view.findViewById(R.id.iv_more);
            holder.selectBox = view.findViewById(R.id.cbx_select);
            holder.picView = view.findViewById(R.id.iv_pic);


            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        final String path = fragment.fileList.get(index).path;
        File file = new File(path);
        String fileName = file.getName();

        downSize = fragment.fileList.get(index).downSize;

        // scanFiles sets downSize -1 only for files already on disk. Entries built from download
        // jobs never get -1, so they take the else branch.
        if (downSize == - 1 ) {
            holder.progressBar.setVisibility(View.GONE);
            holder.picView.setVisibility(View.VISIBLE);
        } else {
            holder.picView.setVisibility(View.INVISIBLE);
            // Only the job named by the latest download update shows a bar. Other queued jobs show
            // neither art nor bar.
            if (fragment.downloadingPath.equals(path)) {

                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setMax(100);
                // Percent from the fragment's byte counters, e.g. 3,000,000 of 12,000,000 bytes
                // gives 25. The totalBytes > 0 check avoids division by zero, and the long product
                // keeps the multiply from overflowing int.
                holder.progressBar.setProgress(fragment.totalBytes > 0 ? (int) (fragment.downloadedBytes * 100 / fragment.totalBytes) : 0);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        }


        holder.fileNameView.setText(fileName);
        holder.sourceUrlView.setText(this.fragment.fileList.get(index).sourceUrl);
        holder.commentView.setText(fragment.fileList.get(index).title);
        holder.imageUrlView.setText(fragment.fileList.get(index).albumArtPath);
        holder.feedTitleView.setText(fragment.fileList.get(index).feedTitle);
        holder.selectBox.setChecked(fragment.fileList.get(index).isChecked);
        // downSize is captured here so the more button offers play/delete for files and cancel for
        // downloads.
        holder.moreButton.setOnClickListener(new MoreClickListener(this, downSize, index));
        view.setOnClickListener(new ItemClickListener(this, index));

        // Rows are recycled, so both branches must set the image; otherwise a row could keep
        // another entry's art or check icon.
        if (fragment.fileList.get(index).isChecked) {
            holder.picView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_item_checked));
        } else {
            Picasso.with(fragment.context)
                    .load(fragment.fileList.get(index).albumArtPath)
                    .into(holder.picView);

        }

        holder.picView.setOnClickListener(new PicClickListener(this, index));

        return view;

    }

    @Override
    public int getCount() {
        return fragment.fileList.size();
    }

    @Override
    public Object getItem(int i) {
        return fragment.fileList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so positions, not ids, identify entries.
        return 0;
    }

    /**
     * Flips one entry's check flag and redraws. updateActionMode then starts, retitles or finishes
     * the action mode based on the new count.
     */
    void toggleChecked(int index) {
        boolean isChecked = !this.fragment.fileList.get(index).isChecked;
        fragment.fileList.get(index).isChecked = isChecked;
        this.notifyDataSetChanged();
        fragment.updateActionMode();
    }

}
