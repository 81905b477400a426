/*
 * Registers a progress callback with the message client, runs a session sync and checks the order
 * of the reports that reach the callback. Only begin, count and complete are recorded, so step and
 * item calls cannot change the expected list.
 */
package app.message.client;

import static org.junit.Assert.assertEquals;

import app.core.bridge.context.AppContext;
import app.im2.Dispatchable;
import app.im2.ProgressCallback;
import app.receipt.MessageSyncer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class LinkCallbackAdapterTest {

    @Test
    public void aSyncReportsBeginThenCountThenComplete() {
        List<String> events = new ArrayList<>();
        // The callback is registered before the sync starts; the first argument is passed as null.
        MessageSdkClient.registerLinkCallback(null, new ProgressCallback() {
            @Override
            public void onBegin() {
                events.add("begin");
            }

            @Override
            public void onStep(int cnt) {
            }

            @Override
            public void onItem(Dispatchable event) {
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }

            @Override
            public void onCount(int cnt) {
                events.add("count " + cnt);
            }
        });

        MessageSyncer.syncSessions();

        // A count of 0 is expected, reported after begin and before complete.
        assertEquals(Arrays.asList("begin", "count 0", "complete"), events);
    }
}
