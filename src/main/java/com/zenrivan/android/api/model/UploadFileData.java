/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.zenrivan.android.api.model;

public class UploadFileData {
}
