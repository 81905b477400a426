/*
 * Binds one suggestion row, showing the word with highlighted segments. On tap it logs the tap and
 * passes the shown text to the listener.
 */
package app.search.suggest;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import f.j.d.fa.callback.ShowCallback;
import f.j.d.fa.search2.SearchLogger;
import app.ui.drawable.DrawableFactory;
import app.core.util.HighlightBuilder;

public class SuggestViewHolder extends BaseViewHolder<String> implements View.OnClickListener {

  public TextView contentView;
  public ShowCallback listener;
  public HighlightBuilder highlighter;
  public View rootView;
  public ImageView iconView;

  public SuggestViewHolder(ShowCallback listener) {
    this.listener = listener;
    // Each holder has one builder, and each highlight call resets it.
    highlighter = new HighlightBuilder();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    rootView = findView(R.id.item_search_suggest_root);
    contentView = (TextView) findView(R.id.item_search_suggest_content);
    iconView = (ImageView) findView(R.id.item_search_suggest_icon);
    rootView.setOnClickListener(this);
    // The white background and tinted search icon are set once per holder, not on every bind.
    rootView.setBackground(DrawableFactory.createArcDrawableBasic(android.R.color.white, 0));
    iconView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable
        .ic_titlebar_search, R.color.color_000000_alpha_24));
  }

  @Override
  public void onBind(String data, PresenterViewHolder.HolderState holderState) {
    super.onBind(data, holderState);
    // Each bind rebuilds the text, so a recycled row never keeps an old word.
    contentView.setText(highlight(data));
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.item_search_suggest_root) {
      // The position is logged 1-based, so the first row sends 1.
      SearchLogger.sendTabSwitch(contentView.getText().toString(), getPosition() + 1);
      if (listener != null) {
        // The displayed text is sent, not the data string given to onBind. With no listener, only
        // the log is sent.
        listener.onShow(null, 3, contentView.getText().toString());
      }
    }
  }

  public final SpannableString highlight(String content) {
    // The tags and color are set again on each call because the builder is shared across binds.
    // Text between the tags gets the highlight color resource.
    highlighter.setText(content);
    highlighter.setOpenTag("<em>");
    highlighter.setCloseTag("</em>");
    highlighter.setColor(ResourceUtils.getColorValue(R.color.color_ff8000));
    return highlighter.build();
  }
}
