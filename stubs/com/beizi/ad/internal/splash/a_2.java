// Stand-in for the Beizi ad SDK, which no registry serves: an internal piece of its ads that the app's
// Meishu adapter reads by reflection to report an ad's bid and response; the stand-in's ads hold none.
package com.beizi.ad.internal.splash;

public class a_2 {
}
