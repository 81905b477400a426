/*
 * Names the persistent store file, the test output file, default values and the store keys. Each
 * value key carries the VERSION suffix, so raising VERSION leaves older entries unread.
 */
package valsalor.hwtest;

class HardwareEncodeConstants {
    /**
     * Compared with the stored "version" entry by HardwareEncodeTestConfig.init, which clears the
     * whole store on a mismatch.
     */
    static final int VERSION = 5;

    static final String STORE_FILE_NAME = "encode_config";
    /**
     * Carries no VERSION suffix, so it can be read whichever version wrote it.
     */
    static final String STORE_VERSION = "version";
    static final String HARDWARE_ENCODE_TEST_FILE_NAME = "encode.mp4";

    /**
     * Default for the stored passed resolution and for the test width.
     */
    static final int FALLBACK_RESOLUTION = 720;
    static final boolean FALLBACK_ENCODE_COMPATIBILITY = false;
    //////////////////////////////////////////////////////////////////////
    // Value Key
    static final String ALLOW_HARDWARE_ENCODE_TEST = "allow_hardware_encode_test" + ":" + VERSION;
    static final String DISABLE_OPENGL_SYNC = "disable_opengl_sync" + ":" + VERSION;

    static final String HARDWARE_ENCODE_COMPATIBILITY = "hardware_encode_compatibility" + ":" + VERSION;

    static final String HARDWARE_ENCODE_RESOLUTION = "hardware_encode_resolution" + ":" + VERSION;

    /**
     * The resolution is appended after the trailing "_", e.g. 720 gives the key
     * "hardware_encode_resolution_average_cost_time:5_720".
     */
    static final String HARDWARE_ENCODE_AVERAGE_COST_TIME = "hardware_encode_resolution_average_cost_time" + ":" + VERSION + "_";

    static final String HARDWARE_TEST_COUNT = "hardware_test_cnt" + ":" + VERSION;
    static final String HARDWARE_ENCODE_TEST_WIDTH = "hardware_encode_test_width" + ":" + VERSION;
    static final String HARDWARE_ENCODE_TEST_SLOW_RESOLUTION = "hardware_encode_test_slow_resolution" + ":" + VERSION;

    static final String HARDWARE_ENCODE_CRASH_REPORTED = "hardware_encode_crash_reported" + ":" + VERSION;
    static final String OPENGL__SYNC_TEST_COUNT = "opengl_sync_test_cnt" + ":" + VERSION;
    static final String OPENGL_SYNC_TEST_RESULT = "opengl_sync_test_result" + ":" + VERSION;

    // appended to the process name
    static final String WAIT_TEST_STOP = VERSION + "wait_test_stop";
    //////////////////////////////////////////////////////////////////////
}
