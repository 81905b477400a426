/*
 * Sends edit-screen user actions to two sinks: an action or task log built through LogBuilders,
 * and an Analytics event, usually under the same label and with the same remark string. Simple
 * clicks go through reportClick to reportClickWithTag, which wraps a tag in EventParams2. Richer
 * reports serialize edit state with JsonUtils.GSON. reportChangeBackground, reportMoveNext and
 * reportMosaicConfirm run on ThreadPools.IO_EXECUTOR and read their arguments only when the task
 * runs; the other methods send on the caller's thread. buildEditSummary and buildEditProto turn an
 * EditSessionState into a Gson model and a wire message, and the filter reports turn a
 * position-keyed ArrayMap into message lists and JSON.
 */
package app.edit.duration.placeholder;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.mosaic.MosaicAction;
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo;
import com.dalrario.kwik.sticker.text.edit.label.TextLabel;
import com.dalrario.util.DoubleTimeUnit;

import app.activity.pagestats.ErrorReporter;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.analytics.event.FilterEvent;
import app.edit.background.model.BackgroundConfig;
import app.edit.movecrop.project.EditSessionState;
import app.feed.report.EventParams2;
import app.filter.FilterManager;
import com.google.gson.annotations.SerializedName;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.moveeffect.log.PeldaLiaParams;
import app.music.MusicSourceType;
import app.net.api.JsonUtils;
import app.sticker.Sticker;
import f.j.d.ka.text.TextSticker;
import app.sticker.util.StickerUtils;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.util.ThreadPools;
import app.log.proto.ClickEvent;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.wire.message.CoverChangeAction;
import app.wire.message.EditProto;
import app.wire.message.FilterMessage;
import app.wire.message.FilterMessageList;
import app.wire.message.RootMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All members are static and the class keeps no static fields, so reports carry no state from one
 * call to the next.
 */
public final class EditReporter {

  public static void reportClickBack() {
    reportClick("CLICK_BACK");
  }

  public static void reportClickChangeBackground() {
    reportClick("CLICK_CHANGE_BACKGROUND");
  }

  public static void reportClickCrop() {
    reportClick("CLICK_CROP");
  }

  /**
   * Crop and trim share the CLICK_CANCEL and CLICK_CONFIRM labels; only the tag tells them apart,
   * e.g. label CLICK_CANCEL with remark tag CLICK_CROP_CANCEL.
   */
  public static void reportClickCropCancel() {
    reportClickWithTag("CLICK_CANCEL", "CLICK_CROP_CANCEL");
  }

  public static void reportClickCropConfirm() {
    reportClickWithTag("CLICK_CONFIRM", "CLICK_CROP_DONE");
  }

  public static void reportClickDuration() {
    reportClick("CLICK_DURATION");
  }

  public static void reportClickFilter() {
    reportClick("CLICK_FILTER");
  }

  /**
   * Unlike reportClick, this sets a count of 1, attaches no remark, and logs the analytics event
   * by name alone, with no params.
   */
  public static void reportClickIconSticker() {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setLabel("CLICK_ICON_STICKER");
    builder.send();

    Analytics.getInstance().logEvent("CLICK_ICON_STICKER");
  }

  public static void reportClickMosaic() {
    reportClick("CLICK_MOSAIC");
  }

  public static void reportClickMove() {
    reportClick("CLICK_MOVE");
  }

  public static void reportClickMusic() {
    reportClick("CLICK_MUSIC");
  }

  public static void reportClickMusicTrim() {
    reportClick("CLICK_MUSIC_TRIM");
  }

  public static void reportClickMusicLibrary() {
    reportClick("CLICK_MUSIC_LIBRARY");
  }

  /**
   * Same shape as reportClickIconSticker: count 1, no remark, and an analytics event by name only.
   */
  public static void reportClickTextSticker() {
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(1);
    builder.setLabel("CLICK_TEXT_STICKER");
    builder.send();

    Analytics.getInstance().logEvent("CLICK_TEXT_STICKER");
  }

  public static void reportClickVideoTrim() {
    reportClick("CLICK_VIDEO_TRIM");
  }

  public static void reportClickTrimCancel() {
    reportClickWithTag("CLICK_CANCEL", "CLICK_TRIM_CANCEL");
  }

  public static void reportClickTrimConfirm() {
    reportClickWithTag("CLICK_CONFIRM", "CLICK_TRIM_DONE");
  }

  /**
   * The lambda keeps a reference to config and serializes it on the worker thread, so changes made
   * after this call returns may appear in the JSON. That one JSON string is both the log remark
   * and the analytics params.
   */
  public static void reportChangeBackground(final BackgroundConfig config) {
    ThreadPools.IO_EXECUTOR.submit(() -> {
      String data = JsonUtils.GSON.toJson(config);

      ActionLogBuilder builder = LogBuilders.newActionBuilder();
      builder.setLabel("CLICK_CHANGE_BACKGROUND_CONFIRM");
      builder.setRemark(data);
      builder.send();

      AnalyticsEvent.Builder analyticsEventBuilder = AnalyticsEvent.builder();
      analyticsEventBuilder.setName("CLICK_CHANGE_BACKGROUND_CONFIRM");
      analyticsEventBuilder.setParams(data);
      AnalyticsEvent event = analyticsEventBuilder.build();
      Analytics.getInstance().logEvent(event);
    });
  }

  /**
   * On the worker thread this builds three payloads: the EditProto inside a RootMessage as the log
   * policy, a remark holding only the moveInfo JSON, and the EditSummary JSON as analytics params
   * with the remark as extra. It then calls reportPeldaLia on that same thread, which can send a
   * second CLICK_NEXT pair.
   */
  public static void reportMoveNext(final EditSessionState state) {
    ThreadPools.IO_EXECUTOR.submit(() -> {
      final RootMessage message = new RootMessage();
      message.editProto = buildEditProto(state);

      // When mPeldaLiaInfo is null, moveInfo still goes out, as the JSON of an empty
      // PeldaLiaParams.
      PeldaLiaParams peldaLiaParams = new PeldaLiaParams();
      if (state.mPeldaLiaInfo != null) {
        peldaLiaParams.mMaskPathList = state.mPeldaLiaInfo.mMaskPathList;
        peldaLiaParams.mMotionPathList = state.mPeldaLiaInfo.mMotionPathList;
        peldaLiaParams.mMoveFrameTime = state.mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime;
      }
      EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
      paramsBuilder.put("moveInfo", JsonUtils.GSON.toJson(peldaLiaParams));
      EventParams2 params = paramsBuilder.getParams();
      // One remark string serves as both the log remark and the analytics extra.
      final String remark = params.toString();

      ActionLogBuilder builder = LogBuilders.newActionBuilder();
      builder.setUnit("edit_next");
      builder.setType(404);
      builder.setLabel("CLICK_NEXT");
      builder.setPolicy(message);
      builder.setRemark(remark);
      builder.send();

      AnalyticsEvent.Builder analyticsEventBuilder = AnalyticsEvent.builder();
      analyticsEventBuilder.setName("CLICK_NEXT");
      analyticsEventBuilder.setParams(JsonUtils.GSON.toJson(buildEditSummary(state)));
      analyticsEventBuilder.setExtra(remark);
      AnalyticsEvent event = analyticsEventBuilder.build();
      Analytics.getInstance().logEvent(event);

      reportPeldaLia(state);
    });
  }

  /**
   * Returns without sending when the info is null or either path list is empty; e.g. three mask
   * paths and zero motion paths send nothing. Otherwise the remark adds the publish source next to
   * moveInfo, and the log is tagged with a MOVE_EDIT page. It runs on the caller's thread, which
   * inside reportMoveNext is the IO worker.
   */
  public static void reportPeldaLia(EditSessionState state) {
    if (state.mPeldaLiaInfo == null || (state.mPeldaLiaInfo.mMaskPathList.size() == 0
        || state.mPeldaLiaInfo.mMotionPathList.size() == 0)) {
      return;
    }
    PeldaLiaParams peldaLiaParams = new PeldaLiaParams();
    peldaLiaParams.mMaskPathList = state.mPeldaLiaInfo.mMaskPathList;
    peldaLiaParams.mMotionPathList = state.mPeldaLiaInfo.mMotionPathList;
    peldaLiaParams.mMoveFrameTime = state.mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime;
    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("source", state.mPassThroughParams.mPublishSource);
    paramsBuilder.put("moveInfo", JsonUtils.GSON.toJson(peldaLiaParams));
    String remark = paramsBuilder.getParams().toString();

    // The ClickEvent config carries the page name; the unit and label match reportMoveNext, so
    // this page name separates the two CLICK_NEXT logs.
    ClickEvent clickEvent = new ClickEvent();
    clickEvent.pageName = "MOVE_EDIT";
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setConfig(clickEvent);
    builder.setUnit("edit_next");
    builder.setLabel("CLICK_NEXT");
    builder.setRemark(remark);
    builder.send();

    AnalyticsEvent.Builder analyticsEventBuilder = AnalyticsEvent.builder();
    analyticsEventBuilder.setName("CLICK_NEXT");
    analyticsEventBuilder.setParams(remark);
    AnalyticsEvent event = analyticsEventBuilder.build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * The list is read by Gson on the worker thread when the task runs, so changes made to it after
   * this call can overlap that serialization.
   */
  public static void reportMosaicConfirm(final List<MosaicAction> mosaicActions) {
    ThreadPools.IO_EXECUTOR.submit(() -> {
      String data = JsonUtils.GSON.toJson(mosaicActions);

      ActionLogBuilder builder = LogBuilders.newActionBuilder();
      builder.setLabel("CLICK_MOSAIC_CONFIRM");
      builder.setRemark(data);
      builder.send();

      AnalyticsEvent.Builder analyticsEventBuilder = AnalyticsEvent.builder();
      analyticsEventBuilder.setName("CLICK_MOSAIC_CONFIRM");
      analyticsEventBuilder.setParams(data);
      AnalyticsEvent event = analyticsEventBuilder.build();
      Analytics.getInstance().logEvent(event);
    });
  }

  /**
   * Records the duration with status "save"; reportDurationCancel is the same with "cancel".
   */
  public static void reportDurationSave(float duration) {
    reportDurationFinish(duration, "save");
  }

  /**
   * Each section is filled on its own. Absent optional parts (crop, trim, background) leave their
   * fields null. Music, filters and stickers always get a list, which may be empty, and mosaics
   * takes the state's list as it is, null included.
   */
  public static EditSummary buildEditSummary(EditSessionState sessionState) {
    EditSummary summary = new EditSummary();

    // cut
    summary.mCut = !CollectionUtils.isEmpty(sessionState.mVideoContext.mCutRanges);

    // crop
    if (sessionState.mVideoCropInfo != null) {
      summary.mCrop = sessionState.mVideoCropInfo;
    }

    // trim
    if (sessionState.mClipResult != null) {
      summary.mTrim = sessionState.mClipResult;
    }

    // music
    List<String> musicList = new ArrayList<>();
    if (sessionState.mEditMusicInfo != null) {
      musicList.add(MusicSourceType.typeName(sessionState.mEditMusicInfo.mMusic.mType));
    }
    if (sessionState.mRecordMusicInfo != null) {
      musicList.add(MusicSourceType.typeName(sessionState.mRecordMusicInfo.mMusic.mType));

      // add subtitle
      summary.mSubtitle = !TextUtils.isEmpty(sessionState.mRecordMusicInfo.mMusic.mLrcUrl);
    }
    summary.mMusic = musicList;

    // filters
    List<String> filterList = new ArrayList<>();
    if (sessionState.mFilter != null) {
      filterList.add(sessionState.mFilter.mName);
    }
    summary.mFilters = filterList;

    // stickers
    List<EditSummary.StickerInfo2> sticker2List = new ArrayList<>();
    List<String> stickerList = new ArrayList<>();
    if (sessionState.mStickers != null) {
      // Each sticker gives exactly one StickerInfo2 holding either text details or icon details,
      // never both. Any sticker that is not a TextSticker counts as an icon.
      for (Sticker sticker : sessionState.mStickers) {
        stickerList.add(stickerToJson(sticker));

        EditSummary.StickerInfo2 info2 = new EditSummary.StickerInfo2();
        if (sticker instanceof TextSticker) {
          TextSticker textSticker = (TextSticker) sticker;
          info2.mTextSticker = new EditSummary.TextStickerInfo();
          info2.mTextSticker.mText = textSticker.getText();
          info2.mTextSticker.mAlignment = textSticker.getAlignment().name();
          info2.mTextSticker.mFont = textSticker.getFontName();
          info2.mTextSticker.mColor = textSticker.getTextColor();
          info2.mTextSticker.mEffect = textSticker.getEffectType().name();

          TextLabel label = textSticker.getLabel();
          // A missing label is written as -1, so a real label id and "no label" stay distinct in
          // the int field.
          info2.mTextSticker.mLabel = label == null ? -1 : label.mId;
        } else {
          info2.mIconSticker = new EditSummary.IconStickerInfo();
          info2.mIconSticker.mId = sticker.getId();
          info2.mIconSticker.mIsGif = StickerUtils.isAnimatable(sticker);
        }
        sticker2List.add(info2);
      }
    }
    summary.mStickers = sticker2List;

    List<String> mosaicList = new ArrayList<>();
    if (!CollectionUtils.isEmpty(sessionState.mMosaicActions)) {
      for (MosaicAction mosaicAction : sessionState.mMosaicActions) {
        mosaicList.add(JsonUtils.GSON.toJson(mosaicAction));
      }
    }
    // mosaics
    summary.mMosaics = sessionState.mMosaicActions;

    // frame duration
    summary.mFrameDuration = (int) DoubleTimeUnit.SECONDS.toMillis(sessionState.mFrameDuration);

    // background
    if (sessionState.mBackgroundProject != null) {
      summary.mBackground = sessionState.mBackgroundProject;
    }

    return summary;
  }

  /**
   * Reads the same session fields as buildEditSummary but fills the wire EditProto. Object parts
   * (crop, trim, background) become JSON strings, lists become String arrays, and stickers and
   * mosaics become arrays of per-item JSON. Only the proto is returned.
   */
  public static EditProto buildEditProto(EditSessionState sessionState) {
    EditSummary summary = new EditSummary();
    EditProto proto = new EditProto();

    // cut
    proto.cut = !CollectionUtils.isEmpty(sessionState.mVideoContext.mCutRanges);
    summary.mCut = !CollectionUtils.isEmpty(sessionState.mVideoContext.mCutRanges);

    // crop
    if (sessionState.mVideoCropInfo != null) {
      proto.crop = JsonUtils.GSON.toJson(sessionState.mVideoCropInfo);
      summary.mCrop = sessionState.mVideoCropInfo;
    }

    // trim
    if (sessionState.mClipResult != null) {
      proto.trim = JsonUtils.GSON.toJson(sessionState.mClipResult);
      summary.mTrim = sessionState.mClipResult;
    }

    // music
    List<String> musicList = new ArrayList<>();
    if (sessionState.mEditMusicInfo != null) {
      musicList.add(MusicSourceType.typeName(sessionState.mEditMusicInfo.mMusic.mType));
    }
    if (sessionState.mRecordMusicInfo != null) {
      musicList.add(MusicSourceType.typeName(sessionState.mRecordMusicInfo.mMusic.mType));

      // add subtitle
      proto.subtitle = !TextUtils.isEmpty(sessionState.mRecordMusicInfo.mMusic.mLrcUrl);
      summary.mSubtitle = !TextUtils.isEmpty(sessionState.mRecordMusicInfo.mMusic.mLrcUrl);
    }
    // The arrays are sized from the lists, so missing music gives a zero-length array rather than
    // null; the same holds for filters, stickers and mosaics.
    proto.music = musicList.toArray(new String[musicList.size()]);
    summary.mMusic = musicList;

    // filters
    List<String> filterList = new ArrayList<>();
    if (sessionState.mFilter != null) {
      filterList.add(sessionState.mFilter.mName);
    }
    proto.filters = filterList.toArray(new String[filterList.size()]);
    summary.mFilters = filterList;

    // stickers
    List<EditSummary.StickerInfo2> sticker2List = new ArrayList<>();
    List<String> stickerList = new ArrayList<>();
    if (sessionState.mStickers != null) {
      for (Sticker sticker : sessionState.mStickers) {
        // Each sticker's wire form is the flat JSON string from stickerToJson, not the
        // StickerInfo2 model.
        stickerList.add(stickerToJson(sticker));

        EditSummary.StickerInfo2 info2 = new EditSummary.StickerInfo2();
        if (sticker instanceof TextSticker) {
          TextSticker textSticker = (TextSticker) sticker;
          info2.mTextSticker = new EditSummary.TextStickerInfo();
          info2.mTextSticker.mText = textSticker.getText();
          info2.mTextSticker.mAlignment = textSticker.getAlignment().name();
          info2.mTextSticker.mFont = textSticker.getFontName();
          info2.mTextSticker.mColor = textSticker.getTextColor();
          info2.mTextSticker.mEffect = textSticker.getEffectType().name();

          TextLabel label = textSticker.getLabel();
          info2.mTextSticker.mLabel = label == null ? -1 : label.mId;
        } else {
          info2.mIconSticker = new EditSummary.IconStickerInfo();
          info2.mIconSticker.mId = sticker.getId();
          info2.mIconSticker.mIsGif = StickerUtils.isAnimatable(sticker);
        }
        sticker2List.add(info2);
      }
    }
    proto.stickers = stickerList.toArray(new String[stickerList.size()]);
    summary.mStickers = sticker2List;

    // A null or empty mosaic list leaves this list empty, so proto.mosaics becomes an empty array.
    List<String> mosaicList = new ArrayList<>();
    if (!CollectionUtils.isEmpty(sessionState.mMosaicActions)) {
      for (MosaicAction mosaicAction : sessionState.mMosaicActions) {
        mosaicList.add(JsonUtils.GSON.toJson(mosaicAction));
      }
    }
    // mosaics
    proto.mosaics = mosaicList.toArray(new String[mosaicList.size()]);
    summary.mMosaics = sessionState.mMosaicActions;

    // frame duration
    proto.frameDuration = (int) DoubleTimeUnit.SECONDS.toMillis(sessionState.mFrameDuration);
    summary.mFrameDuration = (int) DoubleTimeUnit.SECONDS.toMillis(sessionState.mFrameDuration);

    // background
    if (sessionState.mBackgroundProject != null) {
      // Without a background project, proto.background keeps the value the EditProto constructor
      // gave it.
      proto.background = JsonUtils.GSON.toJson(sessionState.mBackgroundProject);
      summary.mBackground = sessionState.mBackgroundProject;
    }

    return proto;
  }

  /**
   * Nests the sticker's fields under a single key, text_sticker or icon_sticker. The label key is
   * omitted when there is no label, rather than being written as -1. Any Throwable is reported and
   * whatever was built so far is returned; e.g. if getEffectType() throws, the result is "{}",
   * because values.put has not run yet.
   */
  public static String stickerToJson(Sticker sticker) {
    JSONObject values = new JSONObject();
    try {
      JSONObject params = new JSONObject();
      if (sticker instanceof TextSticker) {
        TextSticker textSticker = (TextSticker) sticker;
        params.put("text", textSticker.getText());
        params.put("font", textSticker.getFontName());
        params.put("color", textSticker.getTextColor());
        params.put("alignment", textSticker.getAlignment().name());
        params.put("effect", textSticker.getEffectType().name());
        if (textSticker.getLabel() != null) {
          params.put("label", textSticker.getLabel().mId);
        }

        values.put("text_sticker", params);
      } else {
        params.put("id", sticker.getId());
        // is_gif is written as the string "true" or "false", while EditSummary.IconStickerInfo
        // stores a boolean.
        params.put("is_gif", String.valueOf(StickerUtils.isAnimatable(sticker)));

        values.put("icon_sticker", params);
      }
    } catch (Throwable e) {
      ErrorReporter.reportError(e);
    }
    return values.toString();
  }

  /**
   * An empty tag still produces a remark, one whose tag key holds an empty string.
   */
  public static void reportClick(final String label) {
    reportClickWithTag(label, "");
  }

  /**
   * Builds one EditParams-style remark with a single tag key and sends it as both the log remark
   * and the analytics params, so the two sinks carry the same label and payload.
   */
  public static void reportClickWithTag(final String label, final String tag) {

    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("tag", tag);
    EventParams2 params = paramsBuilder.getParams();
    final String remark = params.toString();

    ActionLogBuilder msg = LogBuilders.newActionBuilder();
    msg.setLabel(label);
    msg.setRemark(remark);
    msg.send();

    AnalyticsEvent.Builder analyticsEventBuilder = AnalyticsEvent.builder();
    analyticsEventBuilder.setName(label);
    analyticsEventBuilder.setParams(remark);
    AnalyticsEvent event = analyticsEventBuilder.build();
    Analytics.getInstance().logEvent(event);

  }

  /**
   * A null filter sends nothing. The log packs count, status (as level) and direction (as code2)
   * beside a RootMessage naming the filter. The analytics event, named CLICK_FILTER, carries
   * readable names instead, e.g. direction 3 and status 1 become "LEFT" and "CHECKED".
   * getFilterIndex is called once for each sink.
   */
  public static void reportSelectFilter(Filter filter, int count, int direction, int status) {
    if (filter == null) return;

    final RootMessage message = new RootMessage();
    CoverChangeAction changeAction = new CoverChangeAction();
    changeAction.type = 2;
    // A null filter name is sent as an empty string in both payloads.
    changeAction.name = StringUtils2.emptyIfNull(filter.mName);
    changeAction.value = String.valueOf(FilterManager.getFilterIndex(filter));
    message.coverChange = changeAction;

    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setCount(count);
    builder.setUnit("select_filter");
    builder.setLevel(status);
    builder.setCode2(direction);
    builder.setType(404);
    builder.setPolicy(message);
    builder.send();

    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("name", StringUtils2.emptyIfNull(filter.mName));
    paramsBuilder.put("index", String.valueOf(FilterManager.getFilterIndex(filter)));
    paramsBuilder.put("status", checkedStateName(status));
    paramsBuilder.put("direction", directionName(direction));
    EventParams2 params = paramsBuilder.getParams();

    AnalyticsEvent.Builder analyticsEventBuilder = AnalyticsEvent.builder();
    analyticsEventBuilder.setName("CLICK_FILTER");
    analyticsEventBuilder.setParams(params.toString());

    AnalyticsEvent event = analyticsEventBuilder.build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * Values outside 1 to 4, including 0 and negatives, map to "UNKNOWN".
   */
  public static String directionName(int direction) {
    switch (direction) {
      case 1:
        return "UP";
      case 2:
        return "DOWN";
      case 3:
        return "LEFT";
      case 4:
        return "RIGHT";
      default:
        return "UNKNOWN";
    }
  }

  /**
   * Only 1 and 2 have names; every other value maps to "UNKNOWN".
   */
  public static String checkedStateName(int status) {
    switch (status) {
      case 1:
        return "CHECKED";
      case 2:
        return "UNCHECKED";
      default:
        return "UNKNOWN";
    }
  }

  public static void reportDurationCancel(float duration) {
    reportDurationFinish(duration, "cancel");
  }

  /**
   * String.valueOf(float) writes the duration with its decimal form, e.g. 3f becomes "3.0", and
   * the same text goes into both the change action and the analytics params. The status is passed
   * through as given.
   */
  public static void reportDurationFinish(float duration, String status) {
    CoverChangeAction changeAction = new CoverChangeAction();
    changeAction.type = 14;
    changeAction.value = status;
    changeAction.duration = String.valueOf(duration);

    RootMessage message = new RootMessage();
    message.coverChange = changeAction;

    ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
    actionLogBuilder.setUnit("duration_finish");
    actionLogBuilder.setType(404);
    actionLogBuilder.setPolicy(message);
    actionLogBuilder.send();

    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("status", status);
    paramsBuilder.put("duration", String.valueOf(duration));
    EventParams2 params = paramsBuilder.getParams();
    final String remark = params.toString();

    AnalyticsEvent.Builder analyticsEventBuilder = AnalyticsEvent.builder();
    analyticsEventBuilder.setName("DURATION_FINISH");
    analyticsEventBuilder.setParams(remark);
    AnalyticsEvent event = analyticsEventBuilder.build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * An empty map sends nothing. The task log gets a FilterMessageList with one item per entry, in
   * the map's index order, and each item carries its position key, so its index is not its array
   * slot. The analytics event carries the JSON from toFilterJson, which walks the map a second
   * time.
   */
  public static void reportShowFilter(final ArrayMap<Integer, Filter> filterMap) {
    if (CollectionUtils.isEmpty(filterMap)) return;

    final RootMessage message = new RootMessage();
    FilterMessageList messages = new FilterMessageList();
    messages.items = new FilterMessage[filterMap.size()];

    for (int i = 0; i < filterMap.size(); i++) {
      int position = filterMap.keyAt(i);
      Filter filter = filterMap.valueAt(i);
      FilterMessage filterMessage = new FilterMessage();
      // Map values are dereferenced directly, so they must be non-null; a null id or name is sent
      // as "".
      filterMessage.id = StringUtils2.emptyIfNull(filter.mId);
      filterMessage.name = StringUtils2.emptyIfNull(filter.mName);
      filterMessage.index = position;

      messages.items[i] = filterMessage;
    }

    message.filterList = messages;

    ElementPackage elementPackage = new ElementPackage();
    elementPackage.type = 407;

    TaskLogBuilder builder = LogBuilders.newTaskBuilder();
    builder.setNetworkOverride(elementPackage);
    builder.setOrder(3);
    builder.setPolicy(message);
    builder.send();

    FilterEvent.FilterEventBuilder analyticsEventBuilder = FilterEvent.builder();
    analyticsEventBuilder.setEvent("SHOW_FILTER");
    analyticsEventBuilder.setData(toFilterJson(filterMap));

    FilterEvent event = analyticsEventBuilder.build();
    Analytics.getInstance().logEvent(event);
  }

  /**
   * For the map {0: A, 5: B} this gives two items with index 0 and 5, under the key
   * batchFilterDetail. For an empty map the list field stays null and Gson serializes the object
   * with no list set.
   */
  public static String toFilterJson(ArrayMap<Integer, Filter> filterMap) {
    BatchFilterDetail batchFilterDetail = new BatchFilterDetail();
    if (!CollectionUtils.isEmpty(filterMap)) {
      List<BatchFilterDetail.FilterItem> itemList = new ArrayList<>();
      for (int i = 0; i < filterMap.size(); i++) {
        int position = filterMap.keyAt(i);
        Filter filter = filterMap.valueAt(i);
        BatchFilterDetail.FilterItem item = new BatchFilterDetail.FilterItem();
        item.mId = StringUtils2.emptyIfNull(filter.mId);
        item.mName = StringUtils2.emptyIfNull(filter.mName);
        item.mIndex = position;

        itemList.add(item);
      }
      batchFilterDetail.mBatchFilterDetail = itemList;
    }
    return JsonUtils.GSON.toJson(batchFilterDetail);
  }

  /**
   * Gson model for toFilterJson; the SerializedName values, not the field names, are the JSON
   * keys.
   */
  private static final class BatchFilterDetail {

    @SerializedName("batchFilterDetail")
    public List<FilterItem> mBatchFilterDetail;

    private static class FilterItem {
      @SerializedName("id")
      public String mId;

      @SerializedName("name")
      public String mName;

      @SerializedName("index")
      public int mIndex;
    }
  }

  /**
   * Gson model behind the CLICK_NEXT analytics params; the JSON keys come from SerializedName, so
   * "filter" and "sticker" hold lists despite the singular names.
   */
  private static class EditSummary {

    @SerializedName("cut")
    public boolean mCut;

    @SerializedName("crop")
    public RectF mCrop;

    @SerializedName("trim")
    public VideoClipResult mTrim;

    @SerializedName("music")
    public List<String> mMusic;

    @SerializedName("subtitle")
    public boolean mSubtitle;

    @SerializedName("filter")
    public List<String> mFilters;

    @SerializedName("sticker")
    public List<StickerInfo2> mStickers;

    @SerializedName("mosaic")
    public List<MosaicAction> mMosaics;

    @SerializedName("frameDuration")
    public int mFrameDuration;

    @SerializedName("background")
    public BackgroundConfig mBackground;

    /**
     * buildEditSummary sets exactly one of these two fields for each sticker and leaves the other
     * null.
     */
    public static final class StickerInfo2 {

      @SerializedName("text_sticker")
      public TextStickerInfo mTextSticker;

      @SerializedName("icon_sticker")
      public IconStickerInfo mIconSticker;
    }

    public static final class TextStickerInfo {

      @SerializedName("text")
      public String mText;

      @SerializedName("font")
      public String mFont;

      @SerializedName("color")
      public int mColor;

      @SerializedName("alignment")
      public String mAlignment;

      @SerializedName("effect")
      public String mEffect;

      /**
       * Holds -1 when the sticker has no label.
       */
      @SerializedName("label")
      public int mLabel;
    }

    public static final class IconStickerInfo {

      @SerializedName("id")
      public String mId;

      /**
       * A boolean here, unlike the "is_gif" string that stickerToJson writes.
       */
      @SerializedName("is_gif")
      public boolean mIsGif;
    }
  }
}
