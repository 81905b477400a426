package s.a.a.c.b.debug

/**
 * 调试开关。
 * 开关打开之后可以向广告请求注入配置的 adapter 参数（中介调试时）。
 */
object DebugFlags {
    /**
     * These are plain fields, read when requests are built, so they must be set before the first
     * request.
     */
    private var debugEnabled = false
    private var verbose = false

    /**
     * 设置 debug flag
     * 注意：应该在 init 的时候就设好 flag, 否则 AdRequest 已经使用了错误的 flags 了。
     */
    fun setFlags(debugEnabled: Boolean, verbose: Boolean) {
        this.debugEnabled = debugEnabled
        this.verbose = verbose
    }

    fun isVerbose(): Boolean {
        return verbose
    }

    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }
}
