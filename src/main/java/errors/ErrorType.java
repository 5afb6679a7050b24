package errors;

/**
 * Outcome of a request or a connection step, shared by both protocol generations.
 */
public enum ErrorType {
    Success,
    UnknownError,
    ConnectionError,
    TimeoutError,
    TokenError,
    ProtocolVersionError,
    NeedAccountLogin,
    DiscoveryTimeoutError,
    DiscoveryResolveError,
    InvalidFormatError
}
