package app.chat.support;

import java.math.RoundingMode;

public class IntDivisionUtils {
    /**
     * Divides with the given rounding; a null mode means CEILING, and q == 0 throws. Examples: (7,
     * 2, CEILING) gives 4, (-7, 2, FLOOR) gives -4, (7, 2, HALF_EVEN) gives 4, and (5, 2,
     * HALF_EVEN) gives 2.
     */
    public static int divide(int p, int q, RoundingMode mode) {
        if (mode == null) {
            mode = RoundingMode.CEILING;
        }
        if (q == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int div = p / q;
        // rem takes the sign of p, for example -7 / 2 gives div -3 and rem -1.
        int rem = p - q * div; // equal to p % q

        if (rem == 0) {
            return div;
        }

        /*
         * Normal Java division rounds towards 0, consistent with RoundingMode.DOWN.
         * We just have to deal with the cases where rounding towards 0 is wrong,
         * which typically depends on the sign of p / q.
         *
         * signum is 1 if p and q are both nonnegative or both negative, and -1
         * otherwise.
         */
        int signum = 1 | ((p ^ q) >> (Integer.SIZE - 1));
        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                // Exact divisions already returned above, so UNNECESSARY always throws when it
                // gets here.
                checkUnnecessary(rem == 0);
                // fall through
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                int absRem = Math.abs(rem);
                // Example with q = 4: rem 2 gives 2 - 2 = 0, the half mark, and rem 3 gives 3 - 1
                // = 2, which rounds away from zero.
                int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                // subtracting two nonnegative ints can't overflow
                // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
                if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
                    increment = (mode == RoundingMode.HALF_UP | (mode == RoundingMode.HALF_EVEN & (div & 1) != 0));
                } else {
                    increment = cmpRemToHalfDivisor > 0; // closer to the UP value
                }
                break;
            default:
                throw new AssertionError();
        }
        if (increment) {
            // Adding signum moves one step away from zero.
            return div + signum;
        } else {
            return div;
        }
    }

    public static void checkUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

}
