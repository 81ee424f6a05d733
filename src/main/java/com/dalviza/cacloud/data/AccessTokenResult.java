/*
 * Specializes CaCloudResult with AccessToken as its type argument.
 */
package com.dalviza.cacloud.data;

public class AccessTokenResult extends CaCloudResult<AccessToken> {

}
