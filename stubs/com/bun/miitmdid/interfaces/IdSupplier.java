/* Stand-in for the MSA device-id SDK's id holder, which no registry serves. */
package com.bun.miitmdid.interfaces;

/**
 * Only two of the SDK's getters.
 */
public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
