/*
 * Lists the media files in Main.storagePath together with pending download jobs, and supports
 * play, delete, multi-select delete and download cancel. onCreateView starts a background
 * LoadFilesTask. That task runs init() to build the database helper, adapter, broadcast
 * registration and first scan, then messages FileListHandler, so refreshList binds the ListView on
 * the main thread. Download broadcasts reach onDownloadUpdate, which sets the progress fields the
 * adapter reads and rescans when a download ends. Checked entries drive a support ActionMode whose
 * reference is kept in actionMode.
 */
package com.vallador.podenglish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallador.podenglish.com.FileInfo;
import com.vallador.podenglish.episode.Episode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class FileListFragment extends Fragment implements DownloadListener {
    final String tag = "FileListFragment";
    RelativeLayout rootLayout;
    Handler handler;
    DownloadBroadcastRegistry downloadRegistry = null;
    /**
     * Sorts entries by title before each refresh.
     */
    private Comparator<FileInfo> fileComparator = new FileNameComparator(this);

    FileListAdapter adapter = null;
    /**
     * Rebuilt by every scan. It is null until init() finishes, and null again when the storage
     * folder cannot be listed.
     */
    ArrayList<FileInfo> fileList = null;
    /**
     * Non-null only while the delete bar is shown; updateActionMode and ActionModeCallback both
     * reset it.
     */
    ActionMode actionMode;
    DbMaster downloadHelper;
    Context context;

    // state of the download currently in progress
    String downloadingPath = "-";
    long downloadedBytes = 0L;
    /**
     * Starts at 1, like the reset in onDownloadUpdate, so the adapter's percent division has a
     * positive divisor before any update arrives.
     */
    int totalBytes = 1;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fileexplorer, container, false);

        // The handler is built on the main thread, so the message LoadFilesTask sends runs
        // refreshList there.
        handler = new FileListHandler(this);

        // Scanning reads the database and MediaStore, so it runs off the main thread. fileList
        // stays null until the scan finishes, which refreshList tolerates.
        new Thread(new LoadFilesTask(this)).start();


        return rootLayout;
    }

    final void init() {
        context = this.getActivity();
        downloadHelper = new DbMaster(context);
        adapter = new FileListAdapter(this);
        // The adapter is created before registering because onDownloadUpdate calls
        // adapter.notifyDataSetChanged.
        downloadRegistry = new DownloadBroadcastRegistry(context);
        downloadRegistry.setListener(this);
        downloadRegistry.register();

        fileList = scanFiles(Main.storagePath);
    }

    /**
     * Rescans and rebinds on the calling thread; it is used after a download ends and when the
     * cancel dialog closes.
     */
    final void reloadList() {
        fileList = scanFiles(Main.storagePath);
        refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // downloadRegistry stays null if init() has not run yet.
        if (downloadRegistry != null) {
            downloadRegistry.unregister();
        }
    }

    @Override
    public void onDownloadUpdate(String fileName, long progress, int fileSize,
                                 ArrayList<String> waitFiles) {
        // -100 and -101 in progress mark the end of a download, not a byte count. Progress
        // is reset to no path and the list is rescanned, so the finished file shows as a normal
        // entry.
        if (progress == ValladorDownloadService.PROGRESS_DONE || progress == ValladorDownloadService.PROGRESS_FAILED) {
            // Total 1 keeps the adapter's divisor positive.
            setDownloadProgress("", 0, 1);
            reloadList();
        } else {
            setDownloadProgress(fileName, progress, fileSize);
        }

        // Ordinary progress updates change only the fields the adapter reads, so the rows must be
        // redrawn here.
        adapter.notifyDataSetChanged();
    }

    private void setDownloadProgress(String path, long bytes, int total) {
        downloadingPath = path;
        downloadedBytes = bytes;
        totalBytes = total;
    }

    /**
     * Builds the list in two passes. First comes one entry per job in the "job_download" table,
     * with only path and URL set. Then comes one entry per .mp3, .mp4 or .m4v file in root whose
     * path is not a job's path. Disk entries get downSize -1, plus MediaStore metadata when it
     * exists or placeholder titles when it does not. Returns null when root cannot be listed,
     * dropping the job entries already collected.
     */
    private ArrayList<FileInfo> scanFiles(String root) {
        ArrayList<FileInfo> newFileList = new ArrayList<FileInfo>();

        // The database is open only for this read.
        downloadHelper.openDb();
        ArrayList<DownloadJob> jobList = downloadHelper.loadDownloadJobs("job_download");
        downloadHelper.closeDb();

        for (DownloadJob job : jobList) {
            FileInfo fInfo = new FileInfo();
            fInfo.sourceUrl = job.url;
            fInfo.path = job.path;
            newFileList.add(fInfo);
        }

        File mediaFolder = new File(root);
        File[] mediaFiles = mediaFolder.listFiles();
        if (mediaFiles == null) {
            return null;
        }

        for (int x = 0; x < mediaFiles.length; x++) {
            File mediaFile = mediaFiles[x];

            // The extension test ignores case, so "Talk.MP3" matches; subfolders are skipped.
            if (!mediaFile.isDirectory()
                    && (
                    mediaFile.getName().toLowerCase().endsWith(".mp3")
                            || mediaFile.getName().toLowerCase().endsWith(".mp4")
                            || mediaFile.getName().toLowerCase().endsWith(".m4v"))) {

                // A file still being downloaded has a job with the same absolute path. Skipping it
                // keeps that file from being listed twice.
                boolean isDownloading = false;
                for (DownloadJob job : jobList) {
                    if (job.path.equals(mediaFile.getAbsolutePath())) {
                        isDownloading = true;
                    }
                }
                Log.d(tag, "getFileList : " + x + "/" + isDownloading + "/" + mediaFile.getAbsolutePath());
                if (!isDownloading) {
                    FileInfo fi = getFileInfo(mediaFile.getAbsolutePath());
                    Log.d(tag, "FileInfo : " + fi);
                    if (fi != null){
                        fi.downSize = -1;
                        newFileList.add(fi);
                        Log.d(tag, "fi.albumArtPath : " + fi.albumArtPath );

                    } else {
                        // Files unknown to MediaStore still appear, with localized placeholder
                        // titles and no art.
                        fi = new FileInfo();
                        fi.feedTitle = getString(R.string.unknown_feed_title);
                        fi.title = getString(R.string.unknown_title);
                        fi.path = mediaFile.getAbsolutePath();
                        fi.downSize = -1;
                        newFileList.add(fi);

                    }
                }
            }
        }


        return newFileList;
    }

    /**
     * Looks up path in the external audio MediaStore table, whose ARTIST column carries feed data
     * as either Episode JSON or a ';'-separated string. Returns null when no row matches or when
     * the query or parsing throws. For example, a null ARTIST value fails in both parsers and ends
     * in the outer catch.
     */
    private FileInfo getFileInfo(String path) {

        String selection = MediaStore.Audio.Media.DATA + "=?";
        FileInfo info = null;

        Log.d(tag, "getFileInfo  " );

        try {
            Cursor cursor=context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ARTIST
                    },
                    selection,
                    new String[]{path},
                    null
            );

            if(cursor !=null && cursor.getCount() > 0) {
                // Only the first matching row is read.
                cursor.moveToNext();
                info = new FileInfo();
                info.title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                info.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                info.albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));

                String feedData = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                Log.d(tag, "feedData " + feedData);

                try {
                    Gson gson = new GsonBuilder().create();
                    // If the artist text is not Episode JSON, the exception sends control to the
                    // split-format fallback below.
                    Episode article = gson.fromJson(feedData, new ArticleTypeToken(this).getType());
                    Log.d(tag, "feedData article " + article.scriptUrl);

                    info.title = article.epTitle;
                    // publishDate is stored in subtitleUseYn and mediaPath in feedTitle; playFile
                    // maps subtitleUseYn back to publishDate.
                    info.subtitleUseYn = article.publishDate;
                    info.scriptId = "" +article.epId;
                    info.albumArtPath = article.imageUrl;
                    info.scriptUrl = article.scriptUrl;
                    info.feedTitle = article.mediaPath;
                } catch (Exception e) {
                    // older format: fields separated by ';'
                    String[] feedElements = feedData.split(";");
                    // Index 0 is skipped, e.g. "a;b;c;d" sets albumArtPath b, scriptUrl c and
                    // feedTitle d; parts after index 3 are ignored, and title keeps the MediaStore
                    // value.
                    for (int i=0; i<feedElements.length; i++) {
                        switch (i) {
                            case 1:
                                info.albumArtPath = feedElements[i];
                                break;
                            case 2:
                                info.scriptUrl = feedElements[i];
                                break;
                            case 3:
                                info.feedTitle = feedElements[i];
                                break;
                        }
                    }

                    info.subtitleUseYn = "N";
                }
            }
            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return info;
    }


    final void refreshList() {

        // Does nothing until a scan has produced a list, including when the folder could not be
        // listed.
        if (fileList == null) return;

        // Sorting in place changes positions. The adapter's click listeners stay correct only
        // because getView rebuilds them on every bind.
        Collections.sort(fileList, fileComparator);

        LinearLayout lv_empty = rootLayout.findViewById(R.id.emptyView);
        ListView listView = rootLayout.findViewById(R.id.list);
        listView.setEmptyView(lv_empty);
        // Adapter, empty view, animation and item listener are all reset on each refresh, so the
        // layout animation replays.
        listView.setAdapter(adapter);
        listView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.list_layout_controller));
        adapter.notifyDataSetInvalidated();

        listView.setOnItemClickListener(
                (parent, view, position, id) -> onItemClick(parent, view, position, id)
        );

    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        playFile(position);

    }

    void deleteFile(int position) {
        // The entry is removed only when its file exists on disk; a missing file leaves the list
        // unchanged.
        String path = this.fileList.get(position).path;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            fileList.remove(position);
            adapter.notifyDataSetChanged();
            // A deleted entry may have been checked, so the action mode count is refreshed.
            updateActionMode();
        }
    }

    void showPlayDeleteDialog(int position) {
        String[] downJobs = new String[]{getString(R.string.lb_play), getString(R.string.lb_delete)};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Job");
        // Choice 0 plays and choice 1 deletes, matching the label order above.
        builder.setSingleChoiceItems(downJobs, 0, new JobChoiceListener(this, position));

        builder.create().show();
    }

    /**
     * Turns the whole list into an Episode queue with position marking the start, so the player
     * can move between entries. It then passes the chosen entry's fields as extras. Because it is
     * started through the activity, result code 102 goes to the activity's onActivityResult.
     */
    void playFile(int position) {
        FileInfo info = fileList.get(position);
        ArrayList<Episode> mediaList = new ArrayList<Episode>();

        for (FileInfo item : fileList) {
            Episode episode = new Episode();
            episode.transData = item.path;
            episode.epTitle = item.title;
            episode.scriptUrl = item.scriptUrl;
            episode.imageUrl = item.albumArtPath;
            episode.publishDate = item.subtitleUseYn;
            // A null or empty scriptId becomes 0; a non-numeric one throws NumberFormatException.
            episode.epId = (item.scriptId != null && !item.scriptId.isEmpty()) ? Integer.parseInt(item.scriptId) :0;
            mediaList.add(episode);
        }

        MediaQueue.setMediaList(mediaList, position);

        Intent intent = new Intent(context, ExoPlayer.class);
        intent.putExtra("KEY_VIDEO_PATH", info.path);
        intent.putExtra("KEY_VIDEO_TITLE", info.title);
        intent.putExtra("KEY_SCRIPT_ID", info.scriptId);
        intent.putExtra("KEY_SCRIPT_YN", info.subtitleUseYn);
        intent.putExtra("KEY_SCRIPT_URL", info.scriptUrl);
        intent.putExtra("KEY_ALBUMART_URL", info.albumArtPath);
        getActivity().startActivityForResult(intent, 102);

    }

    void deleteChecked() {
        // Walks from the end, so removing index i never shifts the lower indexes still to visit;
        // e.g. removing 3 from five entries leaves 0 to 2 in place.
        int i = this.fileList.size() - 1;
        while (i >= 0) {

            if (this.fileList.get(i).isChecked) {
                String path = this.fileList.get(i).path;
                File file = new File(path);
                // Checked entries whose file is missing stay in the list and stay checked.
                if (file.exists()) {
                    file.delete();
                    fileList.remove(i);
                }
            }

            i--;
        }

        adapter.notifyDataSetChanged();
        updateActionMode();
    }

    void showCancelDialog(int position) {
        String[] downJobs = new String[]{getString(R.string.lb_cancel)};
        String path = fileList.get(position).path;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Job");
        builder.setSingleChoiceItems(downJobs, 0, new CancelDownloadListener(this, path));

        AlertDialog dialog = builder.create();
        // The list is rescanned whenever this dialog closes, whether or not cancel was chosen.
        dialog.setOnDismissListener(new ListRefreshListener(this));
        dialog.show();
    }


    private int countChecked() {
        int i = 0;
        for (FileInfo f : this.fileList) {
            if (f.isChecked) i++;
        }

        return i;
    }

    /**
     * Keeps the action mode in step with the checked count. It starts the mode on the first check
     * (the host must be a FileBrowser), retitles it with the count, and finishes and drops it when
     * none remain.
     */
    final void updateActionMode() {
        int checkedCount = countChecked();
        if (checkedCount > 0) {
            if (this.actionMode == null) {
                this.actionMode = ((FileBrowser) this.getActivity()).startSupportActionMode(new ActionModeCallback(this));

            }

            // The count is joined directly to the localized label, with no separator added here.
            actionMode.setTitle(checkedCount + getString(R.string.lb_selected_count));
        } else {
            if (this.actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
        }
    }
}
