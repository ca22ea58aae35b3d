/*
 * Empty marker interface with no methods for implementers to provide.
 */
package cn.evvitra.ad.inland.core;

public interface AdTag {

}
