/*
 * Maps codes M, F and D to MALE, FEMALE and COMBINE; any other code gives null, and a null code
 * throws.
 */
package app.music;

public final class GenderMapper {

    public static String mapGender(String gender) {
        switch (gender) {
            case "M": return "MALE";
            case "F": return "FEMALE";
            case "D": return "COMBINE";
            default: return null;
        }
    }
}
