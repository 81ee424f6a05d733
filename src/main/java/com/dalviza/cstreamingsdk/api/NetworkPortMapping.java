/*
 * One external-to-internal address mapping for a line. getEncryptedString turns each mapping into
 * an ipPorts entry, sending externalIP as mappingIp, innerPort as port, externalPort as
 * mappingPort, lineId as id and lineIsp as isp.
 */
package com.dalviza.cstreamingsdk.api;

import androidx.annotation.NonNull;

public class NetworkPortMapping {
    private String externalIP;
    private String lineId;
    /**
     * These are boxed Integers, so unset ports and ISP stay null rather than 0; only innerPort
     * starts with a default, which setInnerPort replaces.
     */
    private Integer externalPort;
    private Integer innerPort = 10101;
    private Integer lineIsp;

    public String getExternalIP() {
        return externalIP;
    }

    public Integer getExternalPort() {
        return externalPort;
    }

    public Integer getInnerPort() {
        return innerPort;
    }

    public String getLineId() {
        return lineId;
    }

    public Integer getLineIsp() {
        return lineIsp;
    }

    public void setExternalIP(String externalIP) {
        this.externalIP = externalIP;
    }

    public void setExternalPort(Integer externalPort) {
        this.externalPort = externalPort;
    }

    public void setInnerPort(Integer innerPort) {
        this.innerPort = innerPort;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineIsp(Integer lineIsp) {
        this.lineIsp = lineIsp;
    }

    @NonNull
    @Override
    public String toString() {
        return " external ip:" + getExternalIP() + " external port:" + getExternalPort() +
                " innerPort:" + getInnerPort() + " lineId:" + lineId +
                " lineIsp:" + lineIsp;
    }
}
