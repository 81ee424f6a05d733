/*
 * Holds client-side settings for input method type, terminal type, an idle timeout and a CIMI
 * flag, with defaults in place from construction. assign overlays another UserConfig but copies
 * only values above zero, so a default survives wherever the source field is zero or negative.
 */
package com.dalviza.cstreamingsdk.api;

/**
 * 用户端自定义配置
 */
public class UserConfig {

    //输入法类型
    public static final int INPUT_METHOD_TYPE_INVALID =-1;
    public static final int INPUT_METHOD_TYPE_DEFAULT =1;
    public static final int INPUT_METHOD_TYPE_CSTREAMING =2;
    public static final int TERM_TYPE_MOBILE =1;
    public static final int TERM_TYPE_PC =2;
    /**
     * Default for noOperationTime, which assign replaces only with a positive value.
     */
    public static final long DATACHANNEL_NO_OP_TIMEOUT_MS = 300L;
    //最长超时时间
    private long noOperationTime=  DATACHANNEL_NO_OP_TIMEOUT_MS;
    private int termType =  TERM_TYPE_MOBILE;

    private int inputMethodType =  INPUT_METHOD_TYPE_DEFAULT;
    //软终端CIMI接口开关位
    private int useCimiFlag =0;
    public UserConfig() {
    }

    /**
     * Only values above 0 are copied, so INPUT_METHOD_TYPE_INVALID (-1) never replaces the current
     * input method type. A positive useCimiFlag cannot be reset to 0 through assign, and a null
     * argument changes nothing.
     */
    public void assign (UserConfig userConfig){
        if(userConfig != null){
            if(userConfig.getNoOperationTime() > 0){
                this.noOperationTime = userConfig.getNoOperationTime();
            }
            if(userConfig.getTermType() > 0){
                this.termType = userConfig.getTermType();
            }
            if(userConfig.getInputMethodType() > 0) {
                this.inputMethodType = userConfig.getInputMethodType();
            }
            if(userConfig.getUseCimiFlag() >0){
                this.useCimiFlag = userConfig.getUseCimiFlag();
            }
        }
    }

    //手机输入法手动配置开关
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
