package com.zenrivan.android.api.model.auth

/** 授权权限列表数据 */
data class AuthPermissionData(val list: List<AuthPermissionItem>, val total: Int)
