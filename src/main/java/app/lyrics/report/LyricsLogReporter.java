/*
 * Sends lyric, quote and editor click events on every call to two sinks: an action log built with
 * LogBuilders and an Analytics event. The click-next and pro-edit events also describe the whole
 * project, once as a RootMessage attached as the log policy and once as a JSON string passed as
 * analytics params. buildEditorProject and buildEssayJson derive the same values from
 * MvProjectData by the same rules, so a change to one has to be mirrored in the other. Both read
 * mvProject.mTemplate without a null check, so callers must supply a project that has a template.
 */
package app.lyrics.report;

import android.text.TextUtils;

import app.feed.report.EventParams2;
import app.log.event.LogBuilders;
import app.movie.template.data.TemplateElement;
import app.briledex.build.model.MvProjectData;
import app.net.api.JsonUtils;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.util.file.MediaTypes;
import app.wire.message.EssayMessage;
import app.wire.message.MusicDetailMessage;
import app.wire.message.MvPhotoMessage;
import app.wire.message.RootMessage;
import com.google.gson.annotations.SerializedName;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

import java.util.ArrayList;
import java.util.List;

public final class LyricsLogReporter {
  public static void reportLyricDisplay(boolean allOn) {
    LogBuilders.newActionBuilder()
        .setType(30866)
        .setLevel(allOn ? 1 : 2)
        .send();
    // The on flag is sent as a single-key parameter string built by EventParams2.
    String params = EventParams2.builder()
        .put("on", allOn)
        .getParams()
        .toString();
    AnalyticsEvent event = AnalyticsEvent.builder()
        .setName("LYRIC_DISPLAY")
        .setParams(params)
        .build();
    Analytics.getInstance().logEvent(event);
  }

  public static void reportQuotesDisplay(boolean on) {
    LogBuilders.newActionBuilder()
        .setType(30867)
        .setLevel(on ? 1 : 2)
        .send();
    String params = EventParams2.builder()
        .put("on", on)
        .getParams()
        .toString();
    AnalyticsEvent event = AnalyticsEvent.builder()
        .setName("QUOTES_DISPLAY")
        .setParams(params)
        .build();
    Analytics.getInstance().logEvent(event);
  }

  public static void reportClickLanvaRo() {
    LogBuilders.newActionBuilder()
        .setLabel("CLICK_MUSIC_EFFECT")
        .send();

    // Here the action label and the analytics name are the same string.
    Analytics.getInstance().logEvent("CLICK_MUSIC_EFFECT");
  }

  public static void reportClickTextDisplay() {
    LogBuilders.newActionBuilder()
        .setType(30865)
        .send();

    Analytics.getInstance().logEvent("CLICK_TEXT_DISPLAY");
  }

  public static void reportCancelLoading() {
    LogBuilders.newActionBuilder()
        .setCount(1)
        .setType(30112)
        .setLabel("CLICK_CLOSE_TOAST")
        .send();

    // The analytics name differs from the action log label, so the two sinks record this event
    // under different names.
    Analytics.getInstance().logEvent("CLICK_CANCEL_LOADING_DIALOG");
  }

  public static void reportClickNext(MvProjectData data) {
      // The project is read twice, once for each format.
      RootMessage message = buildEditorProject(data);

    LogBuilders.newActionBuilder()
        .setType(825)
        .setLabel("CLICK_NEXT")
        .setPolicy(message)
        .send();

    // Params here are the JSON essay payload, unlike the display events, whose params come from
    // EventParams2.
    AnalyticsEvent event = AnalyticsEvent.builder()
        .setName("CLICK_NEXT")
        .setParams(buildEssayJson(data))
        .build();
    Analytics.getInstance().logEvent(event);
  }

  public static void reportClickProEdit(MvProjectData data) {
      RootMessage message = buildEditorProject(data);

    LogBuilders.newActionBuilder()
        .setLabel("CLICK_PRO_EDIT")
        .setPolicy(message)
        .send();

    AnalyticsEvent event = AnalyticsEvent.builder()
        .setName("CLICK_PRO_EDIT")
        .setParams(buildEssayJson(data))
        .build();
    Analytics.getInstance().logEvent(event);
  }

  public static void reportClickEditText() {
    LogBuilders.newActionBuilder().setType(30552).send();

    Analytics.getInstance().logEvent("CLICK_EDIT_TEXT");
  }

  public static void reportClickChangeQuotes() {
    LogBuilders.newActionBuilder().setType(30551).send();

    Analytics.getInstance().logEvent("CLICK_CHANGE_QUOTES");
  }

  public static RootMessage buildEditorProject(MvProjectData mvProject) {
    RootMessage root = new RootMessage();
    EssayMessage message = new EssayMessage();
    // Lyrics count as shown only when the asset index range is non-empty; equal indices give
    // false.
    message.isLyricsShown = mvProject.mLyricsAssetsEndIndex > mvProject.mLyricsAssetsStartIndex;
    message.templateId = StringUtils2.emptyIfNull(mvProject.mTemplate.mId);
    message.essayId = StringUtils2.emptyIfNull(mvProject.mEssayId);
    message.isEssayEdited = mvProject.mIsEssayEdited;
    // The LanvaRo id is set only when both the preset and its type exist, and it is taken from the
    // enum constant name.
    if (mvProject.mLanvaRo != null && mvProject.mLanvaRo.mAveePresetType != null) {
      message.lanvaRoId = mvProject.mLanvaRo.mAveePresetType.name();
    }
    if (!CollectionUtils.isEmpty(mvProject.mTemplateElements)) {
      // Entries follow the template element order and use 1-based indexes.
      message.mvPhotoDetails = new MvPhotoMessage[mvProject.mTemplateElements.size()];
      for (int i = 0; i < mvProject.mTemplateElements.size(); i++) {
        TemplateElement element = mvProject.mTemplateElements.get(i);
        MvPhotoMessage photo = new MvPhotoMessage();
        photo.index = i + 1;
        photo.path = StringUtils2.emptyIfNull(element.mReplaceFilePath);
        // 0 = unknown, 1 = video, 2 = image
        photo.mediaType = TextUtils.isEmpty(photo.path) ? 0 : MediaTypes.isImage(photo.path) ? 2 : 1;
        message.mvPhotoDetails[i] = photo;
      }
    }
    // Music detail is attached only when both the music info and its music exist; the type is sent
    // as text.
    if (mvProject.mMusicInfo != null && mvProject.mMusicInfo.mMusic != null) {
      MusicDetailMessage musicDetail = new MusicDetailMessage();
      musicDetail.name = StringUtils2.emptyIfNull(mvProject.mMusicInfo.mMusic.mName);
      musicDetail.id = StringUtils2.emptyIfNull(mvProject.mMusicInfo.mMusic.mId);
      musicDetail.type = String.valueOf(mvProject.mMusicInfo.mMusic.mType);
      message.musicDetail = musicDetail;
    }
    root.essay = message;
    return root;
  }

  public static String buildEssayJson(MvProjectData mvProject) {
    EssayPayload payload = new EssayPayload();
    // These are the same rules as in buildEditorProject, so the JSON and the log message agree.
    payload.mIsLyricsShown = mvProject.mLyricsAssetsEndIndex > mvProject.mLyricsAssetsStartIndex;
    payload.mTemplateId = StringUtils2.emptyIfNull(mvProject.mTemplate.mId);
    payload.mEssayId = StringUtils2.emptyIfNull(mvProject.mEssayId);
    payload.mIsEssayEdited = mvProject.mIsEssayEdited;
    if (mvProject.mLanvaRo != null && mvProject.mLanvaRo.mAveePresetType != null) {
      payload.mLanvaRoId = mvProject.mLanvaRo.mAveePresetType.name();
    }
    if (!CollectionUtils.isEmpty(mvProject.mTemplateElements)) {
      payload.mMvPhotoDetails = new ArrayList<>(mvProject.mTemplateElements.size());
      for (int i = 0; i < mvProject.mTemplateElements.size(); i++) {
        TemplateElement element = mvProject.mTemplateElements.get(i);
        EssayPayload.MvPhotoPayload photo = new EssayPayload.MvPhotoPayload();
        photo.mIndex = i + 1;
        photo.mPath = StringUtils2.emptyIfNull(element.mReplaceFilePath);
        // The media type is the name form of the message's numeric code: UNKNOWN for an empty
        // path, IMAGE for image files, VIDEO for every other path.
        photo.mMediaType = TextUtils.isEmpty(photo.mPath) ? "UNKNOWN" : MediaTypes.isImage(photo.mPath) ? "IMAGE" : "VIDEO";
        payload.mMvPhotoDetails.add(photo);
      }
    }
    if (mvProject.mMusicInfo != null && mvProject.mMusicInfo.mMusic != null) {
      EssayPayload.MusicDetailPayload musicDetail = new EssayPayload.MusicDetailPayload();
      musicDetail.mName = StringUtils2.emptyIfNull(mvProject.mMusicInfo.mMusic.mName);
      musicDetail.mId = StringUtils2.emptyIfNull(mvProject.mMusicInfo.mMusic.mId);
      musicDetail.mType = String.valueOf(mvProject.mMusicInfo.mMusic.mType);
      payload.mMusicDetail = musicDetail;
    }
    // By default Gson skips null fields, so lanvaRoId, musicDetail and mvPhotoDetails are left
    // out when unset.
    return JsonUtils.GSON.toJson(payload);
  }

  /**
   * SerializedName pins the JSON keys, so the Java fields can be renamed without changing the
   * output, and the keys match the message field names. The two booleans are primitives and are
   * therefore always written.
   */
  private static class EssayPayload {
    @SerializedName("essayId")
    public String mEssayId;
    @SerializedName("templateId")
    public String mTemplateId;
    @SerializedName("isEssayEdited")
    public boolean mIsEssayEdited;
    @SerializedName("isLyricsShown")
    public boolean mIsLyricsShown;
    @SerializedName("lanvaRoId")
    public String mLanvaRoId;
    @SerializedName("musicDetail")
    public EssayPayload.MusicDetailPayload mMusicDetail;
    @SerializedName("mvPhotoDetails")
    public List<EssayPayload.MvPhotoPayload> mMvPhotoDetails;

    /**
     * All music fields are strings; the type is stringified from the source value.
     */
    private static class MusicDetailPayload {
      @SerializedName("id")
      public String mId;
      @SerializedName("name")
      public String mName;
      @SerializedName("type")
      public String mType;
    }

    /**
     * The index is written as a JSON number, while the media type is a string label.
     */
    private static class MvPhotoPayload {
      @SerializedName("path")
      public String mPath;
      @SerializedName("index")
      public int mIndex;
      @SerializedName("mediaType")
      public String mMediaType;
    }
  }
}
