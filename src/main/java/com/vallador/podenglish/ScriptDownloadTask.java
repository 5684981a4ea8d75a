package com.vallador.podenglish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.vallador.podenglish.com.Constants;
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

/**
 * Fetches an episode's expression list as JSON and stores it in the database. A modal spinner
 * shows each expression as it is parsed.
 */
final class ScriptDownloadTask extends AsyncTask
{
    final StudyMainActivity activity;
    private ProgressDialog progressDialog;

    public ScriptDownloadTask(StudyMainActivity main, Activity activity1)
    {
        super();
        activity = main;
        progressDialog = new ProgressDialog(activity1);
    }

    private String fetchExpressions(String args[])
    {
        // args[0] is the episode id, sent as the ei query parameter.
        String url = Constants.serverUrl("http://podcloud.example/voapod/rest/EPExpList.php?ei=") + args[0];
        try
        {
            URL url1 = new URL(url);
            URLConnection urlconnection = url1.openConnection();
            urlconnection.connect();
            InputStream inputstream = new BufferedInputStream(url1.openStream());
            String dataStr = GoogleTranslateHelper.convertStreamToString(inputstream);
            try
            {
                JSONObject jsonObj = new JSONObject(dataStr);
                // Each element needs _id, ep_id, expression and mean. A missing key throws
                // JSONException mid-loop, and then nothing is stored, because saving happens after
                // the loop.
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                if(jsonArray.length() > 0)
                {
                    ArrayList expressions = new ArrayList();
                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObj2 = jsonArray.getJSONObject(i);
                        com.vallador.podenglish.com.Expression exp=new  com.vallador.podenglish.com.Expression();
                        exp.expId = jsonObj2.getInt("_id");
                        exp.epId = jsonObj2.getInt("ep_id");
                        exp.exp  = jsonObj2.getString("expression");
                        exp.mean = jsonObj2.getString("mean");
                        expressions.add(exp);
                        // Each parsed expression text becomes the dialog message through
                        // onProgressUpdate on the UI thread.
                        publishProgress(new String[] {
                            exp.exp
                        });
                    }

                    if(expressions.size() > 0)
                    {
                        // Log shows parsed count over the value insertExpressions returns, e.g.
                        // "addExpression : 10/8".
                        int addCount = activity.dbHelper.insertExpressions(expressions);
                        Log.d("StudyMainActivity", (new StringBuilder("addExpression : ")).append(expressions.size()).append("/").append(addCount).toString());
                    }
                }
            }
            catch(JSONException jsonexception)
            {
                Log.d("StudyMainActivity", (new StringBuilder("JSONException ")).append(jsonexception.getMessage()).toString());
                jsonexception.printStackTrace();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            inputstream.close();
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        // Always null; onPostExecute only dismisses the dialog.
        return null;
    }

    protected final Object doInBackground(Object args[])
    {
        return fetchExpressions((String[])args);
    }

    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
        progressDialog.dismiss();
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.setMessage("Downloading Script file. Please wait...");
        progressDialog.setIndeterminate(true);
        // 0 is ProgressDialog.STYLE_SPINNER. Not cancellable, so the user waits for the task to
        // end.
        progressDialog.setProgressStyle(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected final void onProgressUpdate(Object aobj[])
    {
        String args[] = (String[])aobj;
        super.onProgressUpdate(args);
        progressDialog.setMessage(args[0]);
    }
}
