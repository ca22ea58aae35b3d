// Stand-in for the MSA (MIIT) device-identifier SDK, which no registry serves and which reads ids from a phone's system service: the ids it hands over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
