/*
 * Pairs width, height, fps and bitrate values; create returns four entries in ascending width
 * order, each with fps 0.
 */
package com.zenrivan.android.data

data class DefinitionInfo(
    val width: Int, val height: Int,
    val fps: Int, val bitrate: Int
) {
    companion object {
        fun create(): List<DefinitionInfo> {
            return listOf(
                DefinitionInfo(360, 640, 0, 25),
                DefinitionInfo(480, 848, 0, 25),
                DefinitionInfo(540, 960, 0, 25),
                DefinitionInfo(720, 1280, 0, 30))
        }
    }

}
