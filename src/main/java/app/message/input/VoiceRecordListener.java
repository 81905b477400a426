/*
 * Recorder callbacks that switch the input panel between editor and recording modes. On start the
 * editor is hidden and the picture button disabled, and on finish or cancel both are restored. A
 * finished recording becomes a FileMessage for the target user, which VoiceMessageSendTask sends
 * after a delay. Prepare, progress and reset events do nothing.
 */
package app.message.input;

import android.util.Log;

import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;

import app.util.HandlerUtils;
import f.l.i.message.FileMessage;

public class VoiceRecordListener implements VoiceRecordLayout.VoiceRecordListener {
    public final InputPanelPresenter host;

    public VoiceRecordListener(InputPanelPresenter host) {
        this.host = host;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStart() {
        host.hideEditor();
        host.innerImage.setEnabled(false);
    }

    @Override
    public void onProgress(double timeLeftInSeconds, long totalMillisUntilFinished) {

    }

    @Override
    public void onFinish(String path, int seconds) {
        host.showEditor();
        host.innerImage.setEnabled(true);

        String hostId = host.getState().targetUserId;
        // The message carries the file path, the "AAC" label and the recording length in seconds.
        FileMessage message = new FileMessage(0, hostId, path, "AAC", seconds);

        // The send is posted 300 ms later, and the task checks that the host is still alive before
        // it sends.
        HandlerUtils.postDelayed(new VoiceMessageSendTask(this, message), 300L);
        Log.i("MessageDetailFragment", "VOICE: " + "  path: " + path + "  time: " + seconds);
    }

    @Override
    public void onCancel() {
        // Cancel restores the editor and the picture button. No message is built.
        host.showEditor();
        host.innerImage.setEnabled(true);
    }

    @Override
    public void onReset() {

    }
}
