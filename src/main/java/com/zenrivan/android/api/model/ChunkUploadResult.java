/*
 * Immutable result whose untyped data is fixed by the constructor; there is no setter, only
 * getData.
 */
package com.zenrivan.android.api.model;

/**
 * 分片上传结果
 */
public final class ChunkUploadResult extends BaseResult {
    private final Object data;

    public ChunkUploadResult(Object data) {
        this.data = data;
    }

    public final Object getData() {
        return data;
    }
}
