/*
 * Mutable holder of the details needed to ask the coordination service for an instance's encrypted
 * string. EncryptedStringRequester.getEncryptedString reads the instance id and port mappings from
 * it, while the base url and key pair correspond to the requester constructor's arguments.
 */
package com.dalviza.cstreamingsdk.api;

import androidx.annotation.NonNull;

import java.util.List;

public class InstanceJoinedParameters {
    private String baseUrl;
    private String instanceId;
    private String accessKeyID;
    private String secretAccessKey;
    /**
     * getEncryptedString iterates this list without a null check, so it must be set before that
     * call; an empty list sends no ip/port entries.
     */
    private List<NetworkPortMapping> networkPortMappings;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getAccessKeyID() {
        return accessKeyID;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public void setAccessKeyID(String accessKeyID) {
        this.accessKeyID = accessKeyID;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public List<NetworkPortMapping> getNetworkPortMappings() {
        return networkPortMappings;
    }

    public void setNetworkPortMappings(List<NetworkPortMapping> networkPortMappings) {
        this.networkPortMappings = networkPortMappings;
    }

    @NonNull
    @Override
    public String toString() {
        // The secret is masked as *** (or null when unset), and the port mappings are left out.
        return "InstanceJoinedParameters " +
                "instanceId:" + getInstanceId() +
                " ak:" + getAccessKeyID() +
                " sk:" + (getSecretAccessKey() == null ? "null" : "***") +
                " baseUrl:" + getBaseUrl();
    }
}
