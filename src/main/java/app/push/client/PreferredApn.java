/*
 * Holds the content URI of the telephony provider's preferred access point.
 */
package app.push.client;

import android.net.Uri;

/*
 * 支持用户设置的接入点
 * */
public class PreferredApn {
    
    public static Uri preferredApnUri = Uri
            .parse("content://telephony/carriers/preferapn");

    
}
