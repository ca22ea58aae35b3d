/*
 * BaseEvent carrying a result and a subtitle; the first constructor takes a BaseResp result and
 * leaves subtitle empty, while the second stores the given subtitle, even null.
 */
package app.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class PayResponse extends BaseEvent {
    public String subtitle;

    public PayResponse(String strAppState, boolean preRemEvent, BaseResp result) {
        super(strAppState, preRemEvent, result);
        this.subtitle = "";
    }

    public PayResponse(Object result, String strAppState, String subtitle, boolean preRemEvent) {
        super(strAppState, preRemEvent, result);
        this.subtitle = "";
        this.subtitle = subtitle;
    }
}
