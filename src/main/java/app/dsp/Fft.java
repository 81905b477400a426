/*
 * Sorts the used prefix into bit-reversed order, then combines butterfly pairs in passes of
 * doubling length, writing new Complex objects into the array. Neither direction divides by n.
 */
package app.dsp;

/** In-place radix-2 FFT; a length that is not a power of two is transformed over its largest power-of-two prefix. */
public final class Fft {
    public static final class Complex {
        private double re;
        private double im;

        public Complex(double re, double im) {
            this.re = re;
            this.im = im;
        }

        public double real() {
            return re;
        }

        public double imag() {
            return im;
        }
    }

    public static void transform(boolean forward, Complex[] data) {
        // An empty array gives n = 1, so nothing runs; length 12 gives n = 8, leaving the last
        // four entries untouched.
        int n = Integer.highestOneBit(Math.max(1, data.length));
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            // Increments j in bit-reversed order, clearing set bits from the top and then setting
            // the next clear one; for n = 8, i = 1 gives j = 4.
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            // Swapping only when i < j exchanges each pair once.
            if (i < j) {
                Complex t = data[i];
                data[i] = data[j];
                data[j] = t;
            }
        }
        double sign = forward ? -1 : 1;
        for (int len = 2; len <= n; len <<= 1) {
            double angle = sign * 2 * Math.PI / len;
            for (int start = 0; start < n; start += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    Complex a = data[start + k];
                    Complex b = data[start + k + len / 2];
                    double br = b.re * wr - b.im * wi;
                    double bi = b.re * wi + b.im * wr;
                    data[start + k + len / 2] = new Complex(a.re - br, a.im - bi);
                    data[start + k] = new Complex(a.re + br, a.im + bi);
                }
            }
        }
    }
}
