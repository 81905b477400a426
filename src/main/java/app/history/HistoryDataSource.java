package app.history;

/** Owner of a search history list: picks an entry or clears the list. */
public interface HistoryDataSource {

    void onHistorySelected(String history);

    void clearHistory();
}
