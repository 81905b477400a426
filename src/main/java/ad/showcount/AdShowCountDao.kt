/*
 * Keeps a daily show counter per ad unit on top of the Room entity. hit reads the row, then either
 * increments today's count or restarts it at 1, writing through insert with an update fallback;
 * getShowCount reads the same row back.
 */
package ad.showcount

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
abstract class AdShowCountDao {

  @Query("SELECT * FROM adshowcount WHERE adUnitId=:adUnitId")
  abstract suspend fun queryByAdUnit(adUnitId: String): AdShowCount?

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  abstract suspend fun insert(adShowCount: AdShowCount): Long

  @Update
  abstract suspend fun update(adShowCount: AdShowCount)

  internal suspend fun getShowCount(adUnitId: String): Int {
    // A missing row and a row from an earlier day both yield 0.
    return queryByAdUnit(adUnitId)?.takeIf { it.isToday }?.count ?: 0
  }

  suspend fun hit(adUnitId: String): Unit = withContext(Dispatchers.IO) {
    val adShowCount = queryByAdUnit(adUnitId)
    // An earlier-day row keeps no history: a count of 7 from yesterday becomes a fresh count of 1
    // stamped with the current time.
    val newCount: AdShowCount = if (adShowCount?.isToday == true) {
      AdShowCount(adUnitId, adShowCount.count + 1, adShowCount.dateMillis)
    } else {
      AdShowCount(adUnitId, 1, System.currentTimeMillis())
    }

    // insert reports -1 when a row for this ad unit already exists
    if (insert(newCount) == -1L) {
      update(newCount)
    }
  }

}
