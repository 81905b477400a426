/*
 * Lists the SDKs that need an upgrade in the platform's one-line list row. Each row shows the SDK
 * name and the version to upgrade to, joined by a space.
 */
package com.kwai.middleware.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;

import java.util.List;

/** One row per SDK to upgrade: its name and the version to upgrade to. */
public class SdkUpgradeInfoAdapter extends ArrayAdapter<SdkUpgradeInfo> {

  public SdkUpgradeInfoAdapter(Context context, List<SdkUpgradeInfo> upgradeInfos) {
    super(context, android.R.layout.simple_list_item_1, upgradeInfos);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The base adapter inflates simple_list_item_1 or reuses convertView, and that layout's root
    // is a TextView, so the cast holds.
    TextView row = (TextView) super.getView(position, convertView, parent);
    SdkUpgradeInfo info = getItem(position);
    // Replaces the base adapter's toString text, so the name and version show even though the item
    // type has no useful toString.
    row.setText(info.mSdkName + " " + info.mSdkVersion);
    return row;
  }
}
