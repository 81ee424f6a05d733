/*
 * Groups container, room and peer identifiers with a list of ICE server strings and a list of
 * SignalingService endpoints. EncryptToken holds one of these, and its own toString builds on the
 * toString here.
 */
package com.dalviza.cstreamingsdk.token;

import androidx.annotation.NonNull;

import java.util.List;

public class ConnectionInfo {
    private String containerId;

    private List<String> iceServers;

    private String peerID;

    private String roomID;

    /**
     * Each entry is printed through SignalingService.toString when this object becomes a string.
     */
    private List<SignalingService> signalingServices;

    public String getContainerId() {
        return this.containerId;
    }

    public List<String> getIceServers() {
        return this.iceServers;
    }

    public String getPeerID() {
        return this.peerID;
    }

    public String getRoomID() {
        return this.roomID;
    }

    public List<SignalingService> getSignalingServices() {
        return this.signalingServices;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setIceServers(List<String> iceServers) {
        this.iceServers = iceServers;
    }

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setSignalingServices(List<SignalingService> signalingServices) {
        this.signalingServices = signalingServices;
    }

    @NonNull
    @Override
    public String toString() {
        // Calls toString on both lists, so iceServers and signalingServices must be set first or a
        // NullPointerException is thrown. A null roomID or peerID prints as null, and containerId
        // does not appear.
        return "{iceServers:[" + iceServers.toString() + "],roomID:"
                + roomID
                + ", peerID:"
                + peerID
                + ",signalingServices:"
                + signalingServices.toString()
                + "}";
    }
}
