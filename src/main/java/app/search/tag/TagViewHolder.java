/*
 * Binds one hashtag result row. onCreate finds the views, sets the background and loads the same
 * tag icon once. Each onBind sets the tag name, a formatted post count and a new
 * TagItemClickListener. The static accessors hand the listener its source string and holder state,
 * and every state accessor returns the same object.
 */
package app.search.tag;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;

public class TagViewHolder extends BaseViewHolder<TagItem> {
    public TextView countText;
    public KwaiImageView iconImage;
    public View itemRoot;
    public TextView nameText;
    public String source;

    public TagViewHolder(String source) {
        this.source = source;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initViews() {
        this.itemRoot = findView(R.id.item_root);
        this.iconImage = (KwaiImageView) findView(R.id.item_tag_icon);
        this.nameText = (TextView) findView(R.id.item_tag_name);
        this.countText = (TextView) findView(R.id.item_post_num);
        this.itemRoot.setBackground(DrawableFactory.createArcDrawableBasic(17170443, 0));
        int size = ResourceUtils.getDimenPx(R.dimen.search_tag_icon_size);
        // The icon does not depend on the bound item, so it is loaded once per holder. Its width
        // and height both come from the search_tag_icon_size dimension.
        this.iconImage.loadUri(com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.img_universal_tags_dark), size, size, null);
    }

    @Override
    public void onBind(TagItem item, PresenterViewHolder.HolderState holderState) {
        super.onBind(item, holderState);
        bindTag(item);
    }

    public final void bindTag(TagItem item) {
        this.nameText.setText(item.mTag);
        // The count is boxed and filled into the tag_result_number string, so a count of 0 is
        // still shown.
        this.countText.setText(ResourceUtils.getFormattedString(R.string.tag_result_number, Integer.valueOf(item.mCount)));
        // This listener replaces the previous one on each bind, so a recycled row opens the tag it
        // now displays.
        this.itemRoot.setOnClickListener(new TagItemClickListener(this, item));
    }

    public static Object getSelection(TagViewHolder holder) {
        return holder.getHolderState();
    }

    public static Object getPlayer(TagViewHolder holder) {
        return holder.getHolderState();
    }

    public static Object getContext(TagViewHolder holder) {
        return holder.getHolderState();
    }

    public static String getSource(TagViewHolder holder) {
        return holder.source;
    }

    public static Object getAdapter(TagViewHolder holder) {
        return holder.getHolderState();
    }

    public static Object getPresenter(TagViewHolder holder) {
        return holder.getHolderState();
    }
}
