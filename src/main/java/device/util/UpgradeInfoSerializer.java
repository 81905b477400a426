package device.util;

import com.google.gson.Gson;

public class UpgradeInfoSerializer {

    public static final Gson GSON = new Gson();
}
