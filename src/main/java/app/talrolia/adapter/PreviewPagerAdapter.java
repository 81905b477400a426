/*
 * Shows the picker's selection as preview items in a RecyclerView. The adapter registers itself
 * with the PickerController as a PickedMediaListener, so controller changes become adapter
 * notifications. Counting and binding read controller.pickerState directly. When its flags string
 * is set, there is one fixed slot per character: selected media fill the first slots and the rest
 * show typed placeholders. Otherwise there is one item per selected media. Because the slot count
 * stays fixed in flag mode, adds, removes and clears rebind the whole range instead of inserting
 * or removing rows.
 */
package app.talrolia.adapter;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.common.Priority;
import com.dalrario.kwik.image.CropImageView;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.PickedMedia;

import app.common.ResourceUtils;
import app.ui.callback.PickedMediaActions;
import app.ui.callback.PickedMediaListener;
import app.talrolia.edit.MediaThumbPresenter;
import pick.model.TalroLiaState;
import app.talrolia.state.PickerController;
import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;

import java.io.File;

public class PreviewPagerAdapter extends RecyclerView.Adapter<PreviewPagerAdapter.PreviewViewHolder> implements PickedMediaListener {

    public PickerController controller;

    public PreviewPagerAdapter(PickerController controller) {
        // From construction on, every selection change made through this controller reaches this
        // adapter.
        controller.addMediaListener(this);
        this.controller = controller;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewViewHolder(ViewUtils.inflate(parent, R.layout.image_pick_preview_item));
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        TalroLiaState state = controller.pickerState;
        // With slot flags, one item per slot; otherwise one per selected media.
        if (state.flags != null) {
            // For flags "010" the count is 3, whatever the size of the selection.
            return state.flags.length();
        }
        return state.getSelectedCount();
    }

    @Override
    public void onMediaReplaced(PickedMedia media, int pos) {
        notifyItemChanged(pos);
    }

    @Override
    public void onMediaAdded(PickedMedia media, int pos) {
        TalroLiaState state = controller.pickerState;
        if (state.flags != null) {
            // In flag mode an add fills the next slot without changing the count. For example,
            // with 3 slots and one media already selected, adding at position 1 rebinds positions
            // 0 to 2 instead of inserting a row.
            notifyItemRangeChanged(0, getItemCount());
        } else {
            notifyItemInserted(pos);
        }
    }

    @Override
    public void onMediaRemoved(PickedMedia media, int pos) {
        TalroLiaState state = controller.pickerState;
        if (state.flags != null) {
            // In flag mode a removal shifts the filled slots down and leaves one more placeholder,
            // so all slots are rebound.
            notifyItemRangeChanged(0, getItemCount());
        } else {
            notifyItemRemoved(pos);
        }
    }

    @Override
    public void onRangeChanged(int fromPos, int toPos) {
        // Forwarded as a single move from fromPos to toPos.
        notifyItemMoved(fromPos, toPos);
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // Adds nothing to the interface's default handling.
        PickedMediaListener.super.onSelectedCountChanged(count);
    }

    @Override
    public void onClear() {
        TalroLiaState state = controller.pickerState;
        if (state.flags != null) {
            notifyItemRangeChanged(0, getItemCount());
        } else {
            // Without slots every row is gone, so the whole data set is invalidated.
            notifyDataSetChanged();
        }
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public CropImageView cover;
        public ImageView placeholder;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            cover = (CropImageView) itemView.findViewById(R.id.cover);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            placeholder = (ImageView) itemView.findViewById(R.id.placeholder);
        }

        public void bind(int position) {
            // Set on every bind, so recycled holders always carry the same translucent placeholder
            // colour.
            cover.getHierarchy().setPlaceholderImage(new ColorDrawable(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_12)));
            // Positions past the selection size are empty slots, which occur when the flags give
            // more items than there are selected media.
            if (position < controller.pickerState.selectedMedia.size()) {
                PickedMedia media = controller.pickerState.getSelectedMedia(position);

                cover.setCropInfo(media.mCropInfo);
                // Loads the local file at thumbnail size in both dimensions, using the crop info
                // set on the line before.
                cover.loadUriWithPriority(Uri.fromFile(new File(media.mPath)), MediaThumbPresenter.thumbSize, MediaThumbPresenter.thumbSize, Priority.MEDIUM,null);
                // The click captures the media of this bind, so a recycled holder acts on the
                // media it was last bound with.
                cover.setOnClickListener(v -> controller.onMediaClicked(media));

                deleteButton.setVisibility(View.VISIBLE);
                // Removal goes through the controller, which then calls onMediaRemoved on this
                // adapter to update the rows.
                deleteButton.setOnClickListener(v -> controller.removeMedia(media));
                placeholder.setVisibility(View.GONE);
            } else {
                // Empty slot: '0' expects a video, anything else a picture.
                if (controller.pickerState.flags.charAt(position) == '0') {
                    placeholder.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_shoot_import_addvideo, R.color.color_ffffff_alpha_50));
                } else {
                    placeholder.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_shoot_import_addpic, R.color.color_ffffff_alpha_50));
                }
                // Crop info, image and click handler are cleared so a recycled holder keeps
                // nothing of the media it showed before.
                cover.setCropInfo(null);
                cover.setImageUrl(null);
                cover.setOnClickListener(null);
                placeholder.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        }
    }
}
