/*
 * Supplies a fixed, ordered sequence of three-float samples wrapped in SensorData, built fresh on
 * every call to the companion's create function. Callers read each sample through the public
 * sensorData array, so nothing here parses, validates or transforms the values. The sequence and
 * its order are exactly as written in the list literal. No state is shared between calls, and no
 * call order is required, since create takes no inputs and touches no fields.
 */
package com.zenrivan.android.data

/**
 * Wraps a FloatArray without copying or checking it, so the array's length is whatever the caller
 * passes; create always passes three elements, but the constructor would equally accept an empty
 * or longer array. Because this is a plain class rather than a data class, equals and hashCode
 * compare references, so two instances built from equal arrays are not equal. FloatArray itself
 * also compares by reference. The array is exposed as a val, which fixes the reference but still
 * lets any holder overwrite its elements in place.
 */
class SensorData(val sensorData: FloatArray) {
    /**
     * Lives in the companion so the sample list can be obtained as SensorData.create() without an
     * instance. The companion keeps no fields, so it caches nothing between calls.
     */
    companion object {
        /**
         * Returns a new read-only List on each call, with new SensorData objects and new arrays,
         * so a caller that writes into one returned array does not change what the next call
         * yields. For example, setting create()[0].sensorData[0] to 0f leaves a later
         * create()[0].sensorData[0] at 3.423f. The list is never empty, and its indices follow the
         * literal order below.
         */
        fun create(): List<SensorData> {
            // Each entry is read by position: for the first element, sensorData[0] is 3.423f,
            // sensorData[1] is 5.15595f and sensorData[2] is 7.89105f. Indexing past 2 on any
            // entry throws ArrayIndexOutOfBoundsException, because every array in this literal
            // holds exactly three values.
            return listOf(
                SensorData(floatArrayOf(3.423f, 5.15595f, 7.89105f)),
            SensorData(floatArrayOf(2.88405f, 5.106f, 8.57805f)),
            SensorData(floatArrayOf(2.68095f, 5.62995f, 8.60205f)),
            SensorData(floatArrayOf(4.476f, 6.77205f, 8.331f)),
            SensorData(floatArrayOf(3.62205f, 6.41295f, 10.33095f)),
            SensorData(floatArrayOf(7.689f, 11.259f, 13.64895f)),
            SensorData(floatArrayOf(12.45105f, 9.003f, 11.88705f)),
            SensorData(floatArrayOf(6.49905f, 8.649f, 9.52605f)),
            SensorData(floatArrayOf(5.391f, 7.70805f, 7.374f)),
            SensorData(floatArrayOf(7.17705f, 5.982f, 7.78305f)),
            SensorData(floatArrayOf(7.56f, 4.16205f, 9.447f)),
            SensorData(floatArrayOf(4.20795f, 2.415f, 9.76095f)),
            SensorData(floatArrayOf(0.28905f, 3.29595f, 9.19605f)),
            SensorData(floatArrayOf(0.46395f, 2.77905f, 7.053f)),
            SensorData(floatArrayOf(2.319f, 0.75495f, 4.89795f)),
            SensorData(floatArrayOf(0.12795f, -1.07295f, 4.35195f)),
            SensorData(floatArrayOf(-6.43095f, -2.21205f, 5.72895f)),
            SensorData(floatArrayOf(-14.013f, -2.55195f, 7.575f)),
            SensorData(floatArrayOf(-25.74195f, -2.52795f, 7.611f)),
            SensorData(floatArrayOf(-39.705f, -2.11905f, 4.50105f)),
            SensorData(floatArrayOf(-45.25995f, -7.29f, 0.34695f)),
            SensorData(floatArrayOf(-34.23f, -24.14295f, -6.68895f)),
            SensorData(floatArrayOf(-9.32295f, -49.19895f, -6.47295f)),
            SensorData(floatArrayOf(34.27905f, -52.22505f, 18.957f)),
            SensorData(floatArrayOf(56.73495f, -7.57095f, 51.59505f)),
            SensorData(floatArrayOf(45.27105f, -4.51095f, 25.67295f)),
            SensorData(floatArrayOf(42.795f, -4.956f, 11.271f)),
            SensorData(floatArrayOf(32.19405f, -2.06205f, 21.58305f)),
            SensorData(floatArrayOf(20.496f, -1.659f, 23.049f)),
            SensorData(floatArrayOf(18.91095f, -4.31895f, 11.37405f)),
            SensorData(floatArrayOf(8.51505f, -7.15395f, 1.278f)),
            SensorData(floatArrayOf(-1.10595f, -7.07295f, -1.71105f)),
            SensorData(floatArrayOf(-9.318f, -5.08995f, -1.68f)),
            SensorData(floatArrayOf(-10.47195f, -3.072f, -2.62605f)),
            SensorData(floatArrayOf(-17.841f, -1.17105f, -0.61695f)),
            SensorData(floatArrayOf(-31.476f, 0.54495f, 3.225f)),
            SensorData(floatArrayOf(-43.299f, -1.56105f, 7.53405f)),
            SensorData(floatArrayOf(-40.134f, -13.839f, 4.83105f)),
            SensorData(floatArrayOf(-18.58605f, -37.43295f, 3.828f)),
            SensorData(floatArrayOf(27.08205f, -40.60305f, 16.77105f)),
            SensorData(floatArrayOf(53.289f, -10.93005f, 37.251f)),
            SensorData(floatArrayOf(51.051f, -4.53495f, 27.06405f)),
            SensorData(floatArrayOf(39.489f, -3.831f, 21.432f)),
            SensorData(floatArrayOf(30.264f, -1.257f, 22.86405f)),
            SensorData(floatArrayOf(23.28f, -3.08895f, 13.94595f)),
            SensorData(floatArrayOf(13.689f, -6.68895f, 4.185f)),
            SensorData(floatArrayOf(3.01095f, -8.274f, 0.76605f)),
            SensorData(floatArrayOf(-9.20805f, -5.85195f, 2.274f)),
            SensorData(floatArrayOf(-14.20695f, -3.51705f, 0.69195f)),
            SensorData(floatArrayOf(-16.84095f, -1.54905f, -0.699f)),
            SensorData(floatArrayOf(-22.77795f, 0.38205f, 1.18005f)),
            SensorData(floatArrayOf(-35.64195f, 0.801f, 5.02005f)),
            SensorData(floatArrayOf(-43.36395f, -4.00605f, 5.25195f)),
            SensorData(floatArrayOf(-40.14795f, -22.08195f, 1.79805f)),
            SensorData(floatArrayOf(-13.67805f, -49.45005f, 3.31605f)),
            SensorData(floatArrayOf(41.20605f, -44.67795f, 22.08795f)),
            SensorData(floatArrayOf(52.48995f, -11.361f, 45.34305f)),
            SensorData(floatArrayOf(54.07695f, -7.19895f, 30.41295f)),
            SensorData(floatArrayOf(34.12395f, -6.438f, 25.551f)),
            SensorData(floatArrayOf(22.70805f, -4.34805f, 25.89f)),
            SensorData(floatArrayOf(15.22095f, -5.679f, 14.391f)),
            SensorData(floatArrayOf(8.76195f, -5.48295f, 3.14595f)),
            SensorData(floatArrayOf(2.922f, -5.823f, -2.97795f)),
            SensorData(floatArrayOf(-5.85795f, -4.068f, -2.27205f)),
            SensorData(floatArrayOf(-8.451f, -2.85405f, -0.864f)),
            SensorData(floatArrayOf(-11.87505f, -2.26995f, 0.31095f)),
            SensorData(floatArrayOf(-15.045f, -1.602f, 1.65405f)),
            SensorData(floatArrayOf(-26.54205f, 0.66405f, 5.145f)),
            SensorData(floatArrayOf(-41.37195f, -1.161f, 9.52095f)),
            SensorData(floatArrayOf(-52.04295f, -9.282f, 12.81105f)),
            SensorData(floatArrayOf(-34.18395f, -36.105f, -0.20505f)),
            SensorData(floatArrayOf(22.88295f, -44.049f, -12.52095f)),
            SensorData(floatArrayOf(75.29895f, -11.241f, -6.87795f)),
            SensorData(floatArrayOf(25.80105f, 2.99205f, 2.391f)),
            SensorData(floatArrayOf(16.06395f, -1.34295f, 7.254f)),
            SensorData(floatArrayOf(23.50095f, -1.66905f, 18.555f)),
            SensorData(floatArrayOf(4.25595f, 1.40895f, 16.49805f)),
            SensorData(floatArrayOf(-11.32395f, 3.06795f, 7.683f)),
            SensorData(floatArrayOf(-10.35195f, -0.70905f, 5.11095f)),
            SensorData(floatArrayOf(7.37595f, -3.53205f, 7.32795f)),
            SensorData(floatArrayOf(16.41105f, -4.25895f, 7.83105f)),
            SensorData(floatArrayOf(14.75895f, -1.212f, 10.68705f)),
            SensorData(floatArrayOf(8.52705f, 1.818f, 12.39705f)),
            SensorData(floatArrayOf(4.60305f, 2.508f, 10.67505f)),
            SensorData(floatArrayOf(8.34795f, 2.48895f, 5.86995f)),
            SensorData(floatArrayOf(10.854f, -0.95295f, 3.03795f)),
            SensorData(floatArrayOf(12.516f, -1.78095f, 5.15205f)),
            SensorData(floatArrayOf(7.41195f, -1.161f, 6.03495f)),
            SensorData(floatArrayOf(41.637f, -8.10195f, 25.17705f)),
            SensorData(floatArrayOf(0.30105f, -0.618f, 1.81695f)),
            SensorData(floatArrayOf(-8.538f, 0.57105f, -7.42605f)),
            SensorData(floatArrayOf(8.49105f, -0.08205f, 25.35705f)),
            SensorData(floatArrayOf(1.60605f, 1.56705f, 14.868f)),
            SensorData(floatArrayOf(1.74f, 0.60495f, 18.64305f)),
            SensorData(floatArrayOf(0.41295f, -0.795f, 4.19205f)),
            SensorData(floatArrayOf(0.531f, -0.939f, 28.15995f)),
            SensorData(floatArrayOf(0.85395f, -0.62505f, 1.149f)),
            SensorData(floatArrayOf(-1.161f, 0.243f, 5.37195f)),
            SensorData(floatArrayOf(-6.12195f, 0.06405f, 9.42105f)),
            SensorData(floatArrayOf(0.255f, 0.087f, 23.88405f)),
            SensorData(floatArrayOf(3.79905f, 0.09495f, 23.37405f)),
            SensorData(floatArrayOf(1.029f, 0.27405f, 10.47405f)),
            SensorData(floatArrayOf(-3.201f, 1.54995f, 5.07105f)),
            SensorData(floatArrayOf(1.302f, -0.18195f, 12.732f)))
        }
    }
}
