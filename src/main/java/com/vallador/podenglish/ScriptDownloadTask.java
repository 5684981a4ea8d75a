/*
 * Fetches an episode's expression list from the server in the background and stores it in the
 * local database through dbHelper.insertExpressions. While it parses, a spinner dialog shows each
 * expression's text. args[0] is the episode id appended to the request URL. The JSON must be an
 * object whose "data" array holds items with _id, ep_id, expression and mean. fetchExpressions
 * returns null on every path, so onPostExecute only dismisses the dialog, whether or not the fetch
 * worked.
 */
package com.vallador.podenglish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.com.Expression;
import com.vallador.podenglish.com.GoogleTranslateHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ScriptDownloadTask extends AsyncTask
{
    final StudyMainActivity activity;
    private ProgressDialog progressDialog;

    public ScriptDownloadTask(StudyMainActivity activity, Activity dialogActivity)
    {
        super();
        this.activity = activity;
        progressDialog = new ProgressDialog(dialogActivity);
    }

    private String fetchExpressions(String args[])
    {
        // The id is appended after Constants.serverUrl has processed the base URL, so the id
        // itself does not pass through that call.
        String url = Constants.serverUrl("http://podcloud.example/voapod/rest/EPExpList.php?ei=") + args[0];
        try
        {
            URL requestUrl = new URL(url);
            URLConnection connection = requestUrl.openConnection();
            connection.connect();
            InputStream input = new BufferedInputStream(requestUrl.openStream());
            // The whole response is read into one string before any parsing starts.
            String dataStr = GoogleTranslateHelper.convertStreamToString(input);
            try
            {
                JSONObject jsonObj = new JSONObject(dataStr);
                // A missing "data" key throws JSONException, which is logged below. An empty array
                // stores nothing.
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                if(jsonArray.length() > 0)
                {
                    ArrayList<Expression> expressions = new ArrayList<>();
                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Expression exp = new Expression();
                        exp.expId = item.getInt("_id");
                        exp.epId = item.getInt("ep_id");
                        exp.exp  = item.getString("expression");
                        exp.mean = item.getString("mean");
                        expressions.add(exp);
                        // Items are published while parsing, before the batch insert that follows
                        // the loop. The dialog can therefore show every expression before anything
                        // is written.
                        publishProgress(new String[] {
                            exp.exp
                        });
                    }

                    if(expressions.size() > 0)
                    {
                        // Log shows parsed count over the value insertExpressions returns, e.g.
                        // "addExpression : 10/8".
                        int addCount = activity.dbHelper.insertExpressions(expressions);
                        Log.d("StudyMainActivity", "addExpression : " + expressions.size() + "/" + addCount);
                    }
                }
            }
            catch(JSONException e)
            {
                Log.d("StudyMainActivity", "JSONException " + e.getMessage());
                e.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // Parse failures are caught by the inner try, so the stream is still closed after
            // them.
            input.close();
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
        return fetchExpressions((String[])args);
    }

    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        progressDialog.dismiss();
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.setMessage("Downloading Script file. Please wait...");
        // The dialog shows no amount, because the number of items is unknown until the JSON is
        // parsed.
        progressDialog.setIndeterminate(true);
        // Not cancellable, so the user waits for the task to end.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected final void onProgressUpdate(Object values[])
    {
        String args[] = (String[])values;
        super.onProgressUpdate(args);
        // Each update replaces the dialog message with the latest expression text; no count is
        // shown.
        progressDialog.setMessage(args[0]);
    }
}
