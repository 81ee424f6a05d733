/*
 * Binds SignalingResult to EncryptedString so Gson parses the reply's data field.
 */
package com.dalviza.cstreamingsdk.http;

public class EncryptedStringResult extends SignalingResult<EncryptedString> {
}
