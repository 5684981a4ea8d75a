/*
 * Shows the current study from the database: its episode id and title, a play button, and a button
 * to pick another study. When the view is created, the fragment loads the current study and, if
 * there is one, makes the episode audio ready. It starts AudioDownloadTask when the mp3 is not in
 * Main.hiddenStoragePath, or loads the file at once when it is. The activity field is cast in
 * onCreate and used by onCreateView and onClick, so the hosting activity must be a
 * StudyMainActivity.
 */
package com.vallador.podenglish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.podenglish.com.Study;

import java.io.File;

public class StudyInfoFragment extends Fragment implements View.OnClickListener{
    StudyMainActivity activity;
    private TextView titleView;
    /**
     * Set in onCreateView. It is null when there is no current study, and the study container is
     * then hidden.
     */
    Study study;
    private String param1;
    private String param2;
	
    public void onClick(View v) {
		int id = v.getId();
    	switch( id) {
			// Select replaces this fragment in R.id.content with StudySelectFragment, sliding it
			// in from the right.
			case R.id.btn_select_study:
    		{
    			activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(
    				R.id.content, StudySelectFragment.newInstance(), StudySelectFragment.class.getName()).commit();
    		}
    		break;
    	case R.id.btn_play:
    		{
    			// Play opens ScriptStudyActvity with the episode id under KEY_STUDY_EP_ID, using
    			// request code 0 from studyRequestCode.
    			Intent intent=new  Intent(activity,ScriptStudyActvity.class);
    			intent.putExtra("KEY_STUDY_EP_ID", study.epId);
    	    	startActivityForResult(intent, studyRequestCode );
    		}
    	}
    }

    /**
     * The parameters go into the arguments Bundle so that they survive the fragment being
     * re-created; onCreate reads them back.
     */
    public static StudyInfoFragment newInstance(String param1, String param2)
    {
        StudyInfoFragment fragment = new StudyInfoFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

	private final int studyRequestCode=0;
    public StudyInfoFragment()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        activity = (StudyMainActivity)getActivity();
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_study_info, container, false);
        this.titleView = (TextView)view.findViewById(R.id.tv_title);
		view.findViewById(R.id.btn_play).setOnClickListener(this);
		view.findViewById(R.id.btn_select_study).setOnClickListener(this);
		LinearLayout titleContainer = (LinearLayout)view.findViewById(R.id.titleContainer);
		LinearLayout studyContainer = (LinearLayout)view.findViewById(R.id.studyContainer);
		
		study = activity.dbHelper.loadCurrentStudy();
		if(study == null){
			titleView.setText(R.string.msg_no_current_study);
			titleContainer.setVisibility(View.VISIBLE);
			studyContainer.setVisibility(View.GONE);
		}
		else {
			// The title joins the id and the title with a slash, for example "12/Episode title".
			titleView.setText(""+study.epId+"/"+study.epTitle);
			titleContainer.setVisibility(View.VISIBLE);
			studyContainer.setVisibility(View.VISIBLE);
			// download the episode audio unless it is already stored, then load it
			if(study != null){
				// The file name is the episode id plus .mp3 in the same folder AudioDownloadTask
				// writes to, so a finished download is found here next time.
				if(!new File(Main.hiddenStoragePath + "/" + study.epId + ".mp3").exists()){
					// Three values are passed, but the task reads only args[0], the id, and
					// args[1], the file URL.
					new AudioDownloadTask(activity, activity).execute(new String[]{"" + study.epId, study.fileUrl, study.epImageUrl});
				}
				else {
					// This is the same call StudyMainHandler makes after a download finishes, so
					// both paths end up loading the same file.
					activity.loadEpisodeAudio("" + study.epId);
				}
			}
		}
        return view;
    }
}
