/*
 * Builds the preset 24 scene as a masked ClearLayer holding two particle emitters, an album-art
 * blur, a 64-band spectrum effect, six circle images and one pulse image. The result is returned
 * wrapped in a ParticleLayer whose modifier is that same Spectrum. The screen's width-to-height
 * ratio chooses between two sets of circle sizes and animation factors. Both emitters receive the
 * same Random and the same index array.
 */
package app.preset2;

import com.kwai.avee.facemagic.AveePreset;

import app.effects.particles.AlbumArtLayer;
import app.effects.particles.BlurredArtLayer;
import app.effects.particles.ClearLayer;
import app.effects.particles.EffectLayer;
import app.effects.particles.GaussianBlurLayer;
import app.effects.particles.ParticleEmitter;
import app.effects.particles.ParticleLayer;
import app.draw.stroke.decor.Spectrum;
import particle.RandomSpawner;

import app.preset.PresetBuilder;

import java.util.Locale;
import java.util.Random;

public class Preset24Scene extends PresetBuilder
{
	@Override
	public ParticleLayer build()
	{
		// The pulse image is registered under its key before createPulseLayer refers to that key.
		preset.addImage((new AveePreset.ImageAsset("preset015_0", preset.getAssetRoot() + "preset_24/1.png")));
		BlurredArtLayer blurredArtLayer = createPulseLayer("preset015_0", 0.5f, 0.5f, 0.35f, 0.35f,
				0f, 0.6f);
		String[] cirleKeys = new String[6];
		for (int i = 0; i < cirleKeys.length; ++i)
		{
			// Circle key i loads file 7 - i, so keys 0 to 5 map to 7.png down to 2.png, while
			// 1.png is taken by the pulse image.
			cirleKeys[i] = String.format(Locale.CHINA, "preset-24%d", i);
			String path = String.format(Locale.CHINA, "preset_24/%d.png", 7 - i);
			preset.addImage(new AveePreset.ImageAsset(cirleKeys[i], preset.getAssetRoot() + path));
		}
		ClearLayer clearLayer = new ClearLayer();
		addMaskLayer(clearLayer);
		EffectLayer effectLayer = new EffectLayer();
		Spectrum spectrum = new Spectrum();

		spectrum.setMode(2);
		spectrum.setBandCount(64);
		effectLayer.setEffect(spectrum);

		AlbumArtLayer[] albumArtLayers = new AlbumArtLayer[6];
		// Multiplying by 1f forces floating-point division. A 1080x1920 screen gives 0.5625, which
		// falls outside the near-square range.
		float rate = this.preset.getWidth() / (this.preset.getHeight() * 1f);
		float[] accelerateFactors = new float[]
		{
			0.008f, 0.008f, 0.004f, 0.004f, 0.0006f, 0.001f
		};
		// near-square screens get slower reactions and smaller circles
		float scaleChange;
		if (rate <= 1.25 && rate >= 0.8)
		{
			for (int i = 0; i < accelerateFactors.length; ++i)
			{
				accelerateFactors[i] = accelerateFactors[i] * 0.2f;
			}
			scaleChange = 0.24999999f;
		}
		else
		{
			scaleChange = 0.31249997f;
		}
		// With scaleChange 0.3125 the first pair of sizes is 1.9 * 0.3125 = 0.59375, and with 0.25
		// it is 0.475.
		float[] sizes = new float[6];
		sizes[0] = sizes[1] = 1.9f * scaleChange;
		sizes[2] = sizes[3] = 1.3f * scaleChange;
		sizes[4] = 0f * scaleChange;
		sizes[5] = 1.2f * scaleChange;

		// Each speed is factor * multiplier * 125, computed after any near-square scaling. For
		// example, factor 0.008 gives 0.008 * 4.3 * 125 = 4.3, or 0.86 once the factor has been
		// scaled down to 0.0016.
		float[] accelerates = new float[]
		{
				accelerateFactors[0] * 4.3f * 125.0f,
				accelerateFactors[1] * 4.3f * 125.0f,
				accelerateFactors[2] * 1.2f * 125.0f,
				accelerateFactors[3] * 1.2f * 125.0f,
				accelerateFactors[4] * 0.2f * 125.0f,
				accelerateFactors[5] * 0.05f * 125.0f
		};
		for (int i = 0; i < 6; ++i)
		{
			albumArtLayers[i] = new AlbumArtLayer();
			albumArtLayers[i].setBlurBackground(false);
			albumArtLayers[i].setPosition(0.5f, 0.5f);
			albumArtLayers[i].setAnchor(0.5f, 0.5f);
			albumArtLayers[i].setSize(sizes[i], sizes[i]);
			albumArtLayers[i].setFlip(true, true);
			albumArtLayers[i].setMirror(true, true);
			albumArtLayers[i].setArtPath(cirleKeys[i]);
			albumArtLayers[i].setBlendMode(4);
			// The third argument runs from 4 to 9 across the six circles, while the last argument
			// is 20 for all of them.
			albumArtLayers[i].setAnimation(accelerateFactors[i], accelerates[i], i + 4, 20);
		}

		GaussianBlurLayer blurLayer = new GaussianBlurLayer();

		blurLayer.setUseAlbumArt(true);
		blurLayer.setTint(-1);
		blurLayer.setBlendMode(2);
		blurLayer.setAlpha(1 / 5f);
		blurLayer.setSample(0, 1.0F, 1.0F);

		Random random = new Random();

		ParticleEmitter smallParticleEmitter = new ParticleEmitter();
		smallParticleEmitter.setPosition(0.0f, 0.5f);
		smallParticleEmitter.setScale(3.0f);
		smallParticleEmitter.setCount(1000);
		smallParticleEmitter.setInterval(0.04f);
		smallParticleEmitter.setPathSampler(new RandomSpawner());
		smallParticleEmitter.setBlendMode(2);

		// The same array object is passed to both particle updaters, so a write through one is
		// visible to the other. All six entries start at -1.
		int[] indexes = new int[]
		{
				-1, -1, -1, -1, -1, -1
		};
		// The small emitter spawns every 0.04 at scale 3, and the large one every 0.18 at scale 6
		// with blend mode 6.
		smallParticleEmitter.setFactory(new ParticleUpdaterSmall(this, random, indexes));

		ParticleEmitter largeParticleEmitter = new ParticleEmitter();
		largeParticleEmitter.setPosition(0.0f, 0.5f);
		largeParticleEmitter.setScale(6.0f);
		largeParticleEmitter.setCount(1000);
		largeParticleEmitter.setInterval(0.18f);
		largeParticleEmitter.setPathSampler(new RandomSpawner());
		largeParticleEmitter.setBlendMode(6);
		largeParticleEmitter.setFactory(new ParticleUpdaterLarge(this, random, indexes));

		// Children are added in this order: both emitters, the blur, the spectrum effect, the six
		// circles by index, and then the pulse layer.
		clearLayer.addLayer(smallParticleEmitter);
		clearLayer.addLayer(largeParticleEmitter);
		clearLayer.addLayer(blurLayer);
		clearLayer.addLayer(effectLayer);

		for(AlbumArtLayer item : albumArtLayers)
		{
			clearLayer.addLayer(item);
		}
		clearLayer.addLayer(blurredArtLayer);

		// The Spectrum set as the modifier is the same instance that effectLayer displays.
		ParticleLayer particleLayer = new ParticleLayer(AveePreset.AveePresetType.AveePreset_24.value(), clearLayer);
		particleLayer.setModifier(spectrum);
		return particleLayer;
	}
}
