/*
 * Specializes CaCloudResult with MediaEncryptContent as its type argument.
 */
package com.dalviza.cacloud.data;

import com.dalviza.cacloud.api.MediaEncryptContent;

public class MediaEncryptContentResult extends CaCloudResult<MediaEncryptContent> {
}
