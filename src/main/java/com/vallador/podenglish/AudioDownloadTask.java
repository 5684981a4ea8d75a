package com.vallador.podenglish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads an episode mp3 to Main.hiddenStoragePath/<id>.mp3 with a percentage dialog. Once it is
 * whole, it asks the activity handler to load it. args[0] is the id, args[1] the file URL.
 */
final class AudioDownloadTask extends AsyncTask
{
    private String episodeId;
    final StudyMainActivity activity;
    private ProgressDialog progressDialog;

    public AudioDownloadTask(StudyMainActivity studyActivity, Activity dialogActivity)
    {
        super();
        activity = studyActivity;
        progressDialog = new ProgressDialog(dialogActivity);
    }

    private String downloadFile(String args[])
    {
        // Kept in a field because onPostExecute builds the handler message from it.
        episodeId = args[0];
        try
        {
            URL url = new URL(args[1]);
            URLConnection urlconnection = url.openConnection();
            urlconnection.connect();
            int fileLength = urlconnection.getContentLength();
            InputStream inputstream = new BufferedInputStream(url.openStream());
            OutputStream outputstream = new FileOutputStream(Main.hiddenStoragePath + "/" + episodeId + ".mp3");
            // 1 KB buffer; progress is published after every read.
            byte data[] = new byte[1024];
            long total = 0L;
            int count;
            while((count = inputstream.read(data)) != -1) 
            {
                total += count;
                // Percent is 100*total/length, e.g. 512000 of 2048000 bytes gives 25. The long
                // product avoids int overflow on files above about 21 MB.
                publishProgress(new String[] {
                    String.valueOf(fileLength > 0 ? (int)((100L * total) / fileLength) : 0)
                });
                outputstream.write(data, 0, count);
            }
            outputstream.flush();
            outputstream.close();
            inputstream.close();
            return episodeId;
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object args[])
    {
        return downloadFile((String[])args);
    }

    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // Null: the download failed. Its partial file is removed, or it would pass for the audio
        // next time, and the user is told instead of the audio being loaded.
        if (result == null) {
            new File(Main.hiddenStoragePath + "/" + episodeId + ".mp3").delete();
            Toast.makeText(activity, R.string.msg_check_network, Toast.LENGTH_LONG).show();
            return;
        }
        Message msg = new  Message();
        // The episode id must be numeric to fit arg1.
        msg.arg1 = Integer.valueOf(episodeId);
        // arg2 0 tells StudyMainHandler to load the episode audio.
        msg.arg2 = 0;
        activity.handler.sendMessage(msg);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.setMessage("Downloading file. Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        // With max 100 the progress values are percentages.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected final void onProgressUpdate(Object values[])
    {
        String args[] = (String[])values;
        super.onProgressUpdate(args);
        progressDialog.setProgress(Integer.parseInt(args[0]));
    }
}
