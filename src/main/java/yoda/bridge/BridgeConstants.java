/*
 * Holds string names and templates shared by the Yoda JS bridge: the built-in command names, the
 * bridge script name, and formats for script evaluation and invoke logging.
 */
package yoda.bridge;

public class BridgeConstants {

    // 内置方法
    public static String GET_API_LIST = "getApiList";

    public static String INJECT_FINISHED_EVENT = "yodaInjectFinished";

    public static String BRIDGE_SCRIPT_NAME = "yoda-bridge.js";

    // format
    public static String JS_EVAL_FORMAT = "javascript:%s";

    public static String BRIDGE_READY_CHECK =
            "typeof __yodaBridgeReady__ === 'function'  && __yodaBridgeReady__()";

    public static String INVOKE_LOG_FORMAT = "nameSpace = %s, command = %s, params = %s, callbackId = %s";
}
