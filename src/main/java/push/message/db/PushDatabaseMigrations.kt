/*
 * Holds one Room migration per consecutive schema version from 1 to 6. Each new version needs its
 * step added here and in the addMigrations list.
 */
package push.message.db

import androidx.room.migration.Migration

/**
 * 数据库迁移集合
 *
 */
object PushDatabaseMigrations {
    val migration1To2: Migration = AddBusinessIdMigration(1, 2)
    val migration2To3: Migration = AddPassiveMigration(2, 3)

    val migration3To4: Migration = AddExtraMigration(3,4)


    val migration4To5: Migration = AddFallbackMigration(4, 5)

    val migration5To6: Migration = AddBadgeNumberMigration(5, 6)
}
