/*
 * Enumerates two message kinds, notification and custom, carrying no extra data.
 */
package com.zenrivan.android.services;

public enum MessageType {
    NOTIFICATION,CUSTOM;
}
