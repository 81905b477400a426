/*
 * Click handler for one hot-word chip. It first asks the owning HotWordsHolder to log the click,
 * then passes the keyword with type code 4 to that holder's PageCallback, if one is set.
 */
package f.j.d.fa.search;

import android.view.View;

import app.feed.model.SearchQuery;

public class HotWordClickListener implements View.OnClickListener {

    public final HotWordsHolder holder;
    public final SearchQuery word;

    public HotWordClickListener(HotWordsHolder holder, SearchQuery word) {
        this.holder = holder;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        holder.reportClick(word);
        if(holder.listener != null) {
            holder.listener.onError(4, word.mKeyword);
        }
    }
}
