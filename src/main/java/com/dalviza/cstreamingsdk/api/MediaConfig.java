/*
 * Holds audio and screen encoding settings, each filled with defaults when created. assign
 * overlays another MediaConfig by copying only the incoming values that pass each field's check.
 * makeSense then raises screen bitrates that fall below H264_MIN_BITRATE, deriving a start bitrate
 * from resolution and frame rate when needed. Screen bitrate fields are in thousands of bits per
 * second, while getBitrateByResolution works in bits per second and makeSense divides its result
 * by 1000.
 */
package com.dalviza.cstreamingsdk.api;

import androidx.annotation.NonNull;

/**
 * 音视频编解码限制配置
 */
public class MediaConfig {

    /**
     * Floor for startBitrate and minBitrate in makeSense; it equals the 2000000 bit/s floor of
     * getBitrateByResolution divided by 1000.
     */
    public static final int H264_MIN_BITRATE = 2000;

    /**
     * Default bitRate for the no-argument Audio constructor; the three-argument constructor leaves
     * bitRate at 0.
     */
    public static final int OPUS_AVERAGE_BITRATE = 64;

    //音频设定
    public static class Audio{

        private String codecName;
        private int channles;
        private int sampleRate;
        private int bitRate;
        public Audio() {
            this.codecName = "opus";
            this.channles = 1;
            this.sampleRate = 48000;
            this.bitRate = OPUS_AVERAGE_BITRATE;
        }

        /**
         * bitRate is not set here and stays 0 unless setBitRate is called.
         */
        public Audio(String codecName, int channles, int sampleRate) {
            this.codecName = codecName;
            this.channles = channles;
            this.sampleRate = sampleRate;
        }

        /**
         * Copies channels, sample rate and codec name, keeping the current value wherever the
         * incoming one is zero, negative, null or empty. bitRate is never copied, and a null
         * argument changes nothing.
         */
        public void assign(Audio audio ){
            if(audio == null){
                return;
            }
            if(audio.getChannles() > 0) {
                this.channles = audio.getChannles();
            }
            if(audio.getSampleRate() > 0) {
                this.sampleRate = audio.getSampleRate();
            }
            if(audio.getCodecName() != null && !audio.getCodecName().isEmpty()) {
                this.codecName = audio.getCodecName();
            }

        }

        public int getBitRate() {
            return bitRate;
        }

        public int getChannles() {
            return channles;
        }

        public String getCodecName() {
            return codecName;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public void setChannles(int channles) {
            this.channles = channles;
        }

        public void setCodecName(String codecName) {
            this.codecName = codecName;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        @NonNull
        @Override
        public String toString() {
            // bitRate is not included in this text.
            String str = "{codecName:"+codecName+", channles:"+channles+", sampleRate:"+sampleRate;
            str += "}";
            return str;
        }
    }
    //屏幕设定
    public static class Screen{

        /**分辨率调整标志位*/
        private int adptTermResolutionFlag =0;
        private String codecName = "H264";

        /**
         * frameRate, width and height feed getBitrateByResolution whenever makeSense has to derive
         * a start bitrate.
         */
        private int frameRate = 60;
        private int width = 720;
        private int height = 1280;

       //默认10Mbps
       private int startBitrate = 10000;
       /**
        * makeSense changes minBitrate only when it is below H264_MIN_BITRATE, and maxBitrate is
        * never compared with either value.
        */
       private int minBitrate = 8000;
       //最大值12Mbps
       private int maxBitrate = 12000;

        public Screen() {
        }

        public int getAdptTermResolutionFlag() {
            return adptTermResolutionFlag;
        }

        /**
         * Estimates bits per second as pixels per frame times frame rate times 0.07, clamped to
         * 2000000..16000000. For example, 720x1280 at 60 fps gives 921600 * 60 * 0.07 = 3870720,
         * which is inside the range and is returned unchanged.
         */
        private int getBitrateByResolution(int width,int height,int framRate){
            double calculate = (long) (width * height) * framRate * 0.07;
            //Maximum 16Mbps
            if (calculate > 16000000){
                calculate = 16000000;
                //Minimum 2Mbps
            }else if (calculate < 2000000){
                calculate = 2000000;
            }
            // The cast drops any fractional part.
            return (int) calculate;

        }
        /**
         * 用传入配置中的有效值覆盖当前配置
         * @param associationScreen 传入的屏幕配置
         */
        public void assign(Screen associationScreen){

            if(associationScreen == null){
                return;
            }

            if(associationScreen.getCodecName() != null && !associationScreen.getCodecName().isEmpty()) {
                this.codecName = associationScreen.getCodecName();
            }
            // Width and height are taken only as a pair. If just one incoming dimension is
            // positive, both current dimensions stay.
            if(associationScreen.getHeight() > 0 && associationScreen.getWidth() > 0) {
                this.height = associationScreen.getHeight();
                this.width = associationScreen.getWidth();
            }

            if(associationScreen.getFrameRate() > 0) {
                this.frameRate = associationScreen.getFrameRate();
            }
            if(associationScreen.getMaxBitrate() > 0) {
                this.maxBitrate = associationScreen.getMaxBitrate();
            }
            if(associationScreen.getMinBitrate() > 0) {
                this.minBitrate = associationScreen.getMinBitrate();
            }
            if(associationScreen.getStartBitrate() > 0) {
                this.startBitrate = associationScreen.getStartBitrate();
            }
            // Unlike the other fields, this flag is copied with no check, so assigning a Screen
            // whose flag is 0 clears a flag set earlier.
            this.adptTermResolutionFlag=associationScreen.getAdptTermResolutionFlag();
        }

        public String getCodecName() {
            return codecName;
        }

        public int getFrameRate() {
            return frameRate;
        }

        public int getHeight() {
            return height;
        }

        public int getMaxBitrate() {
            return maxBitrate;
        }

        public int getMinBitrate() {
            return minBitrate;
        }

        public int getStartBitrate() {
            return startBitrate;
        }

        public int getWidth() {
            return width;
        }

        /**
         * Raises start and minimum bitrates to usable values and leaves maxBitrate alone. After
         * the call, minBitrate is always at least H264_MIN_BITRATE.
         */
        public void makeSense(){
            // A start below 2000, such as 0 set through setStartBitrate, becomes the estimate
            // divided by 1000. With the default 720x1280 at 60 fps, that is 3870720 / 1000 = 3870.
            if(startBitrate < H264_MIN_BITRATE) {
                //不在支持码率区间碼率自动默认
                startBitrate = getBitrateByResolution(width, height, frameRate) / 1000;
            }
            if(minBitrate < H264_MIN_BITRATE){
                // The minimum is first derived as 7/12 of the start in integer math. A start of
                // 3870 gives 27090 / 12 = 2257, which is kept, while a start of 3000 gives 1750.
                minBitrate = startBitrate * 7 / 12;
            }
            // Any derived minimum still under the floor, such as 1750, is raised to 2000.
            if(minBitrate < H264_MIN_BITRATE){
                minBitrate = H264_MIN_BITRATE;
            }
        }

        public void setAdptTermResolutionFlag(int adptTermResolutionFlag) {
            this.adptTermResolutionFlag = adptTermResolutionFlag;
        }

        public void setCodecName(String codecName) {
            this.codecName = codecName;
        }

        public void setFrameRate(int frameRate) {
            this.frameRate = frameRate;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setMaxBitrate(int maxBitrate) {
            this.maxBitrate = maxBitrate;
        }

        public void setMinBitrate(int minBitrate) {
            this.minBitrate = minBitrate;
        }

        public void setStartBitrate(int startBitrate) {
            this.startBitrate = startBitrate;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @NonNull
        @Override
        public String toString() {
            String str = "{codecName:"+codecName+", frameRate:"+frameRate+", width:"+width+", height:"+height+
                    ", startBitrate:"+startBitrate+", minBitrate:"+minBitrate  + " maxBitrate:"+maxBitrate +
                    ", adptTermResolutionFlag:"+adptTermResolutionFlag;
            str += "}";
            return str;
        }
    }

    /**
     * assign, makeSense and toString all dereference both parts, so they must be non-null at those
     * calls. The no-argument constructor creates default parts; the two-argument constructor
     * stores whatever it is given.
     */
    private Audio audio;
    private Screen screen;

    public MediaConfig() {
        this.audio  = new Audio();
        this.screen = new Screen();
    }

    public MediaConfig(Audio audio, Screen screen) {
        this.audio  = audio;
        this.screen = screen;
    }

    /**
     * Overlays the incoming audio and screen onto the current ones field by field. A null config,
     * or a null part inside it, leaves the matching current settings as they were.
     */
    public void assign(MediaConfig mediaConfig){
        if(mediaConfig == null){
            return;
        }
        audio.assign(mediaConfig.getAudio());
        screen.assign( mediaConfig.getScreen());
    }

    public Audio getAudio() {
        return audio;
    }

    public Screen getScreen() {
        return screen;
    }

    /**
     * Only the screen gets repairs; audio settings are not adjusted here.
     */
    public void makeSense(){
       screen.makeSense();

    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    @NonNull
    @Override
    public String toString() {
        return "{Audio:"+audio.toString()+", screen:"+screen.toString()+"}";
    }

}
