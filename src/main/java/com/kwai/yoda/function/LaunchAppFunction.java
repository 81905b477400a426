/*
 * Handles a web bridge command that opens another app. It parses the JSON params and uses "scheme"
 * first, as a URI opened with an ACTION_VIEW intent; otherwise it uses "identifier" as a package
 * name and starts that package's launch intent. On success it replies with result 1 and launched
 * true through sendResultParams. A failure while starting is rethrown as YodaException 125003, and
 * having neither value is rethrown as 125007.
 */
package com.kwai.yoda.function;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;

import app.bridge.function.BaseFunction;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchAppFunction extends BaseFunction {

  private class LaunchAppResultParams extends FunctionResultParams {
    @SerializedName("launched")
    public boolean mLaunched;
    public static final long serialVersionUID = -7656222386904941068L;
  }

  public LaunchAppFunction(YodaBaseWebView yodaBaseWebView) {
    super(yodaBaseWebView);
  }

  @Override
  public void invoke(String nameSpace, String commandName, String params, String callBackId) throws YodaException, JSONException {
    JSONObject jsonObject = new JSONObject(params);
    String scheme = jsonObject.optString("scheme");
    String identifier = jsonObject.optString("identifier");
    // The params are parsed before this check, so malformed JSON still throws. When no web view is
    // attached, the method returns without any reply, because the context it needs comes from the
    // web view.
    if (this.webView == null) {
      return;
    }
    if (!TextUtils.isEmpty(scheme)) {
      try {
        Uri uri = Uri.parse(scheme);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity succeed even when the web view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.webView.getContext().startActivity(intent);
        LaunchAppResultParams launchAppResultParams = new LaunchAppResultParams();
        launchAppResultParams.mResult = 1;
        launchAppResultParams.mLaunched = true;
        sendResultParams(launchAppResultParams, nameSpace, commandName, null, callBackId);
      } catch (Exception e) {
        // The catch covers every exception in the block, including a failure raised by
        // sendResultParams. Any of them is reported as the same 125003 code with the original
        // message.
        throw new YodaException(125003, e.getMessage());
      }
    } else if (!TextUtils.isEmpty(identifier)) {
      try {
        // Returns null when the package is not installed or has no launcher activity.
        Intent intent = webView.getContext().getPackageManager().getLaunchIntentForPackage(identifier);
        webView.getContext().startActivity(intent);
        LaunchAppResultParams launchAppResultParams = new LaunchAppResultParams();
        launchAppResultParams.mResult = 1;
        launchAppResultParams.mLaunched = true;
        sendResultParams(launchAppResultParams, nameSpace, commandName, null, callBackId);
      } catch (Exception e) {
        throw new YodaException(125003, e.getMessage());
      }
    } else {
      throw new YodaException(125007, "param is invalid");
    }
  }
}
