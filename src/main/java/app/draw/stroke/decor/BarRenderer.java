/*
 * Paints an audio-driven column of stacked quads at the br_ corner of a stroke piece. Only even
 * indices below barCount draw. The column length comes from the ratio of two samples read from the
 * render context's audio source, scaled to width. drawOutward and drawInward share the four corner
 * vectors, and each call writes the next quad's y edges into them, so the loop in paint builds the
 * stack.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;

import app.audio.buffer.AudioBuffer;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;

public class BarRenderer implements Painter {

    /**
     * Spacing between bars
     */
    public float spacing;
    public float barWidth = 20f;

    public int barCount = 0;
    public int offset = 0;


    /**
     * Bar renderer for used stroke decoration.
     */
    public BarRenderer(int strokeDecor) {


        // Leaves a gap index between bars: strokeDecor 4 gives barCount 7, and indices 0, 2, 4 and
        // 6 draw.
        this.barCount = (strokeDecor) * 2 - 1;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public BarRenderer setSpacing(float spacing) {
        this.spacing = Math.max(0, spacing);
        return this;
    }

    public BarRenderer setBarWidth(float barWidth) {
        this.barWidth = Math.max(0, barWidth);
        return this;
    }

    @Override
    public void paint(GlRenderContext renderContext,
                      int index,
                      int Total,
                      float length,
                      float width,
                      float height,
                      PointF tl_,
                      PointF bl_,
                      PointF br_,
                      PointF tr_,
                      PointF tattach,
                      int blend_color1,
                      int blend_color2) {

        // try not to go out of bands
        if (index >= barCount || (index & 1) == 1) {
            // Odd indices and indices past barCount draw nothing.
            return;
        }

        AudioBuffer buffer = AudioBuffer.ensure(null, barCount);

        buffer = renderContext.resources.audioSource.read(buffer);
        short[] audioBars = buffer.samples;

        // Falls back to width when the sample at index is not positive or the offset sample is out
        // of range.
        float height2 = width;

        if (audioBars.length > index) {
            float h = audioBars[index];

            if (h > 0 && index + this.offset < Total && index + this.offset < audioBars.length) {
                // Column length is width times the offset sample over this one: width 30 with
                // samples 200 and 100 gives 15.
                float factor = width / h;
                float h2 = audioBars[this.offset + index];
                height2 = h2 * factor;
            }
        } else {
            return;
        }

        float barSize = height / barCount;

        // Each quad spans half a band either side of br_.x: height 70 over 7 bands gives x from -5
        // to +5.
        float half = barSize / 2f;


        Vector2 tl = new Vector2(br_.x - half, br_.y);
        Vector2 tr = new Vector2(br_.x + half, br_.y);
        Vector2 bl = new Vector2(br_.x - half, br_.y);
        Vector2 br = new Vector2(br_.x + half, br_.y);

        int[] colors = new int[]{blend_color1, blend_color2};

        // colors alternate every two indices
        boolean shade = (((index / 2) & 1) == 0);

        int color = colors[shade ? 0 : 1];
        float bar = 0;

        // stack bars until the bar column length is reached
        while (bar < height2) {

            // Positive tattach.y grows the column toward smaller y, otherwise toward larger y.
            if (tattach.y > 0) {
                drawInward(renderContext, tl, tr, bl, br, color);
            } else {
                drawOutward(renderContext, tl, tr, bl, br, color);
            }

            // Each pass uses barWidth plus spacing: length 45, width 20 and spacing 5 draw at 0
            // and 25, so two quads.
            bar += (spacing + this.barWidth);
        }
    }

    public final void drawOutward(GlRenderContext renderContext, Vector2 tl, Vector2 tr, Vector2 bl, Vector2 br, int color) {
        // draw outward
        // y = top = end of previous bar
        tl.y = tr.y = bl.y;
        bl.y = br.y = tl.y + this.barWidth;

        renderContext.resources.getRenderer().drawQuad(renderContext, tl, tr, bl, br, 0, color, color,
                Vector2.UV_MIN,
                Vector2.UV_MAX,
                renderContext.resources.getParticleRectSlot());

        // offset
        bl.y += this.spacing;
    }

    public final void drawInward(GlRenderContext renderContext, Vector2 tl, Vector2 tr, Vector2 bl, Vector2 br, int color) {
        // y = bottom = end of previous bar
        bl.y = br.y = tl.y;
        tl.y = tr.y = bl.y - this.barWidth;

        renderContext.resources.getRenderer().drawQuad(renderContext, tl, tr, bl, br, 0, color, color,
                Vector2.UV_MIN,
                Vector2.UV_MAX,
                renderContext.resources.getParticleRectSlot());

        // offset
        tl.y -= this.spacing;
    }

}
