/*
 * Binds one action row and runs the chosen action when the row is tapped, then dismisses the
 * dialog in every case. At click time the row's layout position picks an ActionItem from the
 * fragment. Its actionId selects download, delete, favorite or share, and each of those branches
 * reads the fragment's episodeData. A download is first recorded as a database job, and only then
 * is the download service started.
 */
package com.vallador.podenglish.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.vallador.podenglish.DbMaster;
import com.vallador.podenglish.Main;
import com.vallador.podenglish.R;
import com.vallador.podenglish.ValladorDownloadService;
import com.vallador.podenglish.episode.Episode;
import com.vallador.podenglish.media.FilePaths;

import java.io.File;

public final class ActionHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    TextView titleView;
    final StudyInfoDialogFragment fragment;

    public ActionHolder(StudyInfoDialogFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        this.titleView = view.findViewById(R.id.tv_title);
        this.imageView = view.findViewById(R.id.iv_image);
        // The listener is set once per holder. Which item it acts on is decided at click time from
        // getLayoutPosition, not fixed at bind time.
        view.setOnClickListener(t-> this.onActionClick(t));
    }

    private void onActionClick(View view) {
        int position = getLayoutPosition();
        Log.d("StudyInfoDialogFragment", "startAction");
        switch (fragment.actionItems.get(position).actionId) {
            // Copies the episode fields into an Episode and serializes it to JSON with Gson. It
            // then stores the JSON, the source url and the local download path as a job_download
            // row.
            case R.id.action_bar_down: {
                Episode episode = new Episode();
                episode.epTitle = fragment.episodeData.a_title;
                episode.publishDate = fragment.episodeData.a_script_yn;
                episode.epId = Integer.parseInt(fragment.episodeData._id);
                episode.imageUrl = fragment.episodeData.a_thumbnail_image;
                episode.transData = fragment.episodeData.a_mp3_url;
                episode.mediaPath = fragment.episodeData.pg_name;
                String url = episode.transData;
                String path = FilePaths.downloadPath(episode.transData);
                String json = new GsonBuilder().create().toJson(episode);
                // The row is written and the database closed before the service intent is sent, so
                // the job already exists when the service is started.
                DbMaster db = new DbMaster(fragment.getActivity());
                db.openDb();
                db.insertDownloadJob("job_download", url, path, json);
                db.closeDb();
                Intent intent = new Intent(fragment.getActivity(), ValladorDownloadService.class);
                intent.setAction("com.vallador.podenglish.ACTION_DOWN_START");
                fragment.getActivity().startService(intent);
                break;
            }
            // Deletes the local file named by FilePaths.extractFileName of the mp3 url under
            // Main.storagePath. The toast shows only when that file existed.
            case R.id.action_bar_down_delete: {
                String fileName = FilePaths.extractFileName(fragment.episodeData.a_mp3_url);
                File file = new File(Main.storagePath, fileName);
                if (file.exists()) {
                    file.delete();
                    Toast.makeText(fragment.context, R.string.msg_deleted_file, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.action_bar_favorite:
                // A result above zero counts as saved; any other result ends the action without a
                // message.
                if (fragment.episodeStore.saveEpisodeData("F_EPISODE", fragment.episodeData) > 0L) {
                    Toast.makeText(fragment.context, R.string.msg_success_add, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_bar_share: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.vallador.podenglish");
                // The shared text is a fixed store link, not data from this episode.
                fragment.startActivity(Intent.createChooser(intent, "Share Ebase"));
                break;
            }
            default:
                break;
        }
        // Runs after every branch, including an unknown actionId, so any tap closes the dialog.
        fragment.dismiss();
    }
}
