package app.push.response

import com.kwai.xyz.push.core.network.response.GalroRenResponse

/**
 * @description 服务返回数据为字符串类型的 GalroRenResponse
 */
class StringPushResponse : GalroRenResponse<String>()
