// Library internals (OkHttp 3: CacheInterceptor (kind 1), ConnectInterceptor (default kind), HTTP header helpers) merged by R8 into app class app.remote2.RequestInterceptor
package app.remote2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import okhttp3.internal.connection.RouteException;

import q8.a0_2;
import q8.b0_2;
import q8.f0_2;
import q8.j0_2;
import q8.k0_2;
import q8.s_2;
import q8.v_2;

import unnamed.StringUtils;

/**
 * kind 1 runs the cache branch, where source is only null-checked, and any other kind runs the
 * connect branch, which casts source to a0_2.
 */
public final class RequestInterceptor implements v_2 {
    public final int kind;
    public final Object source;

    public RequestInterceptor(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Case-insensitive; true for any name outside the eight listed hop-by-hop headers, so unknown
     * or custom headers count as end-to-end.
     */
    public static boolean isEndToEndHeader(String str) {
        return !"Connection".equalsIgnoreCase(str) && !"Keep-Alive".equalsIgnoreCase(str) && !"Proxy-Authenticate".equalsIgnoreCase(str) && !"Proxy-Authorization".equalsIgnoreCase(str) && !"TE".equalsIgnoreCase(str) && !"Trailers".equalsIgnoreCase(str) && !"Transfer-Encoding".equalsIgnoreCase(str) && !"Upgrade".equalsIgnoreCase(str);
    }

    /**
     * A null response, or one whose n is null, is returned as it is; otherwise a rebuilt copy with
     * the builder's g cleared is returned, leaving the original untouched.
     */
    public static k0_2 stripBody(k0_2 response) {
        if (response == null || response.n == null) {
            return response;
        }
        j0_2 newBuilder = response.j();
        newBuilder.g = null;
        return newBuilder.a();
    }

    @Override
    public final k0_2 a(t8.g_2 chain) {
        try {
            switch (this.kind) {
                case 1: {
                    Object cache = this.source;
                    StringUtils.requireNonNull(cache);
                    System.currentTimeMillis();
                    f0_2 request = chain.f;
                    j5.c_2 strategy = new j5.c_2(request, null, 19);
                    if (request != null) {
                        q8.d_2 cacheControl = request.f;
                        // The cache control is parsed from request.c only once and stored on
                        // request.f, so later reads reuse the parsed value.
                        if (cacheControl == null) {
                            cacheControl = q8.d_2.a(request.c);
                            request.f = cacheControl;
                        }
                        // When this flag is set, the strategy built from the request is replaced
                        // by one built from nulls.
                        if (cacheControl.j) {
                            strategy = new j5.c_2(null, null, 19);
                        }
                    }
                    f0_2 networkRequest = (f0_2) strategy.f;
                    k0_2 cacheResponse = (k0_2) strategy.j;
                    StringUtils.requireNonNull(cache);
                    // With neither a request to send nor a cached response, a 504 response is
                    // built locally and no network call is made.
                    if (networkRequest == null && cacheResponse == null) {
                        j0_2 responseBuilder = new j0_2();
                        responseBuilder.a = chain.f;
                        responseBuilder.b = b0_2.HTTP_1_1;
                        responseBuilder.c = 504;
                        responseBuilder.d = "Unsatisfiable Request (only-if-cached)";
                        responseBuilder.g = r8.c_2.c;
                        responseBuilder.k = -1L;
                        responseBuilder.l = System.currentTimeMillis();
                        return responseBuilder.a();
                    } else if (networkRequest == null) {
                        j0_2 builder = cacheResponse.j();
                        k0_2 strippedCache = stripBody(cacheResponse);
                        if (strippedCache != null) {
                            j0_2.b("cacheResponse", strippedCache);
                        }
                        builder.i = strippedCache;
                        return builder.a();
                    } else {
                        t8.d_2 codec = chain.c;
                        s8.b_2 connection = chain.d;
                        // The request continues down the chain with the existing stream
                        // allocation, codec and connection.
                        k0_2 networkResponse = chain.a(networkRequest, chain.b, codec, connection);
                        if (cacheResponse != null) {
                            if (networkResponse.j == 304) {
                                j0_2 builder = cacheResponse.j();
                                ArrayList arrayList = new ArrayList(20);
                                s_2 headers = cacheResponse.m;
                                int count = headers.g();
                                int index = 0;
                                for (int i = 0; i < count; i++) {
                                    String name = headers.d(i);
                                    String value = headers.h(i);
                                    // Cached headers are kept except Warning values starting with
                                    // "1" and end-to-end headers the network response also sends;
                                    // the three content headers always come from the cache, e.g.
                                    // cached ETag "a" and network ETag "b" keep only "b".
                                    if (((!"Warning".equalsIgnoreCase(name)) || !value.startsWith("1")) && ("Content-Length".equalsIgnoreCase(name) || "Content-Encoding".equalsIgnoreCase(name) || "Content-Type".equalsIgnoreCase(name) || !isEndToEndHeader(name) || networkResponse.m.c(name) == null)) {
                                        b6.d_2.a.getClass();
                                        arrayList.add(name);
                                        arrayList.add(value.trim());
                                    }
                                }
                                s_2 networkHeaders = networkResponse.m;
                                int networkCount = networkHeaders.g();
                                while (true) {
                                    if (index >= networkCount) {
                                        break;
                                    }
                                    String name = networkHeaders.d(index);
                                    // Network headers are added only when they are end-to-end and
                                    // not one of the three content headers, which complements the
                                    // filter above.
                                    if (!"Content-Length".equalsIgnoreCase(name) && !"Content-Encoding".equalsIgnoreCase(name) && !"Content-Type".equalsIgnoreCase(name) && isEndToEndHeader(name)) {
                                        b6.d_2 internal = b6.d_2.a;
                                        String value = networkHeaders.h(index);
                                        internal.getClass();
                                        arrayList.add(name);
                                        arrayList.add(value.trim());
                                    }
                                    index++;
                                }
                                // The list alternates name and value, so the array is copied into
                                // the builder as pairs.
                                String[] namesAndValues = (String[]) arrayList.toArray(new String[arrayList.size()]);
                                q8.g_2 headersBuilder = new q8.g_2();
                                Collections.addAll(headersBuilder.a, namesAndValues);
                                builder.f = headersBuilder;
                                // The merged response takes both timestamps from the network
                                // response, not from the cache.
                                builder.k = networkResponse.r;
                                builder.l = networkResponse.s;
                                k0_2 strippedCache = stripBody(cacheResponse);
                                if (strippedCache != null) {
                                    j0_2.b("cacheResponse", strippedCache);
                                }
                                builder.i = strippedCache;
                                k0_2 strippedNetwork = stripBody(networkResponse);
                                if (strippedNetwork != null) {
                                    j0_2.b("networkResponse", strippedNetwork);
                                }
                                builder.h = strippedNetwork;
                                builder.a();
                                networkResponse.n.close();
                                StringUtils.requireNonNull(cache);
                                throw null;
                            }
                            // A non-304 answer replaces the cached one, so the cached body is
                            // closed before the network response is used.
                            r8.c_2.e(cacheResponse.n);
                        }
                        // The returned response is built from the network response, with body-less
                        // copies of both the cached and network responses attached.
                        j0_2 builder = networkResponse.j();
                        k0_2 strippedCache = stripBody(cacheResponse);
                        if (strippedCache != null) {
                            j0_2.b("cacheResponse", strippedCache);
                        }
                        builder.i = strippedCache;
                        k0_2 strippedNetwork = stripBody(networkResponse);
                        if (strippedNetwork != null) {
                            j0_2.b("networkResponse", strippedNetwork);
                        }
                        builder.h = strippedNetwork;
                        k0_2 result = builder.a();
                        StringUtils.requireNonNull(cache);
                        return result;
                    }
                }
                default: {
                    f0_2 request = chain.f;
                    s8.d_2 streamAllocation = chain.b;
                    // Every method other than GET asks for extensive connection health checks.
                    boolean doExtensiveHealthChecks = !request.b.equals("GET");
                    a0_2 httpClient = (a0_2) this.source;
                    Objects.requireNonNull(streamAllocation);
                    int connectTimeout = chain.i;
                    int readTimeout = chain.j;
                    int writeTimeout = chain.k;
                    Objects.requireNonNull(httpClient);
                    boolean retryOnConnectionFailure = httpClient.A;
                    t8.d_2 codec;
                    try {
                        // The connection is obtained with the chain's three timeouts and a codec
                        // is created on it; storing the codec under the streamAllocation.d lock
                        // publishes it to other threads, and an IOException becomes a
                        // RouteException.
                        codec = streamAllocation.d(connectTimeout, readTimeout, writeTimeout, retryOnConnectionFailure, doExtensiveHealthChecks).h(httpClient, chain, streamAllocation);
                        synchronized (streamAllocation.d) {
                            streamAllocation.n = codec;
                        }
                    } catch (IOException e) {
                        throw new RouteException(e);
                    }
                    // The request proceeds with the new codec and the allocation's current
                    // connection.
                    return chain.a(request, streamAllocation, codec, streamAllocation.a());
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
}
