/*
 * Holds an integer exist flag and a url string with plain accessors; toString prints both, e.g.
 * CheckMd5Data{exist=1, url='x'}, and an unset url shows as 'null'.
 */
package com.zenrivan.android.api.model;

public class CheckMd5Data {
    private int exist;
    private String url;

    public int getExist() {
        return exist;
    }

    public String getUrl() {
        return url;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CheckMd5Data{" +
                "exist=" + exist +
                ", url='" + url + '\'' +
                '}';
    }
}
