package ad.load

import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

// Orders platform configs by descending priority.
class PriorityComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // The arguments are swapped so higher priority sorts first. Elements that are not
        // AdPlatformConfig throw ClassCastException.
        return compareValues((o2 as AdPlatformConfig).priority, (o1 as AdPlatformConfig).priority)
    }
}
