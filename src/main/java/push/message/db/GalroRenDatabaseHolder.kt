/*
 * Builds the single Room database x_push.db on first use and registers its version upgrade steps.
 */
package push.message.db

import androidx.room.Room
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.model.dao.GalroRenDatabase

/**
 * 持有room数据库，额外统一处理数据库版本迁移
 */
internal val GalroRenDb: GalroRenDatabase by lazy {
    // Opened on first access of GalroRenDb.
    val builder = Room.databaseBuilder(
        GalroRen.globalContext,
        GalroRenDatabase::class.java,
        "x_push.db"
    )

    // Room chains these steps upward from the installed version. For example, a version 3 database
    // runs 3->4, 4->5 and then 5->6. If a step is missing here, Room cannot complete the upgrade.
    builder.addMigrations(
        PushDatabaseMigrations.migration1To2,
        PushDatabaseMigrations.migration2To3,
        PushDatabaseMigrations.migration3To4,
        PushDatabaseMigrations.migration4To5,
        PushDatabaseMigrations.migration5To6,
    )

    builder.build()
}
