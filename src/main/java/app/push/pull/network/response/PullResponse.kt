/*
 * Binds the generic push response wrapper to list data, giving the pull callback a concrete
 * response type.
 */
package app.push.pull.network.response

import com.kwai.xyz.push.core.network.response.GalroRenResponse
import com.kwai.xyz.push.core.pull.service.bean.GalroRenListData

internal class PullResponse : GalroRenResponse<GalroRenListData>()
