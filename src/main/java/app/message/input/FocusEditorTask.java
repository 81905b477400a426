/*
 * Gives focus to the host's editor; showEditor posts it with a 200 ms delay.
 */
package app.message.input;

public class FocusEditorTask implements Runnable {
    public final InputPanelPresenter host;

    public FocusEditorTask(InputPanelPresenter host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.editor.requestFocus();
    }
}
