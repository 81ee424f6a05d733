/*
 * Carries the values needed to join a signaling session. The constructor sets the room ID, the
 * peer ID, wssUrl and the ICE servers. containerId and wantStartApp stay null until their setters
 * are called. Every field is public as well as reachable through getters and setters, so a value
 * can change without going through a setter.
 */
package com.dalviza.cstreamingsdk;

import androidx.annotation.NonNull;

import com.dalviza.cstreamingsdk.signaling.message.AppInfo;

import java.util.List;

import org.webrtc.PeerConnection;

public class SignalingParameters {

    public String roomID;

    public String  peerID;

    public String wssUrl;

    /**
     * The field is a raw List, so getIceServers hands it out as List<PeerConnection.IceServer>
     * through an unchecked conversion. Elements stored by writing the field directly are not
     * type-checked.
     */
    public List iceServers;

    public String containerId;

    public AppInfo wantStartApp;

    public SignalingParameters(List<PeerConnection.IceServer> iceServers, String roomID, String  peerID, String wssUrl) {
        this.iceServers = iceServers;
        this.roomID = roomID;
        this.peerID = peerID;
        this.wssUrl = wssUrl;
    }

    public String getContainerId() {
        return containerId;
    }

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    public String getPeerID() {
        return peerID;
    }

    public String getRoomID() {
        return roomID;
    }

    public AppInfo getWantStartApp() {
        return wantStartApp;
    }

    public String getWssUrl() {
        return wssUrl;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setIceServers(List<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers;
    }

    public void setPeerID(String peerID) {
        this.peerID = peerID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setWantStartApp(AppInfo wantStartApp) {
        this.wantStartApp = wantStartApp;
    }

    public void setWssUrl(String wssUrl) {
        this.wssUrl = wssUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the room ID, peer ID and wssUrl are printed; the ICE servers, containerId and
        // wantStartApp are left out.
        String str = "{roomID:" + roomID + ", peerID:" + peerID + ", wssUrl:" + wssUrl;
        str += "}";
        return str;
    }
}
