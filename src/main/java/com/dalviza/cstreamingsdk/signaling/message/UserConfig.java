/*
 * Holds per-user streaming settings with defaults: a 300 ms no-operation time, mobile terminal
 * type, default input method and cimi flag 0. Setters store any value as given. assign merges
 * another config into this one field by field, and a null source changes nothing.
 */
package com.dalviza.cstreamingsdk.signaling.message;

public class UserConfig {

    public static final long DATACHANNEL_NO_OP_TIMEOUT_MS = 300;

    public static final int TERM_TYPE_MOBILE = 0x01;
    public static final int TERM_TYPE_PC     = 0x02;

    /**
     * INPUT_METHOD_TYPE_INVALID is -1, so assign never copies it over the current input method
     * type.
     */
    public static final int INPUT_METHOD_TYPE_INVALID   = -1;
    public static final int INPUT_METHOD_TYPE_DEFAULT   = 1;
    public static final int INPUT_METHOD_TYPE_CSTREAMING = 2;

    private long noOperationTime = DATACHANNEL_NO_OP_TIMEOUT_MS;
    private int termType = TERM_TYPE_MOBILE;
    private int inputMethodType = INPUT_METHOD_TYPE_DEFAULT;
    /**用来设定是否使用cimi模式，0：不使用*/
    private int useCimiFlag = 0;

    /** 只复制给定配置中大于 0 的值 */
    public void assign(UserConfig userConfig) {
        if (null == userConfig) {
            return;
        }

        // Example: a source with noOperationTime 0 and termType 2 changes only termType here, and
        // the other fields keep their values.
        if (userConfig.getNoOperationTime() > 0) {
            noOperationTime = userConfig.getNoOperationTime();
        }

        if (userConfig.getTermType() > 0) {
            termType = userConfig.getTermType();
        }

        if (userConfig.getInputMethodType() > 0) {
            inputMethodType = userConfig.getInputMethodType();
        }

        if (userConfig.getUseCimiFlag() > 0) {
            useCimiFlag = userConfig.getUseCimiFlag();
        }
    }

    public int getInputMethodType() {
        return inputMethodType;
    }

    public long getNoOperationTime() {
        return noOperationTime;
    }

    public int getTermType() {
        return termType;
    }

    public int getUseCimiFlag() {
        return useCimiFlag;
    }

    public void setInputMethodType(int inputMethodType) {
        this.inputMethodType = inputMethodType;
    }

    public void setNoOperationTime(long noOperationTime) {
        this.noOperationTime = noOperationTime;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public void setUseCimiFlag(int useCimiFlag) {
        this.useCimiFlag = useCimiFlag;
    }
}
