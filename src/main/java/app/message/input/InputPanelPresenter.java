/*
 * Switches the chat input between typing and voice recording. onCreate looks up the views and
 * gives the voice record layout a VoiceRecordListener, which calls hideEditor when recording
 * starts and showEditor when it finishes or is cancelled. onBind registers a fragment lifecycle
 * hook that stops recording on pause, and onDestroy calls cancelAll on the shared VoiceManager.
 * The view fields are filled in onCreate, so the listener and both editor methods rely on onCreate
 * having run first.
 */
package app.message.input;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;
import com.dalrario.widget.BackPressedEditText;

import app.presenter.BasePresenter;
import app.voice.VoiceManager;

public class InputPanelPresenter extends BasePresenter<PresenterRoot, PresenterState> {

    public VoiceRecordLayout voiceRecordLayout;
    public View innerImage;
    public Group inputGroup;
    public BackPressedEditText editor;
    public ViewGroup editorLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        editorLayout = (ViewGroup) findViewById(R.id.input_editor_layout);
        voiceRecordLayout = (VoiceRecordLayout) findViewById(R.id.voice_recorder_layout);
        innerImage = findViewById(R.id.input_inner_image);
        inputGroup = (Group) findViewById(R.id.input_group);
        editor = (BackPressedEditText) findViewById(R.id.editor);
        // Caps a recording at 30 * 1000 = 30,000 ms, which is 30 seconds.
        voiceRecordLayout.setMaxRecordMs(30 * 1000);
        voiceRecordLayout.setVoiceRecorderListener(new VoiceRecordListener(this));
    }

    @Override
    public void onBind(PresenterRoot root, PresenterState state) {
        super.onBind(root, state);
        // The hook is registered through the page's list fragment, so pauses of that fragment
        // reach the recorder.
        getState().adapter.bindHook(new FragmentLifecycleListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoiceManager.INSTANCE.cancelAll();
    }

    public final void hideEditor() {
        inputGroup.setVisibility(View.GONE);
        // Focus is parked on the enclosing layout, so the hidden editor holds none while
        // recording.
        editor.clearFocus();
        editorLayout.requestFocus();
    }

    public final void showEditor() {
        inputGroup.setVisibility(View.VISIBLE);
        editorLayout.clearFocus();
        // Focus is requested 200 ms later through FocusEditorTask, after the input group is
        // visible again.
        editor.postDelayed(new FocusEditorTask(this), 200L);
    }
}
