// Stand-in for the MSA (MIIT) device-identifier SDK, which no registry serves and which reads ids from a phone's system service: told when the ids are known.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
