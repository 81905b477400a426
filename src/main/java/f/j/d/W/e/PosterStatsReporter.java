/*
 * Sends poster editor analytics: each public method builds one action log through LogBuilders with
 * the same code and flags, sends it, then logs a matching event to Analytics under the same name.
 * Only reportPosterNext walks the poster's nodes, collecting poem texts, gif ids, image ids and
 * one background path into a PosterJsonData that becomes the JSON params of both records. The four
 * fixed-label methods delegate to reportClick, while the background and node methods attach a
 * params string built by EventParams2.
 */
package f.j.d.W.e;

import android.text.TextUtils;

import app.feed.report.EventParams2;
import sdk.report.base.ReportBuilderBase;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterLayoutInfo;
import f.j.d.W.f.PosterNode;
import app.poster.cache.PoemSelector;
import app.net.api.JsonUtils;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据上报
 */
public final class PosterStatsReporter {

    /**
     * The JSON carries the poster's mId, not its mPosterId, as posterId, together with the music
     * id passed in.
     */
    public static void reportPosterNext(PosterInfo poster, String musicId) {
        PosterJsonData jsonData = new PosterJsonData();
        jsonData.mPosterId = poster.mId;
        jsonData.mMusicId = musicId;
        PosterLayoutInfo layoutInfo = poster.mPosterLayoutInfo;
        // With no layout info the three lists stay null and mBackground stays unset; Gson skips
        // null fields by default, so the JSON then holds only posterId and, when it is non-null,
        // musicId.
        if (layoutInfo != null) {
            List<PosterNode> nodes = layoutInfo.mNodes;
            List<String> mPoems = new ArrayList<>();
            List<String> mGifIds = new ArrayList<>();
            List<String> mImgIds = new ArrayList<>();
            for (PosterNode node : nodes) {
                // 4: poem, 3: gif, 0: image
                if (node.mType == 4) {
                    String poem = PoemSelector.currentPoem(poster.mId, node);
                    // A poem is recorded only when the text PoemSelector reports as current for
                    // this poster and node equals the node's own text; TextUtils.equals treats two
                    // nulls as equal, so a null text with a null current poem adds a null entry.
                    if (TextUtils.equals(poem, node.mText)) {
                        mPoems.add(poem);
                    }
                } else if (node.mType == 3) {
                    // Gif ids are added without an emptiness check, so a null or empty sticker id
                    // still appears in the list.
                    mGifIds.add(node.mStickerId);
                } else if (node.mType == 0 && !TextUtils.isEmpty(node.mStickerId)) {
                    mImgIds.add(node.mStickerId);
                } else if (TextUtils.isEmpty(jsonData.mBackground) && node.mType == 0
                        && node.mLayoutParams.mControlFlag == 4) {
                    jsonData.mBackground = node.mPath;
                }
            }
            jsonData.mPoems = mPoems;
            jsonData.mGifIds = mGifIds;
            jsonData.mImgIds = mImgIds;
        }
        // The same JSON string serves as both the element package params and the analytics event
        // params.
        String jsonString = JsonUtils.GSON.toJson(jsonData);
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "CLICK_NEXT";
        elementPackage.params = jsonString;
        ReportBuilderBase builder = LogBuilders.newActionBuilder();
        // Every report in this class uses code 30224 and flags 4; this one carries its data in the
        // element package, while the others use a label and, in some cases, a remark.
        builder.setCode(30224);
        builder.setFlags(4);
        builder.setNetworkOverride(elementPackage);
        ((ActionLogBuilder) builder).send();
        Analytics analytics = Analytics.getInstance();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setParams(jsonString);
        eventBuilder.setName("CLICK_NEXT");
        analytics.logEvent(eventBuilder.build());
    }

    /**
     * Puts the source under the key "source" and sends the resulting params string both as the log
     * remark and as the event params.
     */
    public static void reportBackgroundClick(String source) {
        EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
        paramsBuilder.put("source", source);
        String params = paramsBuilder.getParams().toString();
        ReportBuilderBase builder = LogBuilders.newActionBuilder();
        builder.setCode(30224);
        builder.setFlags(4);
        builder.setLabel("CLICK_CHANGE_BACKGROUND");
        builder.setRemark(params);
        ((ActionLogBuilder) builder).send();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName("CLICK_CHANGE_BACKGROUND");
        eventBuilder.setParams(params);
        AnalyticsEvent event = eventBuilder.build();
        Analytics.getInstance().logEvent(event);
    }

    public static void reportQuotesClick() {
        reportClick("CLICK_CHANGE_QUOTES");
    }

    public static void reportTextStickerClick() {
        reportClick("CLICK_TEXT_STICKER");
    }

    public static void reportMusicClick() {
        reportClick("CLICK_MUSIC");
    }

    public static void reportIconStickerClick() {
        reportClick("CLICK_ICON_STICKER");
    }

    /**
     * Plain click report: the label alone identifies the action, with no remark or params, and the
     * same label is passed straight to Analytics.
     */
    public static void reportClick(String label) {
        ReportBuilderBase builder = LogBuilders.newActionBuilder();
        builder.setCode(30224);
        builder.setFlags(4);
        builder.setLabel(label);
        ((ActionLogBuilder) builder).send();
        Analytics.getInstance().logEvent(label);
    }

    public static void reportNodeClick(PosterNode node, String label) {
        EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
        // String.valueOf calls PosterNode.toString, so the type is a name such as Image for type 0
        // or Poem for type 4, "unknown" for unmapped types, and "null" for a null node.
        paramsBuilder.put("type", String.valueOf(node));
        String params = paramsBuilder.getParams().toString();
        ReportBuilderBase builder = LogBuilders.newActionBuilder();
        builder.setCode(30224);
        builder.setFlags(4);
        builder.setRemark(params);
        builder.setLabel(label);
        ((ActionLogBuilder) builder).send();
        AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
        eventBuilder.setName(label);
        eventBuilder.setParams(params);
        AnalyticsEvent event = eventBuilder.build();
        Analytics.getInstance().logEvent(event);
    }

}
