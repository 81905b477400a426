/*
 * Shows a dialog-style activity that lists suggested SDK upgrades. launch serializes the list to
 * JSON, puts it in an intent extra and starts the activity from the AnalyticsHub context. onCreate
 * parses that extra back into upgradeInfos before initViews builds the list adapter and the
 * dismiss button. The back key is swallowed, so the "known" button is the only exit this class
 * provides, and it is hidden whenever an entry has mIsIgnore false.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.middleware.azeroth.R;
import libs.vendor.analytics.hub.AnalyticsHub;
import com.kwai.middleware.core.ui.SdkUpgradeInfoAdapter;
import device.util.UpgradeInfoSerializer;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于提示用户SDK版本升级信息，开发者可以参考对此类进行进一步封装，封装比较简单，只需传递建议升级的sdk列表即可。
 */
public class SdkUpgradeDialogActivity extends Activity {

  private static final String ARG_UPGRADE_INFO_LIST = "ARG_UPGRADE_INFO_LIST";

  public TextView knownButton;
  public ListView upgradeListView;

  public List<SdkUpgradeInfo> upgradeInfos;

  /**
   * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a context obtained
   * from AnalyticsHub rather than from an Activity.
   */
  public static void launch(List<SdkUpgradeInfo> upgradeInfos) {
    Intent intent = new Intent(AnalyticsHub.getInstance().getContext(), SdkUpgradeDialogActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(ARG_UPGRADE_INFO_LIST, UpgradeInfoSerializer.GSON.toJson(upgradeInfos));
    AnalyticsHub.getInstance().getContext().startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_dialog_azeroth_sdk_upgrade);
    Bundle b = getIntent().getExtras();
    if (b != null) {
      // A missing extra falls back to an empty string. The null check below covers a parse that
      // yields no list, so upgradeInfos is never null by the time initViews runs.
      upgradeInfos = UpgradeInfoSerializer.GSON
          .fromJson(b.getString(ARG_UPGRADE_INFO_LIST, ""), UpgradeInfoSerializer.UPGRADE_INFO_LIST_TYPE);
    }
    if (upgradeInfos == null) {
      upgradeInfos = new ArrayList<>();
    }
    initViews();
  }

  public final void initViews() {
    knownButton = (TextView) findViewById(R.id.azeroth_tv_known);
    knownButton.setOnClickListener(view -> {
      // Calls the superclass back handling directly to finish the activity, because this class's
      // own onBackPressed override does nothing.
      SdkUpgradeDialogActivity.super.onBackPressed();
    });
    // The button is shown only when every entry may be ignored, which includes the case where the
    // list is empty.
    knownButton.setVisibility(
        hasUnignoredUpgrade(upgradeInfos) ? View.GONE : View.VISIBLE
    );
    upgradeListView = (ListView) findViewById(R.id.azeroth_lv_upgrade_info);
    upgradeListView.setAdapter(
        new SdkUpgradeInfoAdapter(this, upgradeInfos)
    );
  }


  /**
   * Returns true at the first entry whose mIsIgnore is false. A null or empty list returns false.
   */
  public final boolean hasUnignoredUpgrade(List<SdkUpgradeInfo> upgradeInfos) {
    if (upgradeInfos != null) {
      for (SdkUpgradeInfo s : upgradeInfos) {
        if (!s.mIsIgnore) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * This empty override makes the system back key do nothing, so the dialog cannot be dismissed
   * that way.
   */
  @Override
  public void onBackPressed() {
    // 系统监测到按下"返回键"，做逻辑拦截
  }
}
