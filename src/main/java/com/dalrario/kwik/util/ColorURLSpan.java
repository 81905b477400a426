/*
 * A clickable link span drawn without underline in a configurable color. On click it either
 * finishes the current activity, when the link leads back to the referrer, or resolves the link to
 * an intent through the transfer bridge and starts it. Fluent setters choose the color, a fixed
 * target package, transition animations applied on start and finish animations passed as extras,
 * so they must be called before the click. After starting, a click report is sent if the current
 * activity passes the guest profile check and a photo is set.
 */
package com.dalrario.kwik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QPhoto;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;

import app.wire.message.ClickPhotoInfo;
import app.proto.client.log.stat.event.message.ClickUserInfo;
import app.wire.message.RootMessage;
import app.common.ResourceUtils;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import sdk.report.base.ReportBuilderBase;
import app.proxy.ActivityMatcher;
import app.proxy.ProxyRegistry;
import app.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class ColorURLSpan extends URLSpan {

  /**
   * Color used while textColor is left at 0, so 0 cannot be picked as an explicit color.
   */
  public static final int defaultColor = ResourceUtils.getColorValue(R.color.color_177fe2);
  public String sourcePage = null;
  public String refer = "";
  public int textColor = 0;

  public boolean openInMusicApp = false;
  /**
   * -1 means unset; every animation field is only applied when it is zero or more.
   */
  public int enterAnim = -1;
  public int exitAnim = -1;
  public int finishExitAnim = -1;
  public int finishEnterAnim = -1;
  public QPhoto photo;

  public ColorURLSpan(String url, String sourcePage, String refer) {
    super(url);
    this.sourcePage = sourcePage;
    this.refer = refer;
  }

  public void setPhoto(QPhoto photo) {
    this.photo = photo;
  }

  public ColorURLSpan setTransitionAnims(int enterAnim, int exitAnim) {
    this.enterAnim = enterAnim;
    this.exitAnim = exitAnim;
    return this;
  }

  @Override
  public void onClick(View widget) {
    // Keeps a weak reference to this span on the widget under R.id.open_url, so the view does not
    // hold the span alive.
    widget.setTag(R.id.open_url, new WeakReference<>(this));
    final Context context = widget.getContext();
    if (sourcePage != null && context instanceof BaseActivity) {
      openUrl(widget);
    } else {
      openUrl(widget);
    }
  }

  @Override
  public void updateDrawState(TextPaint tp) {
    super.updateDrawState(tp);
    tp.setUnderlineText(false);
    tp.setColor(textColor == 0 ? defaultColor : textColor);
  }

  public ColorURLSpan setTextColor(int color) {
    textColor = color;
    return this;
  }

  public ColorURLSpan setOpenInMusicApp(boolean openInMusicApp) {
    this.openInMusicApp = openInMusicApp;
    return this;
  }

  public ColorURLSpan setFinishAnims(int exitAnim, int enterAnim) {
    this.finishExitAnim = exitAnim;
    this.finishEnterAnim = enterAnim;
    return this;
  }

  public final boolean matchesRoute(String route, String link) {
    if (TextUtils.isEmpty(route) || TextUtils.isEmpty(link)) {
      return false;
    }

    String decodeLink;
    try {
      decodeLink = URLDecoder.decode(link, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    if (decodeLink.contains(route)) {
      return true;
    }

    // The query is cut from the raw link, not from the decoded one.
    int questionMark = link.indexOf('?');
    if (questionMark >= 0) {
      link = link.substring(0, questionMark);
    }

    if (route.contains(link) && route.length() > link.length() && '/' == route.charAt(link.length())) {
      return true;
    }

    return route.equals("ks://my/profile") && link.equals("ks://profile/" + Me.getInstance().getUserId());
  }

  public final void openUrl(View view) {
    final Context context = view.getContext();
    // When the referrer already is this link, finishing returns to that page instead of starting a
    // new activity for it.
    if (context instanceof BaseActivity) {
      final BaseActivity activity = (BaseActivity) context;
      if (matchesRoute(activity.getReferrerUrl(), getURL())) {
        activity.finish();
        return;
      }
    }

    Intent intent = ProxyRegistry.get(TransferModuleBridge.class).createIntentViaUri(context, Uri.parse(getURL()), false);
    // Finish animations go as intent extras for the started page to read; negative values are left
    // out.
    if (finishEnterAnim >= 0) {
      intent.putExtra("finish_enter_page_animation", finishEnterAnim);
    }

    if (finishExitAnim >= 0) {
      intent.putExtra("finish_exit_page_animation", finishExitAnim);
    }

    // Restricts the intent to one fixed package, so only that app can handle it.
    if (openInMusicApp) {
      intent.setPackage("com.video.music");
    }
    // Browser.EXTRA_APPLICATION_ID lets a browser handling the link reuse one window for this
    // app's links.
    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
    context.startActivity(intent);
    if (context instanceof Activity) {
      // The transition is overridden only for an Activity context and only when both enter and
      // exit are set.
      if (enterAnim >= 0 && exitAnim >= 0) {
        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
      }
    }
    if (ActivityMatcher.isGuestProfileActivity(AppContext.getCurrentActivity())) {
      reportClickEvent();
    }

  }

  /**
   * Sends nothing without a photo. It pairs the photo id and refer with the current user id in one
   * message and sends it as a version 2 action report of type 819, with refer as the unit. The
   * action builder must also be a ReportBuilderBase, or the cast throws.
   */
  public final void reportClickEvent() {
    if (photo == null) {
      return;
    }
    ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
    clickPhotoInfo.photoId = StringUtils2.emptyIfNull(photo.getPhotoId());
    clickPhotoInfo.refer = StringUtils2.emptyIfNull(refer);
    ClickUserInfo clickUserInfo = new ClickUserInfo();
    clickUserInfo.userId = Me.getInstance().getUserId();
    clickUserInfo.type = 2;
    clickUserInfo.source = 0;
    RootMessage rootMessage = new RootMessage();
    rootMessage.clickPhotoInfo = clickPhotoInfo;
    rootMessage.userInfo = clickUserInfo;
    ActionLogBuilder actionBuilder = LogBuilders.newActionBuilder();
    actionBuilder.setUnit(refer);
    ReportBuilderBase reportBuilder = (ReportBuilderBase) actionBuilder;
    reportBuilder.setVersion(2);
    reportBuilder.setType(819);
    reportBuilder.setPolicy(rootMessage);
    actionBuilder.send();
  }

  public void setSourcePage(String sourcePage) {
    this.sourcePage = sourcePage;
  }
}
