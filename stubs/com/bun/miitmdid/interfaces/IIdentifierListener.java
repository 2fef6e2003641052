/* Stand-in for the MSA device-id SDK's answer listener, which no registry serves. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupported, IdSupplier supplier);
}
