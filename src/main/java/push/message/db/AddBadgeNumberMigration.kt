/*
 * Room migration that adds a non-null badge_number column to push_message and fills existing rows
 * with 0.
 */
package push.message.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddBadgeNumberMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE push_message ADD COLUMN badge_number INTEGER DEFAULT 0 NOT NULL")
    }
}
