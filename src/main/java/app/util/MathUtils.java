/*
 * Computes a greatest common divisor by Euclid's method; gcd(12, 18) swaps to (18, 12), whose
 * remainder is 6, then (12, 6) leaves none and gives 6.
 */
package app.util;

public final class MathUtils {

    public static int gcd(int nu, int de) {
        if (nu < de) {
            return gcdInternal(de, nu);
        } else {
            return gcdInternal(nu, de);
        }
    }

    private static int gcdInternal(int nu, int de) {
        // A zero divisor returns the other value, so gcd(5, 0) is 5.
        if (de == 0) {
            return nu;
        }
        int rem = nu % de;
        if (rem == 0) {
            return de;
        } else {
            return gcdInternal(de, rem);
        }
    }
}
