package app.render.postfx;

import android.graphics.Color;
import android.opengl.GLES20;

import app.gl.base.impl.VertexAttribute;
import app.math.Vector2;

/**
 * Batches textured, colour-tinted quads (two triangles each) drawn with one program. The batch is
 * flushed when the texture changes, when it is full, and when the render context changes state.
 */
public class CanvasRenderer {
    public static final int FLOATS_PER_VERTEX = 9;

    public final GlShaderProgram program;
    public final int maxQuads;
    public final GlVertexBuffer vertices;
    public Texture currentTexture;
    public int quadCount;
    public int drawCalls;

    public CanvasRenderer(GlShaderProgram program, int maxQuads) {
        this.program = program;
        this.maxQuads = maxQuads;
        this.vertices = new GlVertexBuffer(maxQuads * 6, new VertexAttribute("a_position", 2),
                new VertexAttribute("a_texCoord", 2), new VertexAttribute("a_color", 4),
                new VertexAttribute("a_param", 1));
    }

    /** ARGB colour to r, g, b, a in 0..1. */
    public void toColorArray(float[] out, int color) {
        out[0] = Color.red(color) / 255f;
        out[1] = Color.green(color) / 255f;
        out[2] = Color.blue(color) / 255f;
        out[3] = Color.alpha(color) / 255f;
    }

    /**
     * An axis-aligned quad at (x, y) of size w x h; a negative size flips it. The colour tints all
     * four corners.
     */
    public void draw(GlRenderContext context, float x, float y, float param, float w, float h, int color,
                     Vector2 uvStart, Vector2 uvEnd, Texture texture) {
        drawQuad(context, x, y, x + w, y, x, y + h, x + w, y + h, param, color, color, uvStart, uvEnd, texture);
    }

    public void drawQuad(GlRenderContext context, Vector2 ul, Vector2 ur, Vector2 ll, Vector2 lr, float param,
                         int topColor, int bottomColor, Vector2 uvStart, Vector2 uvEnd, Texture texture) {
        drawQuad(context, ul.x, ul.y, ur.x, ur.y, ll.x, ll.y, lr.x, lr.y, param, topColor, bottomColor,
                uvStart, uvEnd, texture);
    }

    public void drawQuad(GlRenderContext context, float ulx, float uly, float urx, float ury, float llx, float lly,
                         float lrx, float lry, float param, int topColor, int bottomColor, Vector2 uvStart,
                         Vector2 uvEnd, Texture texture) {
        float[] top = new float[4];
        float[] bottom = new float[4];
        toColorArray(top, topColor);
        toColorArray(bottom, bottomColor);
        drawQuad(context, ulx, uly, urx, ury, llx, lly, lrx, lry, param, top, bottom, uvStart, uvEnd, texture);
    }

    /** Corners upper-left, upper-right, lower-left, lower-right; top colour on the upper edge. */
    public void drawQuad(GlRenderContext context, float ulx, float uly, float urx, float ury, float llx, float lly,
                         float lrx, float lry, float param, float[] top, float[] bottom, Vector2 uvStart,
                         Vector2 uvEnd, Texture texture) {
        if (texture != currentTexture || quadCount >= maxQuads) {
            flush(context);
            currentTexture = texture;
        }
        vertex(ulx, uly, uvStart.x, uvStart.y, top, param);
        vertex(urx, ury, uvEnd.x, uvStart.y, top, param);
        vertex(llx, lly, uvStart.x, uvEnd.y, bottom, param);
        vertex(urx, ury, uvEnd.x, uvStart.y, top, param);
        vertex(lrx, lry, uvEnd.x, uvEnd.y, bottom, param);
        vertex(llx, lly, uvStart.x, uvEnd.y, bottom, param);
        quadCount++;
    }

    /** An ellipse as a fan of quads from the centre, each spanning one of the segments. */
    public void drawEllipse(GlRenderContext context, float cx, float cy, float param, float rx, float ry, int color,
                            Vector2 uvStart, Vector2 uvEnd, Texture texture, int segments) {
        double step = 2 * Math.PI / segments;
        for (int i = 0; i < segments; i++) {
            float x0 = cx + (float) Math.cos(i * step) * rx;
            float y0 = cy + (float) Math.sin(i * step) * ry;
            float x1 = cx + (float) Math.cos((i + 1) * step) * rx;
            float y1 = cy + (float) Math.sin((i + 1) * step) * ry;
            drawQuad(context, cx, cy, x0, y0, cx, cy, x1, y1, param, color, color, uvStart, uvEnd, texture);
        }
    }

    private void vertex(float x, float y, float u, float v, float[] color, float param) {
        vertices.buffer.put(x).put(y).put(u).put(v)
                .put(color[0]).put(color[1]).put(color[2]).put(color[3]).put(param);
    }

    /** Draws what is queued with the context's matrix and empties the batch. */
    public void flush(GlRenderContext context) {
        if (quadCount == 0) {
            return;
        }
        vertices.buffer.flip();
        program.use();
        program.setUniformMatrix("u_mvp", false, context.getMvpMatrix());
        if (currentTexture != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            currentTexture.source.bind();
            GLES20.glUniform1i(program.getUniformLocation("u_texture"), 0);
        }
        int offset = 0;
        for (VertexAttribute attribute : vertices.attributes) {
            int location = program.getAttributeLocation(attribute.name);
            if (location >= 0) {
                vertices.buffer.position(offset);
                GLES20.glEnableVertexAttribArray(location);
                GLES20.glVertexAttribPointer(location, attribute.components, GLES20.GL_FLOAT, false,
                        vertices.stride * 4, vertices.buffer);
            }
            offset += attribute.components;
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, quadCount * 6);
        drawCalls++;
        vertices.clear();
        quadCount = 0;
    }

    /** Ends a frame: anything still queued is drawn and the per-frame counters start again. */
    public void finishFrame(GlRenderContext context) {
        flush(context);
        drawCalls = 0;
    }

    public void release() {
        vertices.clear();
        quadCount = 0;
        currentTexture = null;
    }
}
