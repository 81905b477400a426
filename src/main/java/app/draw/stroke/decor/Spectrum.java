package app.draw.stroke.decor;

import app.audio.AudioSource;
import app.audio.analysis.FrequencyMap;
import app.audio.analysis.WindowFunction;
import app.audio.buffer.AudioBuffer;
import app.dsp.Fft;
import app.effects.particles.Modifier;

/**
 * This class generates spectrum line plot as bands and it outputs them as float array.
 *
 */
public class Spectrum implements AudioVisualizer, Modifier {

    /**
     * This constant controls attack speed of bars from 0 to 1, where 0.6 attack speed
     * means bar goes 60% of distance towards target each frame.
     */
    public final float attack = 0.6f;

    /**
     * Release speed of bars.
     */
    public final float release = 0.6f;

    /**
     * Gain numerator used to scale bars in mode 3.
     */
    public final float maxGain = 50f;

    /**
     * Minimal gain.
     */
    public final float minGain = 0.1f;

    /**
     * Level smoothing.
     */
    public int smoothing = 4;

    /**
     * Audio buffer for reading samples
     */
    public AudioBuffer buffer = null;

    /**
     * Overall RMS level of the signal.
     */
    public float level = 0f;

    public int bandsPerOctave = 9;

    /**
     * Size of sample
     */
    public int sampleSize = 512;

    public float smoothedMax = 0;
    public float smoothedMin = 0;

    /**
     * Band weights (multipliers)
     */
    public double bandWeights[] = new double[1];

    /**
     * Calculation mode of spectrum:
     * <p>
     * 0 - bin frequencies are mapped over half of the spectrum length,
     * otherwise over the whole length; 3 - adaptive gain of bars.
     */
    public int mode = 0;
    public int stride = 1;
    public int bandCount = 64;

    /**
     * Levels of each spectrum band
     */
    public float[] bars = new float[1];

    /**
     * Raw band levels
     */
    public float[] rawLevels = new float[1];

    /**
     * Inner band edges
     */
    public float[] bandEdges = new float[1];

    public float maxLevel;
    public float minLevel;

    public Spectrum() {
        // Starts with 64 bands spanning 20 to 18000 Hz and smoothing set to 6.
        setBandCount(64);
    }

    /**
     * Reallocates bandEdges and resets smoothing to 6, overriding an earlier setSmoothing() call;
     * bars and rawLevels are resized later in processAudio().
     */
    public void configureBands(int bandCount, float lower, float upper) {
        minLevel = lower;
        maxLevel = upper;

        this.bandCount = bandCount;
        bandEdges = new float[bandCount];
        computeBandEdges(bandCount, lower, upper);

        setSmoothing(6);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Sets stride of bars: the computed bands are repeated stride times. Values below 1 are treated as 1.
     */
    public void setStride(int stride) {
        // computeBandEdges() divides by stride when it runs, so edges computed before this call
        // keep the old stride.
        this.stride = Math.max(1, stride);
    }

    public void setBandCount(int bandCount) {
        configureBands(bandCount, 20, 18000);
    }

    @Override
    public float getLevel() {
        // Reports twice the RMS of the Hann-windowed samples.
        return level * 2;
    }

    public final void computeBandEdges(int bandCount, float lower, float upper) {
        // bandwidth = 800 hz (always)
        float f_start = (lower + 800);

        // With 20 and 18000 Hz over 64 bands: f_start 820, range ln(21.95) ≈ 3.089, df ≈ 0.0696
        // octaves, inc ≈ 1.049.
        double range = Math.log(upper / f_start);
        float df = (float) (range / bandCount / Math.log(2));

        bandEdges[0] = f_start;
        float inc = (float) Math.pow(2, df);

        // Edges grow geometrically from lower + 800, and each is lowered by 800 once the next edge
        // has been derived from it. Only the first bandCount / stride entries are written here.
        for (int i = 1; i < bandCount / stride; i++) {
            bandEdges[i] = bandEdges[i - 1] * inc * 1.0f;
            bandEdges[i - 1] += -800f;
        }
    }

    public void setSmoothing(int levels) {
        this.smoothing = levels;
    }

    /**
     * This is where the magic happens. This method reads audio from input I(t) and generates
     * bands, then it weights these bands to improve responsiveness of less energetic
     * spectral components, then it finally normalizes level, so it'll be independent of
     * absolute volume level.
     *
     * @param audioSource source of audio samples
     */
    @Override
    public void processAudio(AudioSource audioSource) {

        // Reuses the buffer across calls and keeps it at sampleSize samples.
        this.buffer = AudioBuffer.ensure(this.buffer, this.sampleSize);

        // try to read audio
        AudioBuffer readBuffer = audioSource.read(buffer);

        short[] samples = null;
        int sampleRate = 44100;

        // After a failed or empty read, two zero samples keep the FFT path running and yield
        // silent levels, with 44100 Hz as the rate.
        if (readBuffer != null && readBuffer.samples != null && readBuffer.samples.length > 0) {
            samples = readBuffer.samples;
            sampleRate = readBuffer.sampleRate;
        } else {
            // something happened while reading data, silence!
            samples = new short[2];
        }

        // update band count if needed
        if (rawLevels.length != bandCount) {
            // Reallocating these arrays drops the bars' smoothing history.
            rawLevels = new float[bandCount];
        }

        // keep bar count in sync with band count
        if (bars.length != rawLevels.length) {
            bars = new float[rawLevels.length];
        }

        // copy samples to complex-number array
        Fft.Complex[] complex = new Fft.Complex[samples.length];

        float levelSum = 0;
        for (int i = 0; i < complex.length; ++i) {
            float a = (float) samples[i] / 1f;
            // The level below is taken after windowing, so it reads lower than the RMS of the raw
            // samples.
            float hann = WindowFunction.window(i, complex.length);
            a = a * hann;
            levelSum += a * a;
            complex[i] = new Fft.Complex(a, 0);
        }

        // complex.length is never zero here, because samples always holds at least one value.
        level = complex.length > 0 ? (float) Math.sqrt(levelSum / (float) (complex.length)) : levelSum;

        // transform signal with FFT
        Fft.transform(true, complex);

        // collect some statistics here
        float[] minmax = new float[2];

        // With fewer than 4 bands this returns early and minmax stays at 0, so the smoothed bounds
        // decay toward 0.
        computeBandLevels(rawLevels, complex, sampleRate, minmax);

        // clamp statistics
        if (minmax[0] < -1000) minmax[0] = -1000;
        if (minmax[0] > +1000) minmax[0] = +1000;

        if (minmax[1] < -1000) minmax[1] = -1000;
        if (minmax[1] > +1000) minmax[1] = +1000;


        // Moving average keeping 90% of the old value; a jump from 0 to 100 gives 10, then 19.
        smoothedMin = 0.9f * smoothedMin + 0.1f * minmax[0];
        smoothedMax = 0.9f * smoothedMax + 0.1f * minmax[1];

        // A spread below 1 counts as 1, so gain is at most 50; a spread of 25 gives 2.
        float mix = smoothedMax - smoothedMin;

        // should be between maxGain and 0
        float maxGain = this.maxGain / (mix < 1.0f ? 1.0f : mix);

        // Mode 3 scales by the adaptive gain, other modes by a fixed 15.
        for (int i = 0; i < rawLevels.length / stride; i++) {

            float value;

            if (mode == 3) {
                value = (rawLevels[i] - smoothedMin) * maxGain;
            } else {
                value = (rawLevels[i] - smoothedMin) * 15.0f;
            }

            if (value > bars[i]) {
                // Moves 60% toward the target, e.g. from 0 toward 10 gives 6.
                bars[i] = (1 - attack) * bars[i] + attack * value;
            } else {
                bars[i] = (1 - attack) * bars[i] + attack * value;
            }
        }

        // Number of computed bands; the remaining stride - 1 blocks copy them.
        int lowerHalf = rawLevels.length / stride;

        // When stride does not divide bandCount, the entries past stride * lowerHalf are left
        // unchanged.
        for (int x = 1; x < stride; ++x) {
            for (int i = 0; i < lowerHalf; i++) {
                rawLevels[x * lowerHalf + i] = rawLevels[i];
                bars[x * lowerHalf + i] = bars[i];

                bandEdges[x * lowerHalf + i] = bandEdges[i];
            }
        }

    }

    /**
     * This method will adapt FFT output to band set.
     * <p>
     * Important: bins are always of same width, but band is wider depending on frequency. It means:
     * 1) Higher frequencies have wider but less precise bands
     * 2) Lower frequencies have narrow but more precise bands
     * <p>
     * Bounds represent minimum and maximum levels of whole plot.
     */
    public final void computeBandLevels(float[] levels, Fft.Complex[] complex, int sampleRate, float[] bounds) {
        // Below 4 levels neither levels nor bounds are touched.
        if (levels.length < 4)
            return;

        // Sentinels so that the first band sets both the min and the max.
        bounds[0] = 9999990;
        bounds[1] = -9999990;


        // reset current levels
        for (int i = 0; i < levels.length; ++i) {
            levels[i] = 0;
        }

        // Weights are kept per FFT bin and reused while the FFT length stays the same.
        if (bandWeights.length != complex.length) {
            bandWeights = new double[complex.length];
        }

        for (int i = 0; i < bandWeights.length; ++i) {

            float mag = (float) Math.sqrt(complex[i].imag() * complex[i].imag() + complex[i].real() * complex[i].real());
            float weight = 0;

            // Mode 0 maps bin frequencies as if the spectrum had half its length.
            if (mode == 0) {
                weight = (float) (FrequencyMap.scale(FrequencyMap.binFrequency(i, bandWeights.length * 0.5f, sampleRate)));

            } else {
                weight = (float) (FrequencyMap.scale(FrequencyMap.binFrequency(i, bandWeights.length, sampleRate)));
            }

            bandWeights[i] = mag * weight;
        }


        // we need to read this as linearly spaced band edges
        int binIndex = 0;
        float f_prev = 0;
        // Hz per bin, e.g. 44100 / 512 ≈ 86.13.
        float ratio = (float) sampleRate / (float) complex.length;

        // Works out to 400 / sampleRate, about 0.00907 at 44100 Hz.
        float amplitude = 2.0f / (float) sampleRate;
        amplitude = amplitude * 200f;

        // Bins up to Nyquist and bands advance together; each pass moves one of them forward, so
        // the loop ends. fl is bin i's upper edge.
        for (int i = 0; i <= complex.length / 2 && binIndex < levels.length / stride; ) {
            float fl = (i + 0.5f) * ratio;

            if (fl <= this.bandEdges[binIndex]) {
                // fill in contribution of this FFT bin
                levels[binIndex] += (fl - f_prev) * bandWeights[i] * amplitude;

                f_prev = fl;
                ++i;
            } else {
                // contribution of this FFT bin is split between two bands
                levels[binIndex] += (this.bandEdges[binIndex] - f_prev) * bandWeights[i] * amplitude;

                f_prev = this.bandEdges[binIndex];
                ++binIndex;
            }
        }

        // The outermost bands are capped by their neighbours; this needs at least two computed
        // bands.
        levels[0] = Math.min(levels[0], levels[1]);

        levels[levels.length / stride - 1] = Math.min(levels[levels.length / stride - 1], levels[levels.length / stride - 2]);


        // calculate some statistics here (and amplitude)
        for (int i = 0; i < levels.length / stride; ++i) {
            // Doubled before the statistics, so the bounds reflect the doubled levels.
            levels[i] = levels[i] * 2.0f;

            // mix min-max

            if (levels[i] < bounds[0]) {
                bounds[0] = levels[i];
            }

            if (levels[i] > bounds[1]) {
                bounds[1] = levels[i];
            }

        }
    }

    @Override
    public float[] getBars() {
        return this.bars;
    }
}
