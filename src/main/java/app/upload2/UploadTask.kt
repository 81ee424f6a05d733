/*
 * Room row for one file upload, holding its path, progress, status text, package, size, icon bytes
 * and checksum; Room assigns id when the default 0 is inserted.
 */
package app.upload2

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "upload_tasks")
data class UploadTask(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val fileName: String,
    val filePath: String,
    var progress: Int = 0,
    var statusString: String,
    var status:String = "PENDING",
    val createdAt: Long = System.currentTimeMillis(),
    val pkg : String,
    val size : String,
    val icon: ByteArray,
    val lastModified:Long,
    val type : Int = 0,
    @get:JvmName("isSelected")
    var selected: Boolean = false,
    val cloudPhone: String,
    val md5:String
)
