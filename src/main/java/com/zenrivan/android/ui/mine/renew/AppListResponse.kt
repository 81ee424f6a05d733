/*
 * Holds one page of app records plus the counters that describe that page.
 */
package com.zenrivan.android.ui.mine.renew

data class AppListResponse(
    val records: List<AppListRecord>,
    val total: Int, // 总记录条数
    val size: Int, // 每页条数
    val current: Int, // 当前页码
    val pages: Int, // 总页数
)
