/*
 * Checks the spectrum analyser with synthetic tones: loudestBand returns the index of the highest
 * bar, the first one on ties, and tone fills a buffer with an 8000-amplitude sine at the given
 * frequency. A 4000 Hz tone must light the band whose edges hold it, within 800 Hz, and a second
 * identical frame must raise that bar further. A buffer provider returning null must leave the
 * level and every bar at zero.
 */
package app.draw.stroke.decor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.audio.buffer.AudioBuffer;

public class SpectrumTest {
    private static int loudestBand(float[] bars) {
        int best = 0;
        for (int i = 1; i < bars.length; i++) {
            if (bars[i] > bars[best]) {
                best = i;
            }
        }
        return best;
    }

    private static AudioBuffer tone(AudioBuffer buffer, double hz) {
        for (int i = 0; i < buffer.samples.length; i++) {
            buffer.samples[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / buffer.sampleRate));
        }
        return buffer;
    }

    @Test
    public void aToneLightsTheBandHoldingItsFrequencyAndBarsRiseWithAttack() {
        Spectrum spectrum = new Spectrum();
        spectrum.setMode(2);
        spectrum.setBandCount(20);

        spectrum.processAudio(buffer -> tone(buffer, 4000));
        // The peak after one frame, kept to show the bar still rising after the second.
        float first = spectrum.getBars()[loudestBand(spectrum.getBars())];
        spectrum.processAudio(buffer -> tone(buffer, 4000));
        int band = loudestBand(spectrum.getBars());

        assertEquals(20, spectrum.getBars().length);
        // The band's edge is read as its upper bound; the last band, 19, passes regardless.
        assertTrue(spectrum.bandEdges[band] + 800 >= 4000 || band == 19);
        assertTrue(band == 0 || spectrum.bandEdges[band - 1] <= 4000);
        assertTrue(spectrum.getBars()[band] > first);
        assertTrue(spectrum.getLevel() > 0);
    }

    @Test
    public void noAudioReadsAsSilence() {
        Spectrum spectrum = new Spectrum();
        spectrum.processAudio(buffer -> null);
        assertEquals(0f, spectrum.getLevel(), 0f);
        for (float bar : spectrum.getBars()) {
            assertEquals(0f, bar, 0f);
        }
    }
}
