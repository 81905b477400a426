/*
 * Builds a share event log for a video, marks the watermark step and copies step, content type and
 * extras into a ShareEventPayload. ShareEventFormatter's JSON output is then parsed with Gson. The
 * assertions show three things: numeric step and content type are rendered as names, urlParams
 * stays a JSON string, and the unset downloadCost prints as 0.
 */
package share.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.proto.client.log.event.nano.packages.ShareEventPayload;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareEventFormatterTest {

    @Test
    public void watermarkStepOfAVideoShareIsNamedAndExtrasSkipEmptyValues() {
        ShareEventLog<ShareEventLog> log = new ShareEventLog<>();
        HashMap<String, String> options = new HashMap<>();
        options.put("tab", "status");
        // Content type 2 comes out as VIDEO. The empty change-fail reason is set so the test can
        // show buildExtras drops empty values, while video_format and the tab option remain.
        log.setContentType(2).setVideoFormat("mp4").setChangeFailReason("").setExtras(options);
        log.markWatermarkStart();

        ShareEventPayload payload = new ShareEventPayload();
        payload.step = log.step;
        payload.contentType = log.contentType;
        // buildExtras merges the setter values with the options map into one JSON object string;
        // the expected text lists video_format before tab.
        payload.urlParams = log.buildExtras();
        JsonObject json = JsonParser.parseString(ShareEventFormatter.format(payload)).getAsJsonObject();

        assertEquals("ADD_WATERMARK", json.get("step").getAsString());
        assertEquals("VIDEO", json.get("contentType").getAsString());
        assertEquals("{\"video_format\":\"mp4\",\"tab\":\"status\"}", json.get("urlParams").getAsString());
        // downloadCost is never set on the payload, so its default of 0 appears.
        assertEquals(0L, json.get("downloadCost").getAsLong());
    }
}
