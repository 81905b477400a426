/*
 * Converts between source-type names and int codes: parseSourceType turns LIP, BGM, LOCAL and
 * OVERSEAS_SOUND_UGC into 3, 4, 6 and 10, and typeName maps those four codes back to the same
 * names.
 */
package app.music;

public final class MusicSourceType {

    /**
     * Any other name returns 0, and the match is case-sensitive; isSpecialType rejects 0 and
     * typeName reports it as UNKNOWN.
     */
    public static int parseSourceType(String from) {
        switch (from) {
            case "LIP":
                return 3;

            case "BGM":
                return 4;

            case "LOCAL":
                return 6;

            case "OVERSEAS_SOUND_UGC":
                return 10;

            default:
                return 0;
        }
    }

    public static boolean isSpecialType(int t) {
        return t == 3 || t == 4 || t == 6 || t == 10;
    }

    public static String typeName(int t) {
        switch (t) {
            case 4:
                return "BGM";

            case 3:
                return "LIP";

            case 6:
                return "LOCAL";

            case 10:
                return "OVERSEAS_SOUND_UGC";

            default:
                return "UNKNOWN";
        }
    }
}
