/*
 * Binds the generic response type to XPushConfigBean as its payload.
 */
package galroren.config.response

import com.kwai.xyz.push.core.config.service.bean.XPushConfigBean
import com.kwai.xyz.push.core.network.response.GalroRenResponse

class GalroRenConfigResponse: GalroRenResponse<XPushConfigBean>()
