package app.upload2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * The upload queue in Room (table upload_tasks). update writes the task's current values over its
 * row: callers store progress and status with it, and remove a row with deleteById.
 */
@Dao
interface UploadTaskDao {
    @Insert
    suspend fun insert(task: UploadTask): Long

    @Update
    suspend fun update(task: UploadTask)

    @Query("DELETE FROM upload_tasks WHERE id = ?")
    suspend fun deleteById(id: Long)

    @Query("SELECT * FROM upload_tasks ORDER BY createdAt ASC")
    fun getAll(): Flow<List<UploadTask>>

    @Query("SELECT * FROM upload_tasks ORDER BY createdAt ASC")
    fun getAllSync(): List<UploadTask>
}
