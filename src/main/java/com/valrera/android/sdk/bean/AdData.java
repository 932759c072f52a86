/*
 * A plain mutable holder for one ad request: an id, a source, a type and two flags, each with a
 * getter and setter. XSAdSdk.showAd reads only type and id, joined as type + "_" + id.
 */
package com.valrera.android.sdk.bean;

/**
 * 一次广告播放的参数
 */
public class AdData {
    private String id;
    private String source;
    private String type;
    private boolean redPacket;
    private boolean cdIgnor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public boolean isCdIgnor() {
        return cdIgnor;
    }

    public void setCdIgnor(boolean cdIgnor) {
        this.cdIgnor = cdIgnor;
    }
}
