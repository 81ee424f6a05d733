package app.upload2

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/** The upload tasks table; UploadTaskDaoImpl is its implementation. */
@Dao
interface UploadTaskDao {
    @Insert
    suspend fun insert(task: UploadTask): Long

    @Delete
    suspend fun delete(task: UploadTask)

    @Query("DELETE FROM upload_tasks WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("SELECT * FROM upload_tasks ORDER BY createdAt ASC")
    fun getAll(): Flow<List<UploadTask>>

    @Query("SELECT * FROM upload_tasks ORDER BY createdAt ASC")
    fun getAllSync(): List<UploadTask>
}
