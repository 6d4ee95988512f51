/*
 * Runs a voice loop through a ToggleButton: turning it on records the microphone to one 3GP file
 * in the cache, turning it off stops recording and plays that file back once. The recorder and
 * player fields are non-null only while each runs, which is what isRecording and isPlaying report.
 * The owner calls onResume to attach the listener and onPause to detach it and release both.
 */
package appui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;

import com.jallania.mybabydolllucy.R;

public class RecManager implements CompoundButton.OnCheckedChangeListener
{
	private final ToggleButton toggleButton;
	private final RelativeLayout recLayout;
	private final TextView recText;
	private final String path;
	private MediaRecorder recorder;
	private MediaPlayer player;
	public RecManager(Activity activity, ToggleButton toggleButton, RelativeLayout recLayout, TextView recText)
	{
		this.toggleButton = toggleButton;
		this.recLayout = recLayout;
		this.recText = recText;
		// One fixed file, so each recording overwrites the last and play always reads the newest.
		path = new File(activity.getCacheDir(), "voice.3gp").getPath();
	}
	public boolean isRecording()
	{
		return recorder != null;
	}
	public boolean isPlaying()
	{
		return player != null;
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked)
	{
		// Unchecking while nothing records does nothing, which covers the toggle being reset after
		// a failed start.
		if(checked) startRecording();
		else if(isRecording())
		{
			stopRecording();
			play();
		}
	}
	private void startRecording()
	{
		// Assigned before setup so the catch can release it.
		recorder = new MediaRecorder();
		try
		{
			// Source, format, encoder, file, prepare, start is the order MediaRecorder requires;
			// another order throws IllegalStateException.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		}catch(Exception e)
		{
			// No permission or no microphone: the toggle goes back off and the app goes on.
			recorder.release();
			// Cleared before the toggle is reset, because setChecked(false) calls
			// onCheckedChanged. That call must see no recording, or it would stop the released
			// recorder and play the file.
			recorder = null;
			toggleButton.setChecked(false);
			return;
		}
		// Shown only after start succeeded.
		recText.setText(R.string.recording);
		recLayout.setVisibility(View.VISIBLE);
	}
	private void stopRecording()
	{
		// Needed because release and onPause call this when nothing is recording.
		if(recorder == null) return;
		// stop throws when nothing was recorded yet.
		try{	recorder.stop();	}
		catch(RuntimeException e){}
		recorder.release();
		recorder = null;
		recLayout.setVisibility(View.GONE);
	}
	private void play()
	{
		player = new MediaPlayer();
		// Completion releases the player, so isPlaying turns false when playback ends.
		player.setOnCompletionListener(p -> stopPlaying());
		try
		{
			player.setDataSource(path);
			player.prepare();
			player.start();
		}catch(Exception e)	{ stopPlaying(); }
	}
	private void stopPlaying()
	{
		// Guards the repeat calls from release, the completion listener and the failure path.
		if(player == null) return;
		player.release();
		player = null;
	}
	public void onPause()
	{
		// Turned off without playing back what was recorded.
		toggleButton.setOnCheckedChangeListener(null);
		// With the listener detached, this reset never reaches onCheckedChanged; release then ends
		// the recording directly.
		toggleButton.setChecked(false);
		release();
	}
	public void onResume()
	{
		// Until this runs, toggling does nothing, since the constructor attaches no listener.
		toggleButton.setOnCheckedChangeListener(this);
	}
	public void release()
	{
		// Recording is stopped first; neither call plays anything back.
		stopRecording();
		stopPlaying();
	}
}
