package com.dalviza.cacloud.data;

/**
 * The envelope of every CaCloud answer: code 0 is success, then data holds the result.
 */
public class CaCloudResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
