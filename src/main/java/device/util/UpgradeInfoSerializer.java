/*
 * Shares one Gson instance and the reflected type of List<SdkUpgradeInfo>, which Gson needs to
 * deserialize the generic list.
 */
package device.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;

import java.lang.reflect.Type;
import java.util.List;

public class UpgradeInfoSerializer {

    public static final Gson GSON = new Gson();
    public static final Type UPGRADE_INFO_LIST_TYPE = new TypeToken<List<SdkUpgradeInfo>>() {}.getType();
}
