/*
 * Replaces the ${userName} placeholder in push text with the configured user name, and falls back
 * to alternate text when no name is set.
 */
package app.push.notification.content

import app.push.util.PushLog
import com.kwai.xyz.push.core.GalroRen

/**
 * 通配符管理类
 */
object WildcardResolver {

    /**
     * <p>
     * 处理通配符操作
     */
    fun resolveContent(content: String?, defaultContent: String?): String? {
        PushLog.debug(
            "PushWildcardManager",
            "content = $content " +
                    " defaultContent = $defaultContent userName = ${GalroRen.initConfig.userName}"
        )
        // Null content gives null whatever defaultContent is. For example, "Hi ${userName}"
        // becomes "Hi Ann" for Ann, or defaultContent if the name is empty.
        return if (content != null) {
            if (content.contains("userName") &&
                GalroRen.initConfig.userName.isNullOrEmpty()
            ) {
                return defaultContent
            }
            content.replace("\${userName}", "${GalroRen.initConfig.userName}", false)
        } else null
    }
}
