/*
 * Room migration that adds a non-null passive integer column to push_message; existing rows get
 * the default 0.
 */
package push.message.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddPassiveMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE push_message ADD COLUMN passive INTEGER DEFAULT 0 NOT NULL")
    }
}
