package app.friends.backup;

/**
 * Row types of the friends' status list: 0 to 4 are the tips rows (storage permission, backup
 * setting, WhatsApp connection), 6 a date label and 7 a status cell.
 */
public final class FeedTypeChecker {

    private FeedTypeChecker() {
    }

    public static boolean isTipsType(int type) {
        return type >= 0 && type <= 4;
    }
}
