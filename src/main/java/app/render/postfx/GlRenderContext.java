/*
 * Keeps the GL state for 2D effect drawing: target size, an orthographic MVP matrix, a cached
 * blend mode and frame timing. A nested RenderResources owns the shaders, textures, bitmaps and
 * the shared CanvasRenderer batch. The lifecycle is loadResources, which reads shader text and
 * decodes bitmaps, then setup, which creates GL objects on the GL thread, then release. Calls that
 * change blend, render target or shader flush the batch first, so queued draws are issued under
 * the state they were queued with. endFrame turns the time from setTime, in milliseconds, into fps
 * and a per-frame delta in seconds.
 */
package app.render.postfx;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.kwai.avee.R;

import app.effects.GlView;
import app.effects.particles.EffectHost;
import app.gl.GlLog;
import app.gl.ImageSize;
import app.math.Vector2;
import app.audio.AudioSource;
import app.gl.base.Disposable;
import app.gl.buffer.FrameBuffer;
import app.gl.base.impl.ShaderProgram;

public class GlRenderContext {
   /**
    * Projection times view. getMvpMatrix returns this array itself, so callers see later updates.
    * In this class it is recomputed only by setRenderTarget(null).
    */
   public final float[] mvpMatrix = new float[16];
   public final float[] projectionMatrix = new float[16];
   /**
    * The constructor moves this identity 10 units along -z, so a vertex at z = 0 lands at eye
    * depth 10, inside the 0.01..100 near/far range of the screen projection.
    */
   public final float[] viewMatrix = new float[16];
   public RenderResources resources;
   /**
    * Render size used for the screen viewport, the ortho projection and full-screen quads; setSize
    * sets these and fullWidth/fullHeight to the same values.
    */
   public int width;
   public int height;
   public int fullWidth;
   public int fullHeight;
   /**
    * Read as milliseconds by endFrame, which casts it to long and compares spans with 1000.
    */
   public float time = 0.0f;
   /**
    * Seconds since the previous endFrame, 0..1 after clamping.
    */
   public float frameDelta = 0.0f;
   public float smoothedFrameDelta = 0.0f;
   /**
    * Frames counted in the last window of at least 1000 ms; frameCount is the running count of the
    * current window and lastFpsTime is that window's start.
    */
   public int fps = 0;
   public int frameTimeMs = 0;
   public int frameCount = 0;
   public long lastFpsTime = 0;
   public long lastFrameTime = 0;
   /**
    * Last mode passed to setBlendMode; -1 matches no case, so the next real mode always issues
    * glBlendFunc.
    */
   public int blendMode = -1;

   /**
    * Creates RenderResources with its EffectHost, but no shaders or textures; those wait for
    * loadResources and setup.
    */
   public GlRenderContext(final GlView effectHost) {
      this.resources = new RenderResources(this, effectHost);
      Matrix.setIdentityM(this.viewMatrix, 0);
      Matrix.translateM(this.viewMatrix, 0, 0.0f, 0.0f, -10.0f);
   }

   /**
    * Must run before setup, because createResources builds shaders and textures from the strings
    * and bitmaps read here.
    */
   public void loadResources(final Resources resources) {
      this.resources.loadResources(resources);
   }

   /**
    * A second call does nothing because resources is then null. After the first call, any method
    * that reaches resources, such as beginPass, endFrame or setBlendMode, throws
    * NullPointerException.
    */
   public void release() {
      if (this.resources != null) {
         this.resources.release();
         this.resources = null;
      }
   }

   public float getFrameDelta() {
      return this.frameDelta;
   }

   public float getSmoothedFrameDelta() {
      return this.smoothedFrameDelta;
   }

   public int getFullHeight() {
      return this.fullHeight;
   }

   public int getFullWidth() {
      return this.fullWidth;
   }

   /**
    * Needs a current GL context for glGetIntegerv. Each side is clamped on its own, so the aspect
    * ratio can change: a full size of 3000 x 1500 with a 2048 limit gives 2048 x 1500.
    */
   public ImageSize getRenderSize() {
      final int[] array = new int[1];
      GLES20.glGetIntegerv(GLES20.GL_MAX_RENDERBUFFER_SIZE, array, 0);
      final StringBuilder append = new StringBuilder().append("OGL Max render buffer size: ");
      final int n2 = array[0];
      GlLog.info(append.append(n2).toString());
      GlLog.info("fullscreen size: " + this.fullWidth + "; " + this.fullHeight);
      return new ImageSize(Math.min(this.fullWidth, n2), Math.min(this.fullHeight, n2));
   }

   public int getHeight() {
      return this.height;
   }

   /**
    * Always true; position and speed are not checked.
    */
   public boolean shouldDraw(final Vector2 position, final float speed) {
      return true;
   }

   public int getWidth() {
      return this.width;
   }

   public float[] getMvpMatrix() {
      return this.mvpMatrix;
   }

   /**
    * Flushes the batch so that a pass starts with nothing queued from the previous one.
    */
   public void beginPass() {
      RenderResources.spriteBatchOf(this.resources).flush(this);
   }

   public void endFrame() {
      // The fractional part is dropped, so 16033.7 becomes 16033.
      final long n = (long)this.time;
      // Taken against the previous lastFrameTime before that field is overwritten below; for
      // example 16033 - 16016 = 17 ms, which becomes a frameDelta of 0.017.
      this.frameTimeMs = (int)(n - this.lastFrameTime);
      ++this.frameCount;
      // The first window starts at lastFpsTime 0, so the first frame at time 1000 or later reports
      // every frame counted so far. The count includes the current frame.
      if (n - this.lastFpsTime >= 1000L) {
         this.fps = this.frameCount;
         this.frameCount = 0;
         this.lastFpsTime = n;
      }
      this.lastFrameTime = n;
      // frame time is clamped to 0..1000 ms; the smoothed delta is a moving average
      if (this.frameTimeMs < 0) {
         this.frameTimeMs = 0;
      }
      if (this.frameTimeMs > 1000) {
         this.frameTimeMs = 1000;
      }
      this.frameDelta = this.frameTimeMs * 0.001f;
      // With weight 0.1, a jump from 0.016 to a steady 0.033 closes about 90% of the gap after 22
      // frames, since 0.9^22 is about 0.1.
      this.smoothedFrameDelta = this.smoothedFrameDelta * 0.9f + this.frameDelta * 0.1f;
      // Called after the timing fields are updated, so finishFrame sees this frame's values.
      RenderResources.spriteBatchOf(this.resources).finishFrame(this);
   }

   /**
    * Invalidating first makes the next setBlendMode issue glBlendFunc even for the previously
    * cached mode, so a mode cached from an earlier context is not assumed to be set. Needs
    * loadResources done and a current GL context.
    */
   public void setup() {
      this.invalidateBlend();
      GLES20.glEnable(GLES20.GL_BLEND);
      this.resources.createResources();
   }

   public void invalidateBlend() {
      this.blendMode = -1;
   }

   /**
    * Sets no GL viewport itself; the new size reaches the screen viewport and projection on the
    * next setRenderTarget(null).
    */
   public void setSize(final int width, final int height) {
      this.width = width;
      this.height = height;
      this.fullWidth = this.width;
      this.fullHeight = this.height;
      this.resources.camera.setViewport(width, height);
   }

   public void setTime(final float time) {
      this.time = time;
   }

   public float getTime() {
      return this.time;
   }

   /**
    * The same mode returns at once without flushing. Otherwise the batch is flushed first, so
    * queued sprites are drawn with the old function. A value outside 0..6 calls no glBlendFunc but
    * is still cached, which leaves the previous function in force.
    */
   public void setBlendMode(final int blendMode) {
      if (this.blendMode == blendMode) {
         return;
      }
      RenderResources.spriteBatchOf(this.resources).flush(this);
      switch (blendMode) {
         case 3:
            // Mode 3: the source replaces the destination and alpha is ignored.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
            break;
         case 0:
            // Mode 0: result = src*srcA + dst*(1 - srcA); a srcA of 0.25 keeps 75% of dst.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            break;
         case 5:
            // Mode 5: the source colour is dropped and dst is scaled by (1 - srcA), so a srcA of 1
            // clears to black.
            GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            break;
         case 1:
            // Mode 1: dst is scaled per channel by (1 - src colour), then src is added, giving a
            // screen-style mix.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
            break;
         case 4:
            // Mode 4: suits premultiplied-alpha sources, whose colour already carries alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            break;
         case 2:
            // Mode 2: additive, src + dst, saturating at 1.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
            break;
         case 6:
            // Mode 6: additive, with the source weighted by its alpha.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
            break;
      }
      this.blendMode = blendMode;
   }

   /**
    * A FrameBuffer is only bound. The matrices keep their last values, so the MVP built for the
    * screen is reused.
    */
   public void setRenderTarget(final FrameBuffer frameBuffer) {
      RenderResources.spriteBatchOf(this.resources).flush(this);
      if (frameBuffer == null) {
         // null renders to the screen
         GLES20.glViewport(0, 0, this.width, this.height);
         GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
         // Left 0, right width, bottom height, top 0: y grows downward in pixels, so (0, 0) is the
         // top-left corner.
         Matrix.orthoM(this.projectionMatrix, 0, 0.0f, (float)this.width, (float)this.height, 0.0f, 0.01f, 100.0f);
         Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
      }
      else {
         frameBuffer.bind();
      }
   }

   /**
    * Flushes only when switching to a shader other than bufferProgram, the one handed to the batch
    * in createResources; use() runs in both cases.
    */
   public void useShader(final ShaderProgram shaderProgram) {
      if (RenderResources.bufferProgramOf(this.resources) != shaderProgram) {
         RenderResources.spriteBatchOf(this.resources).flush(this);
      }
      shaderProgram.use();
   }

   public void drawTexture(final int color, final Disposable disposable) {
      // A full-target quad: it starts at y = height with height -height, so it covers 0..height
      // with the texture's vertical axis opposite to screen y, across the full UV range. Each call
      // makes a new Texture wrapper.
      RenderResources.spriteBatchOf(this.resources).draw(this, 0.0f, this.height, 0.0f, this.width, -this.height, color, Vector2.UV_MIN, Vector2.UV_MAX, new Texture(disposable));
   }

   public void drawTextureWithBlend(final int color, final Disposable disposable, final Vector2 uvStart, final Vector2 uvEnd) {
      // The same quad as drawTexture, but it samples only uvStart..uvEnd; blending is whatever
      // setBlendMode last set.
      RenderResources.spriteBatchOf(this.resources).draw(this, 0.0f, this.height, 0.0f, this.width, -this.height, color, uvStart, uvEnd, new Texture(disposable));
   }

   /**
    * Owns every shader, texture and bitmap the context uses, plus the shared batch. loadResources
    * reads text and bitmaps from Android resources, createResources turns them into GL objects,
    * and release frees them.
    */
   public static class RenderResources
   {
      public Disposable particleBlur0Texture;
      public Texture particleBlur0Slot;
      public Disposable particleBlur1Texture;
      public Texture particleBlur1Slot;
      public Disposable particleRectTexture;
      public Texture particleRectSlot;
      public Disposable particleBlur2Texture;
      public Texture particleBlur2Slot;
      /**
       * particleSlots, particleTextures and particleBitmaps share one index per particle image.
       * The order comes from the id list in loadResources and must match the index each getter
       * reads.
       */
      public Texture[] particleSlots;
      public Disposable[] particleTextures;
      public Bitmap particleBlur0Bitmap;
      public Bitmap particleBlur1Bitmap;
      public Bitmap particleRectBitmap;
      public Bitmap particleBlur2Bitmap;
      public Bitmap[] particleBitmaps;
      public Texture whiteTextureSlot;
      public Disposable whiteTexture;
      public Texture blackTextureSlot;
      public Disposable blackTexture;
      public GlShaderProgram blurHProgram;
      public GlShaderProgram blurVProgram;
      public GlShaderProgram blurV2Program;
      public GlShaderProgram blurMirrorProgram;
      public GlShaderProgram blurDirectionProgram;
      public GlShaderProgram fxaaProgram;
      public GlShaderProgram bufferAlphaProgram;
      public GlShaderProgram bufferProgram;
      /**
       * Every draw and flush in GlRenderContext goes through this batch; it stays null until
       * createResources reaches it.
       */
      public CanvasRenderer spriteBatch;
      public ParticleSystem particleSystem;
      public String blurVertSource;
      public String blurHFragSource;
      public String blurVFragSource;
      public String blurVFrag2Source;
      public String blurMirrorSource;
      public String blurDirectionSource;
      public String blurDirectionVertSource;
      public String bufferVertSource;
      public String bufferFragSource;
      public String bufferFragAlphaSource;
      public String fxaaVertSource;
      public String fxaaFragSource;
      public final EffectHost renderer;
      public final Camera camera = new Camera();
      public final Controls controls = new Controls();
      public AudioSource audioSource;
      public BatchHolder batchHolder;
      public final GlView effectHost;

      /**
       * Static accessors used by GlRenderContext; they dereference the argument, so a null
       * resources throws.
       */
      public static CanvasRenderer spriteBatchOf(final RenderResources renderResources) {
         return renderResources.spriteBatch;
      }

      public static GlShaderProgram bufferProgramOf(final RenderResources renderResources) {
         return renderResources.bufferProgram;
      }

      public RenderResources(final GlRenderContext renderContext, final GlView effectHost) {
         this.effectHost = effectHost;
         this.renderer = new EffectHost(renderContext);
         // 20 is the number of particle images; createResources, loadResources and release each
         // loop over the same count.
         this.particleSlots = new Texture[20];
         this.particleTextures = new Disposable[20];
         this.particleBitmaps = new Bitmap[20];
      }

      public Texture getWhiteTextureSlot() {
         return this.whiteTextureSlot;
      }

      public GlShaderProgram getBlurHProgram() {
         return this.blurHProgram;
      }

      public GlShaderProgram getBlurVProgram() {
         return this.blurVProgram;
      }

      public GlShaderProgram getBlurDirectionProgram() {
         return this.blurDirectionProgram;
      }

      public GlShaderProgram getBufferAlphaProgram() {
         return this.bufferAlphaProgram;
      }

      public CanvasRenderer getRenderer() {
         return this.spriteBatch;
      }

      public ParticleSystem getParticleSystem() {
         return this.particleSystem;
      }

      public GlShaderProgram getFxaaProgram() {
         return this.fxaaProgram;
      }

      /**
       * Needs a current GL context and a finished loadResources. The white and black textures are
       * 2 x 2 single-colour fills.
       */
      public void createResources() {
         this.particleSystem = new ParticleSystem();
         this.whiteTexture = new GlTexture(Color.WHITE, 2, 2, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
         this.blackTexture = new GlTexture(Color.BLACK, 2, 2, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
         this.whiteTextureSlot = new Texture(this.whiteTexture);
         this.blackTextureSlot = new Texture(this.blackTexture);
         // These run outside the try. A null bitmap from a failed decode throws
         // NullPointerException from bitmap.getWidth() in GlTexture, which ends createResources
         // before any shader is built.
         this.particleBlur0Texture = new GlTexture(this.particleBlur0Bitmap, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
         this.particleBlur1Texture = new GlTexture(this.particleBlur1Bitmap, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
         this.particleRectTexture = new GlTexture(this.particleRectBitmap, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
         this.particleBlur2Texture = new GlTexture(this.particleBlur2Bitmap, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
         this.particleBlur0Slot = new Texture(this.particleBlur0Texture);
         this.particleBlur1Slot = new Texture(this.particleBlur1Texture);
         this.particleRectSlot = new Texture(this.particleRectTexture);
         this.particleBlur2Slot = new Texture(this.particleBlur2Texture);
         for (int i = 0; i < 20; ++i) {
            this.particleTextures[i] = new GlTexture(this.particleBitmaps[i], GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
            this.particleSlots[i] = new Texture(this.particleTextures[i]);
         }
         // A non-empty log is written out but the program is kept. If a constructor throws, the
         // catch logs it, and every later program, spriteBatch and batchHolder stay null.
         try {
            // The horizontal and both vertical blur programs share blurVertSource; the mirror,
            // direction and alpha buffer programs share blurDirectionVertSource.
            this.blurHProgram = new GlShaderProgram(this.blurVertSource, this.blurHFragSource);
            if (this.blurHProgram.getLog().length() != 0) {
               GlLog.error(this.blurHProgram.getLog());
            }
            this.blurVProgram = new GlShaderProgram(this.blurVertSource, this.blurVFragSource);
            if (this.blurVProgram.getLog().length() != 0) {
               GlLog.error(this.blurVProgram.getLog());
            }
            this.blurV2Program = new GlShaderProgram(this.blurVertSource, this.blurVFrag2Source);
            if (this.blurV2Program.getLog().length() != 0) {
               GlLog.error(this.blurV2Program.getLog());
            }
            this.blurMirrorProgram = new GlShaderProgram(this.blurDirectionVertSource, this.blurMirrorSource);
            if (this.blurMirrorProgram.getLog().length() != 0) {
               GlLog.error(this.blurMirrorProgram.getLog());
            }
            this.blurDirectionProgram = new GlShaderProgram(this.blurDirectionVertSource, this.blurDirectionSource);
            if (this.blurDirectionProgram.getLog().length() != 0) {
               GlLog.error(this.blurDirectionProgram.getLog());
            }
            this.fxaaProgram = new GlShaderProgram(this.fxaaVertSource, this.fxaaFragSource);
            if (this.fxaaProgram.getLog().length() != 0) {
               GlLog.error(this.fxaaProgram.getLog());
            }
            this.bufferAlphaProgram = new GlShaderProgram(this.blurDirectionVertSource, this.bufferFragAlphaSource);
            if (this.bufferAlphaProgram.getLog().length() != 0) {
               GlLog.error(this.bufferAlphaProgram.getLog());
            }
            this.bufferProgram = new GlShaderProgram(this.bufferVertSource, this.bufferFragSource);
            if (this.bufferProgram.getLog().length() != 0) {
               GlLog.error(this.bufferProgram.getLog());
            }
            // bufferProgram goes to the batch, and useShader compares against it to decide whether
            // to flush; 1200 is passed through to CanvasRenderer as is.
            this.spriteBatch = new CanvasRenderer(this.bufferProgram, 1200);
            this.batchHolder = new BatchHolder(this.spriteBatch);
         }
         catch (Exception ex) {
            GlLog.error("RenderState error: " + ex.getMessage());
         }
      }

      public Texture getParticleBlur0Slot() {
         return this.particleBlur0Slot;
      }

      public Texture getParticleBlur1Slot() {
         return this.particleBlur1Slot;
      }

      public Texture getParticleRectSlot() {
         return this.particleRectSlot;
      }

      public Texture getParticleBlur2Slot() {
         return this.particleBlur2Slot;
      }

      /**
       * Indexes follow the id order in loadResources, not the order of these getters; for example
       * star is entry 10 and 33 is entry 4.
       */
      public Texture getParticleMoney1Slot() {
         return this.particleSlots[0];
      }

      public Texture getParticleMoney12Slot() {
         return this.particleSlots[1];
      }

      public Texture getParticleRedPackageSlot() {
         return this.particleSlots[2];
      }

      public Texture getParticleYuanbaoSlot() {
         return this.particleSlots[3];
      }

      public Texture getParticleStarSlot() {
         return this.particleSlots[10];
      }

      public Texture getParticle33Slot() {
         return this.particleSlots[4];
      }

      public Texture getParticleFlower1Slot() {
         return this.particleSlots[5];
      }

      public Texture getParticleFlower2Slot() {
         return this.particleSlots[6];
      }

      public Texture getParticleFlower3Slot() {
         return this.particleSlots[7];
      }

      public Texture getParticleHeartSlot() {
         return this.particleSlots[8];
      }

      public Texture getParticleHeart1Slot() {
         return this.particleSlots[9];
      }

      public Texture getParticleLantern1Slot() {
         return this.particleSlots[11];
      }

      public Texture getParticleLantern2Slot() {
         return this.particleSlots[12];
      }

      public Texture getParticleLantern3Slot() {
         return this.particleSlots[13];
      }

      public Texture getParticleLantern4Slot() {
         return this.particleSlots[14];
      }

      public Texture getParticleLove1Slot() {
         return this.particleSlots[15];
      }

      public Texture getParticleLove2Slot() {
         return this.particleSlots[16];
      }

      public Texture getParticleLove3Slot() {
         return this.particleSlots[17];
      }

      public Texture getParticleFire1Slot() {
         return this.particleSlots[18];
      }

      public Texture getParticleFire2Slot() {
         return this.particleSlots[19];
      }

      public void loadResources(final Resources resources) {
         this.blurVertSource = ColorUtil.readRawText(resources, R.raw.blur_vert);
         this.blurHFragSource = ColorUtil.readRawText(resources, R.raw.blurh_frag);
         this.blurVFragSource = ColorUtil.readRawText(resources, R.raw.blurv_frag);
         this.blurVFrag2Source = ColorUtil.readRawText(resources, R.raw.blurv_frag2);
         this.blurMirrorSource = ColorUtil.readRawText(resources, R.raw.blur_direction_mirror);
         this.blurDirectionSource = ColorUtil.readRawText(resources, R.raw.blur_direction);
         this.blurDirectionVertSource = ColorUtil.readRawText(resources, R.raw.blur_direction_vert);
         this.bufferVertSource = ColorUtil.readRawText(resources, R.raw.buffer_vert);
         this.bufferFragSource = ColorUtil.readRawText(resources, R.raw.buffer_frag);
         this.bufferFragAlphaSource = ColorUtil.readRawText(resources, R.raw.buffer_frag_alpha);
         this.fxaaVertSource = ColorUtil.readRawText(resources, R.raw.fxaa_vert);
         this.fxaaFragSource = ColorUtil.readRawText(resources, R.raw.fxaa_frag);
         this.particleBlur0Bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_blur0);
         this.particleBlur1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_blur1);
         this.particleRectBitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_rect);
         this.particleBlur2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_blur2);
         // Fills ids 0..19 with a pre-increment counter that ends at 19. Adding an id means
         // growing the 20-entry arrays and every loop bound of 20.
         final int[] array = new int[20];
         int n = 0;
         array[n] = R.drawable.particle_money1;
         array[++n] = R.drawable.particle_money12;
         array[++n] = R.drawable.particle_red_package;
         array[++n] = R.drawable.particle_yuanbao;
         array[++n] = R.drawable.particle_33;
         array[++n] = R.drawable.particle_flower1;
         array[++n] = R.drawable.particle_flower2;
         array[++n] = R.drawable.particle_flower3;
         array[++n] = R.drawable.particle_heart;
         array[++n] = R.drawable.particle_heart1;
         array[++n] = R.drawable.particle_star;
         array[++n] = R.drawable.particle_latern1;
         array[++n] = R.drawable.particle_latern2;
         array[++n] = R.drawable.particle_latern3;
         array[++n] = R.drawable.particle_latern4;
         array[++n] = R.drawable.particle_love1;
         array[++n] = R.drawable.particle_love2;
         array[++n] = R.drawable.particle_love3;
         array[++n] = R.drawable.particle_fire1;
         array[++n] = R.drawable.particle_fire2;
         for (int i = 0; i < 20; ++i) {
            // decodeResource returns null when an image cannot be decoded, and that null is stored
            // as is.
            this.particleBitmaps[i] = BitmapFactory.decodeResource(resources, array[i]);
         }
      }

      public GlShaderProgram getBufferProgram() {
         return this.bufferProgram;
      }

      /**
       * Each program and named texture is released and then set to null, so a repeat call skips
       * it.
       */
      public void release() {
         if (this.blurHProgram != null) {
            this.blurHProgram.release();
            this.blurHProgram = null;
         }
         if (this.blurVProgram != null) {
            this.blurVProgram.release();
            this.blurVProgram = null;
         }
         if (this.blurMirrorProgram != null) {
            this.blurMirrorProgram.release();
            this.blurMirrorProgram = null;
         }
         if (this.fxaaProgram != null) {
            this.fxaaProgram.release();
            this.fxaaProgram = null;
         }
         if (this.blurV2Program != null) {
            this.blurV2Program.release();
            this.blurV2Program = null;
         }
         if (this.blurDirectionProgram != null) {
            this.blurDirectionProgram.release();
            this.blurDirectionProgram = null;
         }
         if (this.bufferAlphaProgram != null) {
            this.bufferAlphaProgram.release();
            this.bufferAlphaProgram = null;
         }
         if (this.bufferProgram != null) {
            this.bufferProgram.release();
            this.bufferProgram = null;
         }
         if (this.whiteTexture != null) {
            this.whiteTexture.release();
            this.whiteTexture = null;
         }
         if (this.blackTexture != null) {
            this.blackTexture.release();
            this.blackTexture = null;
         }
         if (this.particleBlur0Texture != null) {
            this.particleBlur0Texture.release();
            this.particleBlur0Texture = null;
         }
         if (this.particleBlur1Texture != null) {
            this.particleBlur1Texture.release();
            this.particleBlur1Texture = null;
         }
         if (this.particleRectTexture != null) {
            this.particleRectTexture.release();
            this.particleRectTexture = null;
         }
         if (this.particleBlur2Texture != null) {
            this.particleBlur2Texture.release();
            this.particleBlur2Texture = null;
         }
         if (this.spriteBatch != null) {
            this.spriteBatch.release();
         }
         for (int i = 0; i < 20; ++i) {
            if (this.particleTextures[i] != null) {
               this.particleTextures[i].release();
            }
            if (this.particleSlots[i] != null) {
               this.particleSlots[i].release();
            }
         }
      }
   }
}
