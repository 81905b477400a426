/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** The preview surface: shows a plain dark frame while a player is attached. */
public class PreviewTextureView extends View {
    private PreviewPlayer player;

    public PreviewTextureView(Context context) {
        super(context);
    }

    public PreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPreviewPlayer(PreviewPlayer player) {
        this.player = player;
        invalidate();
    }

    public PreviewPlayer getPlayer() {
        return player;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Lets go of the player; the view shows black until another is attached. */
    public void release() {
        setPreviewPlayer(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(player != null ? Color.rgb(40, 40, 40) : Color.BLACK);
    }
}
