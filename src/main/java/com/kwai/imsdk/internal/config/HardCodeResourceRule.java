/*
 * Builds a resource rule whose four URL templates all point at the download endpoint under the
 * RequestHelper base URL, with placeholders for resource id, width and height.
 */
package com.kwai.imsdk.internal.config;

import app.chat.support.RequestHelper;

public class HardCodeResourceRule extends ResourceRule {
    public HardCodeResourceRule() {
        String baseUrl = RequestHelper.getBaseUrl();
        mUrl = baseUrl + "/rest/v2/app/download?resourceId={RESOURCE_ID}";
        mScalePart = "&w={w}&h={h}";
        mWebpUrl = baseUrl + "/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true";
        mWebpScaleUrl = baseUrl + "/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true";
    }
}
