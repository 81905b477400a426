/*
 * Tracks the controller's lifecycle state (Idle, Opening, Preview, Recording, Capturing, Closing),
 * stamps the time of each change and notifies a listener. setState checks each transition against
 * the states allowed to precede it, but a disallowed transition is only logged and is still
 * applied. After a change it calls the listener and then drains the actions queued for the new
 * state, both outside the lock. Reads of the state synchronize on the holder, while the
 * deferred-action map uses its own lock.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraSession;

import java.util.HashMap;
import java.util.List;

public class CameraStateHolder {
    /**
     * Wall-clock milliseconds of the last applied state change, set by the constructor and by
     * setState.
     */
    public long stateTimestamp;

    public interface DeferredAction {
        void execute();
    }

    public final CameraController.StateCallback stateListener;

    /**
     * Actions keyed by the state that must be reached before they run. pollDeferredAction consumes
     * each list front to back, and nothing in this class adds to it.
     */
    public HashMap<CameraController.CameraState, List<DeferredAction>> deferredActions = new HashMap<>();

    public CameraController.CameraState state;

    public CameraStateHolder(CameraController.StateCallback stateListener) {
        this.state = CameraController.CameraState.IdleState;
        this.stateTimestamp = System.currentTimeMillis();
        this.stateListener = stateListener;
    }

    /**
     * Any failure type returns the holder to Idle. Only ERROR is forwarded to the listener, and it
     * arrives after the Idle change has been reported.
     */
    public void onSessionFailure(CameraSession.FailureType type, ErrorCode errorCode, Exception ex) {
        setState(CameraController.CameraState.IdleState);
        if (type == CameraSession.FailureType.ERROR && stateListener != null) {
            stateListener.onError(errorCode, ex);
        }
    }

    public synchronized long getStateTimestamp() {
        return stateTimestamp;
    }

    /**
     * Always returns true. Setting the current state again returns at once, without touching the
     * timestamp, the listener or the deferred actions. For example, Preview to Recording passes
     * the check, while Idle to Recording logs an error and still becomes Recording.
     */
    public final boolean setState(CameraController.CameraState newState) {
        CameraController.CameraState oldState;
        synchronized (this) {
            Log.d("CameraStateHolder", "setState : currentState = " + state + " newState = " + newState);
            // check new state
            if (newState == state) {
                return true;
            }
            switch (newState) {
                case IdleState:
                    assertCurrentState(CameraController.CameraState.OpeningState,
                            CameraController.CameraState.ClosingState);
                    break;
                case OpeningState:
                    assertCurrentState(CameraController.CameraState.IdleState);
                    break;
                case PreviewState:
                    assertCurrentState(CameraController.CameraState.OpeningState,
                            CameraController.CameraState.RecordingState,
                            CameraController.CameraState.CapturingState);
                    break;
                case RecordingState:
                    assertCurrentState(CameraController.CameraState.PreviewState);
                    break;
                case CapturingState:
                    assertCurrentState(CameraController.CameraState.PreviewState);
                    break;
                case ClosingState:
                    assertCurrentState(CameraController.CameraState.PreviewState,
                            CameraController.CameraState.RecordingState,
                            CameraController.CameraState.CapturingState);
                    break;
                default:
                    break;
            }

            // The old state is captured inside the lock, so the listener receives the exact pair
            // swapped here even if another thread changes state right afterwards.
            oldState = state;
            state = newState;
            stateTimestamp = System.currentTimeMillis();
        }

        // Runs after the lock is released, so the listener is called without the holder's monitor
        // held.
        if (stateListener != null) {
            stateListener.onStateChanged(newState, oldState);
        }

        // run deferred actions
        runDeferredActions(newState);
        return true;
    }

    /**
     * Preview, Recording and Capturing count as active. The tasks in this package combine this
     * with a non-null session as the gate for changing live camera settings.
     */
    public synchronized boolean isActive() {
        return state == CameraController.CameraState.PreviewState
                || state == CameraController.CameraState.RecordingState
                || state == CameraController.CameraState.CapturingState;
    }

    public synchronized boolean isClosing() {
        return state == CameraController.CameraState.ClosingState;
    }

    public synchronized boolean isIdle() {
        return state == CameraController.CameraState.IdleState;
    }

    /**
     * True in every state except Preview, including Recording and Capturing.
     */
    public synchronized boolean isNotPreview() {
        return state != CameraController.CameraState.PreviewState;
    }

    public synchronized boolean isOpening() {
        return state == CameraController.CameraState.OpeningState;
    }

    public synchronized boolean isPreview() {
        return state == CameraController.CameraState.PreviewState;
    }

    public synchronized boolean isRecording() {
        return state == CameraController.CameraState.RecordingState;
    }

    /**
     * Reports the current state as both new and old, so the listener hears about a settings change
     * that caused no transition. It reads state without taking the lock.
     */
    public void notifySameState() {
        if (stateListener != null) {
            stateListener.onStateChanged(state, state);
        }
    }

    /**
     * enterPreview, resumePreview and returnToPreview all make the same call. When the state is
     * already Preview, they do nothing.
     */
    public void enterPreview() {
        setState(CameraController.CameraState.PreviewState);
    }

    public void enterIdle() {
        setState(CameraController.CameraState.IdleState);
    }

    public void resumePreview() {
        setState(CameraController.CameraState.PreviewState);
    }

    public void enterClosing() {
        setState(CameraController.CameraState.ClosingState);
    }

    public void enterOpening() {
        setState(CameraController.CameraState.OpeningState);
    }

    public void enterRecording() {
        setState(CameraController.CameraState.RecordingState);
    }

    public void returnToPreview() {
        setState(CameraController.CameraState.PreviewState);
    }

    /**
     * Polls and executes until the list for the state is empty, so an action that queues another
     * for the same state has it run in this same loop. Each poll releases the map lock before
     * execute runs.
     */
    public final void runDeferredActions(CameraController.CameraState newState) {
        while (true) {
            DeferredAction deferredAction = pollDeferredAction(newState);
            if (deferredAction == null) {
                break;
            }
            Log.d("CameraStateHolder", "runDeferExecute : state = " + newState);
            deferredAction.execute();
        }
    }

    /**
     * Returns silently when the current state equals any given state. Otherwise it logs the
     * expected states joined by " || " and returns normally, so the caller proceeds anyway. With
     * no arguments it always logs.
     */
    public final void assertCurrentState(CameraController.CameraState... assertStates) {
        for (CameraController.CameraState assertState : assertStates) {
            if (state.equals(assertState)) {
                return;
            }
        }

        StringBuilder builder = new StringBuilder();
        for (CameraController.CameraState assertState : assertStates) {
            if (builder.length() > 0) {
                builder.append(" || ");
            }
            builder.append(assertState);
        }

        Log.e("CameraStateHolder", "error assertCurrentState : currentState = " + state + " assertStates = " + builder.toString());
    }

    public synchronized CameraController.CameraState getState() {
        return state;
    }

    /**
     * Removes and returns the oldest action for the state, or null when the state has no list or
     * an empty one. An emptied list stays in the map.
     */
    public final DeferredAction pollDeferredAction(CameraController.CameraState state) {
        synchronized (deferredActions) {
            List<DeferredAction> actions = deferredActions.get(state);
            if (actions == null || actions.size() == 0) {
                return null;
            }
            return actions.remove(0);
        }
    }
}
