/*
 * Describes one line as an ID, an ISP code and ISP name, and a source IP and port paired with a
 * mapping IP and port. The numeric fields are Integer rather than int, so each reads null instead
 * of 0 when it was never set. The IPs are kept as strings, and no setter checks format or port
 * range. toString prints all seven fields, including nulls.
 */
package com.dalviza.cacloud.api;

import androidx.annotation.NonNull;

public class LineInformationEntry {

    private String id;
    private Integer isp;
    private String ispName;
    private String mappingIp;
    private Integer mappingPort;
    private String sourceIp;
    private Integer sourcePort;

    public String getId() {
        return id;
    }

    public Integer getIsp() {
        return isp;
    }

    public String getIspName() {
        return ispName;
    }

    public String getMappingIp() {
        return mappingIp;
    }

    public Integer getMappingPort() {
        return mappingPort;
    }

    public String getSourceIp() {
        return sourceIp;
    }

    public Integer getSourcePort() {
        return sourcePort;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsp(Integer isp) {
        this.isp = isp;
    }

    public void setIspName(String ispName) {
        this.ispName = ispName;
    }

    public void setMappingIp(String mappingIp) {
        this.mappingIp = mappingIp;
    }

    public void setMappingPort(Integer mappingPort) {
        this.mappingPort = mappingPort;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    public void setSourcePort(Integer sourcePort) {
        this.sourcePort = sourcePort;
    }

    @NonNull
    @Override
    public String toString() {
        return "id:" + id + " isp:" + isp + "ispName:" + ispName + " sourceip:" + sourceIp +
                " sourcePort:" + sourcePort + " mappingIp:" + mappingIp + " mappingPort:" + mappingPort;
    }


}
