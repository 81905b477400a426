/*
 * Room database that exposes the show-count DAO through an abstract accessor.
 */
package xyz.fenverio.ad.internal.room

import androidx.room.RoomDatabase

import ad.showcount.AdShowCountDao

internal abstract class AdsDatabase : RoomDatabase() {
    abstract fun adDao(): AdShowCountDao
}
