/*
 * Holds one discovered service: its name, its raw NsdServiceInfo, and, once resolved, its
 * addresses and port.
 */
package app.bonjour;

import android.net.nsd.NsdServiceInfo;

import java.nio.charset.StandardCharsets;

public final class ResolvedService {
    public String[] addresses;
    public Object nsdInfo;
    public String name;
    public int port;

    public final String getFirstAddress() {
        String[] strArr = this.addresses;
        // Before resolving, addresses is unset and this returns null; an empty array gives null
        // too.
        if (strArr == null || strArr.length <= 0) {
            return null;
        }
        return strArr[0];
    }

    // TXT record value for the given key, decoded as ASCII
    public final String getAttribute(String str) {
        Object obj = this.nsdInfo;
        if (obj == null) {
            return null;
        }
        // The cast requires nsdInfo to be an NsdServiceInfo; a key missing from the attribute map
        // gives null here as well.
        byte[] bArr = (byte[]) ((NsdServiceInfo) obj).getAttributes().get(str);
        if (bArr != null) {
            return new String(bArr, StandardCharsets.US_ASCII);
        }
        return null;
    }
}
