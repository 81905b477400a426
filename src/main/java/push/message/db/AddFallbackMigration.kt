/*
 * Room migration that adds nullable fallback_title and fallback_body text columns to push_message,
 * using one ALTER TABLE statement per column.
 */
package push.message.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddFallbackMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE push_message ADD COLUMN fallback_title TEXT")
        database.execSQL("ALTER TABLE push_message ADD COLUMN fallback_body TEXT")
    }
}
