/*
 * Floating-point counterpart of TimeUnit. Each constant converts a double duration from itself
 * into every unit, and a.convert(d, u) asks the source unit u to express d in unit a. Conversions
 * to a larger unit divide and need no bound. Conversions to a smaller unit go through x, which
 * multiplies but saturates to plus or minus MAX once the input passes a per-conversion threshold.
 * The base-class bodies throw AbstractMethodError, and each constant overrides all eight methods.
 */
package com.dalrario.util;

public enum DoubleTimeUnit {
  NANOSECONDS {
    @Override
    public double convert(double duration, DoubleTimeUnit unit) {
      // NANOSECONDS.convert(2.0, SECONDS) calls SECONDS.toNanos(2.0), which gives 2.0 * C3 =
      // 2.0E9.
      return unit.toNanos(duration);
    }

    @Override
    public double toNanos(double duration) {
      return duration;
    }

    @Override
    public double toMicros(double duration) {
      // Division shrinks the value, so no clamp is needed; 1500 ns gives 1.5 µs.
      return duration / C1;
    }

    @Override
    public double toMillis(double duration) {
      return duration / C2;
    }

    @Override
    public double toSeconds(double duration) {
      return duration / C3;
    }

    @Override
    public double toMinutes(double duration) {
      return duration / C4;
    }

    @Override
    public double toHours(double duration) {
      return duration / C5;
    }

    @Override
    public double toDays(double duration) {
      return duration / C6;
    }
  },
  MICROSECONDS {
    @Override
    public double convert(double duration, DoubleTimeUnit unit) {
      return unit.toMicros(duration);
    }

    @Override
    public double toNanos(double duration) {
      // The threshold is MAX / C1, so 1.0E16 µs returns MAX rather than 1.0E19.
      return x(duration, C1, 9.223372036854776E15);
    }

    @Override
    public double toMicros(double duration) {
      return duration;
    }

    @Override
    public double toMillis(double duration) {
      return duration / 1000.0;
    }

    @Override
    public double toSeconds(double duration) {
      return duration / 1000000.0;
    }

    @Override
    public double toMinutes(double duration) {
      return duration / 60000000.0;
    }

    @Override
    public double toHours(double duration) {
      return duration / 3.6E9;
    }

    @Override
    public double toDays(double duration) {
      return duration / 8.64E10;
    }
  },
  MILLISECONDS {
    @Override
    public double convert(double duration, DoubleTimeUnit unit) {
      return unit.toMillis(duration);
    }

    @Override
    public double toNanos(double duration) {
      return x(duration, C2, 9.223372036854775E12);
    }

    @Override
    public double toMicros(double duration) {
      return x(duration, C1, 9.223372036854776E15);
    }

    @Override
    public double toMillis(double duration) {
      return duration;
    }

    @Override
    public double toSeconds(double duration) {
      return duration / 1000.0;
    }

    @Override
    public double toMinutes(double duration) {
      return duration / 60000.0;
    }

    @Override
    public double toHours(double duration) {
      return duration / 3600000.0;
    }

    @Override
    public double toDays(double duration) {
      return duration / 86400000.0;
    }
  },
  SECONDS {
    @Override
    public double convert(double duration, DoubleTimeUnit unit) {
      return unit.toSeconds(duration);
    }

    @Override
    public double toNanos(double duration) {
      return x(duration, C3, 9.223372036854776E9);
    }

    @Override
    public double toMicros(double duration) {
      return x(duration, C2, 9.223372036854775E12);
    }

    @Override
    public double toMillis(double duration) {
      return x(duration, 1000.0, 9.223372036854776E15);
    }

    @Override
    public double toSeconds(double duration) {
      return duration;
    }

    @Override
    public double toMinutes(double duration) {
      return duration / 60.0;
    }

    @Override
    public double toHours(double duration) {
      return duration / 3600.0;
    }

    @Override
    public double toDays(double duration) {
      return duration / 86400.0;
    }
  },
  MINUTES {
    @Override
    public double convert(double duration, DoubleTimeUnit unit) {
      return unit.toMinutes(duration);
    }

    @Override
    public double toNanos(double duration) {
      // Durations above MAX / C4, about 1.537E8 minutes, return MAX; 2 minutes gives 1.2E11 ns.
      return x(duration, C4, 1.5372286728091294E8);
    }

    @Override
    public double toMicros(double duration) {
      return x(duration, 6.0E7, 1.5372286728091293E11);
    }

    @Override
    public double toMillis(double duration) {
      return x(duration, 60000.0, 1.5372286728091294E14);
    }

    @Override
    public double toSeconds(double duration) {
      return x(duration, 60.0, 1.5372286728091293E17);
    }

    @Override
    public double toMinutes(double duration) {
      return duration;
    }

    @Override
    public double toHours(double duration) {
      return duration / 60.0;
    }

    @Override
    public double toDays(double duration) {
      return duration / 1440.0;
    }
  },
  HOURS {
    @Override
    public double convert(double duration, DoubleTimeUnit unit) {
      return unit.toHours(duration);
    }

    @Override
    public double toNanos(double duration) {
      return x(duration, C5, 2.5620477880152157E6);
    }

    @Override
    public double toMicros(double duration) {
      return x(duration, 3.6E9, 2.5620477880152154E9);
    }

    @Override
    public double toMillis(double duration) {
      return x(duration, 3.6E6, 2.5620477880152153E12);
    }

    @Override
    public double toSeconds(double duration) {
      return x(duration, 3600.0, 2.5620477880152155E15);
    }

    @Override
    public double toMinutes(double duration) {
      return x(duration, 60.0, 1.5372286728091293E17);
    }

    @Override
    public double toHours(double duration) {
      return duration;
    }

    @Override
    public double toDays(double duration) {
      return duration / 24.0;
    }
  },
  DAYS {
    @Override
    public double convert(double duration, DoubleTimeUnit unit) {
      return unit.toDays(duration);
    }

    @Override
    public double toNanos(double duration) {
      // Saturates above about 106752 days; 1 day gives C6 = 8.64E13 ns.
      return x(duration, C6, 106751.99116730064);
    }

    @Override
    public double toMicros(double duration) {
      return x(duration, 8.64E10, 1.0675199116730064E8);
    }

    @Override
    public double toMillis(double duration) {
      return x(duration, 8.64E7, 1.0675199116730064E11);
    }

    @Override
    public double toSeconds(double duration) {
      return x(duration, 86400.0, 1.0675199116730064E14);
    }

    @Override
    public double toMinutes(double duration) {
      return x(duration, 1440.0, 6.405119470038039E15);
    }

    @Override
    public double toHours(double duration) {
      return x(duration, 24.0, 3.843071682022823E17);
    }

    @Override
    public double toDays(double duration) {
      return duration;
    }
  };

  public static final double C0 = 1.0;
  /**
   * C1 to C6 are nanoseconds per microsecond, millisecond, second, minute, hour and day, so C4 =
   * 60 * C3 and C6 = 24 * C5.
   */
  public static final double C1 = 1000.0;
  public static final double C2 = 1.0E6;
  public static final double C3 = 1.0E9;
  public static final double C4 = 6.0E10;
  public static final double C5 = 3.6E12;
  public static final double C6 = 8.64E13;
  /**
   * Long.MAX_VALUE as a double (2^63), the value x returns on saturation.
   */
  public static final double MAX = 9.223372036854776E18;

  /** Multiplies {@code a} by {@code b}, clamping to +/-MAX once {@code a} exceeds {@code maxOut}. */
  public static double x(double a, double b, double maxOut) {
    // Each maxOut is MAX divided by the factor b, so inputs within plus or minus maxOut give
    // products within plus or minus MAX. An input exactly at maxOut is multiplied, not clamped,
    // and NaN fails both comparisons and comes back as NaN.
    if (a > maxOut) {
      return MAX;
    }
    if (a < -maxOut) {
      return -MAX;
    }
    return a * b;
  }

  public double convert(double duration, DoubleTimeUnit unit) {
    // Never reached through a constant, since every constant overrides it; the body only gives the
    // constants a method to override.
    throw new AbstractMethodError();
  }

  public double toNanos(double duration) {
    throw new AbstractMethodError();
  }

  public double toMicros(double duration) {
    throw new AbstractMethodError();
  }

  public double toMillis(double duration) {
    throw new AbstractMethodError();
  }

  public double toSeconds(double duration) {
    throw new AbstractMethodError();
  }

  public double toMinutes(double duration) {
    throw new AbstractMethodError();
  }

  public double toHours(double duration) {
    throw new AbstractMethodError();
  }

  public double toDays(double duration) {
    throw new AbstractMethodError();
  }
}
