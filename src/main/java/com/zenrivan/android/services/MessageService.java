/*
 * Declares an empty final class with no fields or methods, which cannot be subclassed.
 */
package com.zenrivan.android.services;

public final class MessageService
{
}
