/*
 * Shows the study info dialog's actions as RecyclerView rows. It reads fragment.actionItems on
 * every count and bind, so the rows follow whatever that list holds at that moment. Each row is
 * inflated from action_list_item and wrapped in an ActionHolder, which handles clicks.
 */
package com.vallador.podenglish.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallador.podenglish.R;

public final class ActionAdapter extends RecyclerView.Adapter {
final StudyInfoDialogFragment fragment;
    public ActionAdapter(StudyInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.actionItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ActionHolder actionHolder = (ActionHolder)viewHolder;
        actionHolder.imageView.setImageResource(fragment.actionItems.get(position).iconRes);
        // textRes is a string resource id resolved through the fragment's getString, while iconRes
        // above is an image resource id.
        actionHolder.titleView.setText(fragment.getString(fragment.actionItems.get(position).textRes));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so its layout params apply.
        View view = LayoutInflater.from(fragment.context)
                .inflate(R.layout.action_list_item, viewGroup, false);
        return new ActionHolder(fragment,view);
    }
}
