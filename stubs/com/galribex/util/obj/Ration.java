// Stand-in for the AdView ad mediation SDK ("galribex"), which no registry serves: one network's
// share of an ad slot, with its ids at that network and the slot it serves.
package com.galribex.util.obj;

public class Ration {
    public String key;
    public String key2;
    public String suffixKey;
}
