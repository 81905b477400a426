/*
 * Builds the preset 25 scene from three images (a body, a head and a circle sprite) stacked on the
 * horizontal centre line, plus two particle emitters whose particles start at the circle sprite's
 * position. A 15-band spectrum is both drawn by an effect layer and set as the modifier of the
 * returned ParticleLayer. getAspectBucket() selects each size and offset, and each sprite's y
 * position is 1 minus its offset. The nested OrbitEmitter gives every spawned particle a random
 * velocity, start size and display size.
 */
package app.preset2;

import android.graphics.PointF;

import com.kwai.avee.facemagic.AveePreset;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.BitmapSprite;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.effects.particles.SpriteAnimation;
import app.draw.stroke.decor.Spectrum;
import particle.ParticleSystem;
import particle.ParticleView;
import particle.Particle;
import particle.Keyframe;
import particle.RandomSpawner;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.math.Vector2;
import app.util.StringUtils2;

import app.preset.PresetBuilder;

import java.util.Random;

public class Preset25Scene extends PresetBuilder
{

	@Override
	public ParticleLayer build()
	{
		ClearLayer clearLayer = new ClearLayer();
		addMaskLayer(clearLayer);

		EffectLayer effectLayer = new EffectLayer();
		Spectrum m = new Spectrum();

		m.setMode(2);
		m.setBandCount(15);
		effectLayer.setEffect(m);

		// The keys registered here are the same strings passed to setArtPath further down.
		preset.addImage(new AveePreset.ImageAsset("body.png", preset.getAssetRoot() + "preset_25/body.png"));
		preset.addImage(new AveePreset.ImageAsset("head.png", preset.getAssetRoot() + "preset_25/head.png"));
		preset.addImage(new AveePreset.ImageAsset("circle.png", preset.getAssetRoot() + "preset_25/circle.png"));

		// Every dimension in this scene picks its smaller value when getAspectBucket() > 1, for
		// example body 0.1806 against 0.2264.
		float bodyWidth = getAspectBucket() > 1 ? 0.18055555f : 0.22638889f;
		float bodyHeihgt = bodyWidth;
		float bodyHeightOffset = getAspectBucket() > 1 ? 0.21097222f : 0.14484374f;
		AlbumArtLayer body = new AlbumArtLayer();

		body.setBlurBackground(false);
		body.setFlip(true, true);
		body.setMirror(true, true);
		body.setArtPath("body.png");
		body.setBlendMode(4);
		body.setAnchor(0.5f, 0.5f);
		// When getAspectBucket() > 1 this puts the body at y = 1 - 0.21097 ≈ 0.789; otherwise it
		// sits at about 0.855.
		body.setPosition(0.5f, 1f - bodyHeightOffset);
		body.setSize(bodyWidth, bodyHeihgt);

		float headWidth = getAspectBucket() > 1 ? 0.3472222f : 0.43194443f;
		float headHeight = headWidth;
		float headHeightOffset = getAspectBucket() > 1 ? 0.34097221f : 0.23625f;
		AlbumArtLayer head = new AlbumArtLayer();
		head.setBlurBackground(false);
		head.setFlip(true, true);
		head.setMirror(true, true);
		head.setArtPath("head.png");
		head.setBlendMode(4);
		head.setAnchor(0.5f, 0.5f);
		head.setPosition(0.5f, 1f - headHeightOffset);
		head.setSize(headWidth, headHeight);

		float mouseWidth = getAspectBucket() > 1 ? 0.5611111f : 0.7f;
		float mouseHeight = mouseWidth;
		float mouseHeightOffset = getAspectBucket() > 1 ? 0.3013889f : 0.20859376f;
		BitmapSprite mouth = new BitmapSprite();
		mouth.setFlip(true, true);
		mouth.setMirror(true, true);
		mouth.setArtPath("circle.png");
		mouth.setAnchor(0.5f, 0.5f);
		mouth.setBlendMode(4);
		mouth.setPosition(0.5f, 1f - mouseHeightOffset);
		mouth.setSize(mouseWidth, mouseHeight);
		// Only the circle sprite gets a SpriteAnimation value provider, while body and head are
		// animated through setAnimation.
		mouth.setValueProvider(new SpriteAnimation());

		ParticleEmitter[] emitters = new ParticleEmitter[2];
		for (int i = 0; i < emitters.length; ++i)
		{
			emitters[i] = new ParticleEmitter();
			emitters[i].setPosition(0.5f, 0.5f);
			emitters[i].setSize(1.0f, 1.0f);
			emitters[i].setCount(1000);
			emitters[i].setInterval(1 / 20f);
			emitters[i].setPathSampler(new RandomSpawner());
			emitters[i].setBlendMode(4);
			// The second argument is the circle sprite's y position, so both emitters start their
			// particles at that sprite's height. Index 0 and index 1 choose different textures.
			OrbitEmitter orbitEmitter = new OrbitEmitter(i, 1f - mouseHeightOffset);
			emitters[i].setFactory(orbitEmitter);
		}

		// Body and head share the first, second and last arguments and differ only in the third, 2
		// against 4.
		body.setAnimation(0.0005f, 1f, 2, 15);
		head.setAnimation(0.0005f, 1f, 4, 15);

		// Children are added in this order: spectrum effect, both emitters, circle sprite, body,
		// and then head.
		clearLayer.addLayer(effectLayer);
		for (ParticleEmitter emitter : emitters)
		{
			clearLayer.addLayer(emitter);
		}
		clearLayer.addLayer(mouth);
		clearLayer.addLayer(body);
		clearLayer.addLayer(head);

		ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_25.value(), clearLayer);
		particleLayer.setModifier(m);
		return particleLayer;
	}


	/**
	 * Particle factory for one emitter. index chooses the texture, and radius is the fraction of
	 * the render height used as the start y. Each instance creates and owns its own Random.
	 */
	private static class OrbitEmitter implements ParticleSystem
	{
		public Random random;
		public int index;
		public float radius;

		public OrbitEmitter(int index, float radius)
		{
			this.index = index;
			this.radius = radius;
			this.random = new Random();
		}

		@Override
		public ParticleView createParticle()
		{
			return new Particle();
		}

		@Override
		public boolean updateParticle(GlRenderContext glRenderContext, ParticleView particleView, PointF pointF, PointF pointF2)
		{
			Particle particle = (Particle) particleView;
			// Index 0 gets the blur texture slot, and any index above 0 gets the star slot.
			Texture bitmap = this.index > 0 ? glRenderContext.resources.getParticleStarSlot() : glRenderContext.resources.getParticleBlur1Slot();
			Keyframe[] frames = new Keyframe[]
			{
				new Keyframe(),
			};

			frames[0].frame = -1;
			// nextInt(5) + 5 gives a keyframe width and height from 5 to 9.
			frames[0].width = frames[0].height = random.nextInt(5) + 5;

			// The start point is in pixels: the horizontal centre, and radius times height
			// vertically. These are the same 0.5 and 1 - mouseHeightOffset fractions given to the
			// circle sprite.
			particle.drift = new Vector2(glRenderContext.getWidth() * 0.5f, radius * glRenderContext.getHeight());
			// Each axis takes the sine of its own random angle between 0 and 6.27 radians, so x
			// lies in [-width, width] and y in [-height, height] independently rather than on a
			// circle. A draw of 157 gives sin(1.57) ≈ 1, which makes the x velocity about equal to
			// the width.
			particle.velocity = new Vector2((float)(Math.sin(random.nextInt(628) / 100.0) * glRenderContext.getWidth()),
					(float)(Math.sin(random.nextInt(628) / 100.0) * glRenderContext.getHeight()));
			particle.timestamp = StringUtils2.now();
			particle.looping = false;
			particle.width = 0.0F;
			particle.elapsed = 0.0F;
			particle.progress = 0.0F;
			// Particles live for 2.3 without looping, and the size from nextFloat is at least 0
			// and below 1.
			particle.lifetime = 2.3F;
			particle.size = random.nextFloat();
			particle.texture = bitmap;
			particle.keyframes = frames;
			particle.loopEnabled = false;
			particle.setActive(true);
			return true;
		}
	}
}
