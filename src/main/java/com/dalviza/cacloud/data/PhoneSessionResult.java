/*
 * Specializes CaCloudResult with PhoneSession as its type argument.
 */
package com.dalviza.cacloud.data;

public class PhoneSessionResult extends CaCloudResult<PhoneSession> {

}
