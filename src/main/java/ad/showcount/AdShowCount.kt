/*
 * Stores one Room row per ad unit holding a show count and the epoch millis when that count was
 * started, with equality over all three columns. isToday decides whether the count still applies
 * by comparing the stored time's calendar day with the current one.
 */
package ad.showcount

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

@Entity
class AdShowCount(
    @PrimaryKey @ColumnInfo
    val adUnitId: String,
    @ColumnInfo
    val count: Int,
    @ColumnInfo
    val dateMillis: Long
) {
  /**
   * Uses the device's default time zone, so a row written at 23:59 stops counting as today one
   * minute later.
   */
  val isToday: Boolean
    get() {
      val c = Calendar.getInstance()
      c.time = Date(dateMillis)
      val now = Calendar.getInstance()
      return now[Calendar.YEAR] == c[Calendar.YEAR]
          && now[Calendar.DAY_OF_YEAR] == c[Calendar.DAY_OF_YEAR]
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdShowCount) return false

    if (adUnitId != other.adUnitId) return false
    if (count != other.count) return false
    if (dateMillis != other.dateMillis) return false

    return true
  }

  override fun hashCode(): Int {
    var result = adUnitId.hashCode()
    result = 31 * result + count.hashCode()
    result = 31 * result + dateMillis.hashCode()
    return result
  }

  override fun toString(): String {
    return "AdShowCount(adUnitId=$adUnitId, count=$count, date=$dateMillis)"
  }

}
