package db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The search history of the phone list (SearchDialog): newest first. */
class SearchHistoryDbHelper(context: Context?) :
    SQLiteOpenHelper(context, "search_history.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE history (name TEXT PRIMARY KEY, time INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun saveRecord(name: String) {
        val values = ContentValues()
        values.put("name", name)
        values.put("time", System.currentTimeMillis())
        writableDatabase.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun queryRecords(): List<String> {
        val list = ArrayList<String>()
        readableDatabase.query("history", arrayOf("name"), null, null, null, null, "time DESC").use {
            while (it.moveToNext()) list.add(it.getString(0))
        }
        return list
    }

    fun clearRecords() {
        writableDatabase.delete("history", null, null)
    }

    /** Called for a tap on an entry while the history is in delete mode: removes that entry. */
    fun removeRecord(name: String) {
        writableDatabase.delete("history", "name = ?", arrayOf(name))
    }
}
