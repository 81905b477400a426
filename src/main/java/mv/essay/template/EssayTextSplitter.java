package mv.essay.template;

import android.text.TextUtils;

import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

import app.movie.template.data.Essay;
import app.util.CollectionUtils;

import java.util.List;

/**
 * Distributes the essay texts over the items, splitting texts that are longer than an item allows.
 */
public final class EssayTextSplitter {

    /**
     * Fills each item's mText in order. A text longer than an item continues into the following
     * items, and items left after the texts run out get "".
     */
    public static void distribute(Essay essay, List<MVEssayItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        List<String> textList = essay.mEssayTexts;
        String currentText = null;
        // Index of current text in essay text list
        int currentTextSliceIndex = 0;

        for (MVEssayItem item : items) {
            // The next text is loaded only once the previous one is fully used.
            if (TextUtils.isEmpty(currentText) && !CollectionUtils.isEmpty(textList)
                    && currentTextSliceIndex < textList.size()) {
                currentText = textList.get(currentTextSliceIndex);
            }

            if (!TextUtils.isEmpty(currentText)) {
                // Text fits within the limit.
                if (currentText.length() <= item.mLength) {
                    item.mText = currentText;
                    currentText = null;
                    currentTextSliceIndex += 1;
                } else {
                    // Find a index to break longer text
                    int cutIndex = findBreakIndex(currentText, item.mLength);
                    item.mText = currentText.substring(0, cutIndex);
                    currentText = currentText.substring(cutIndex);
                }
            } else {
                item.mText = "";
                if (currentText != null) {
                    // An empty text takes this item and the next text follows.
                    currentText = null;
                    currentTextSliceIndex += 1;
                }
            }
        }
    }

    /**
     * Find a index to break longer text
     */
    public static int findBreakIndex(String text, int endIndex) {
        // Scans backwards from endIndex - 1 for a space, ',', '.', '?' or '!' and cuts just after
        // it. With none found it cuts at endIndex, which must not exceed text.length().
        for (int i = endIndex - 1; i >= 0; i--) {
            if (text.charAt(i) == ' ' || text.charAt(i) == ',' || text.charAt(i) == '.'
                    || text.charAt(i) == '?' || text.charAt(i) == '!') {
                return i + 1;
            }
        }
        return endIndex;
    }

}
