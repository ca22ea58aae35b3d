/*
 * Final, empty subclass that binds BaseRequestBuilder's first type argument to RequestBuilder
 * itself and passes TranscodeType through.
 */
package app.request;

public final class RequestBuilder<TranscodeType>
        extends BaseRequestBuilder<RequestBuilder<TranscodeType>, TranscodeType> {
}
