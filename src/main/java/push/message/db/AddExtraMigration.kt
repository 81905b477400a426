/*
 * Room migration that adds a nullable extra text column to push_message; existing rows hold NULL
 * there.
 */
package push.message.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddExtraMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE push_message ADD COLUMN extra TEXT")
    }

}
