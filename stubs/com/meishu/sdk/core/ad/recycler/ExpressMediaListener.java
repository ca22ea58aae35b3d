// Stand-in for the Meishu ad mediation SDK, which no registry serves: the video callbacks of a
// template feed ad; the placeholder ads have no video, so nothing calls it.
package com.meishu.sdk.core.ad.recycler;

public interface ExpressMediaListener {
}
