/*
 * Immutable value pairing an int-coded status with the wait in milliseconds before the next
 * request. Equality, hashing and text are built on the StatusUtils and Util status helpers.
 */
package transport.backend;

import status.StatusUtils;
import unnamed.Util;

public final class BackendResponse {
    public final long nextRequestWaitMillis;
    public final int status;

    public BackendResponse(int status, long nextRequestWaitMillis) {
        // Status 0 counts as absent and is rejected with NullPointerException.
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BackendResponse) {
            BackendResponse backendResponse = (BackendResponse) o;
            if (StatusUtils.statusEquals(this.status, backendResponse.status) && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the status hash with the prime 1000003, then XORs in the long folded to 32 bits.
        // For nextRequestWaitMillis 0x100000005, j ^ (j >>> 32) is 0x100000004, which casts to 4.
        int statusHash = (StatusUtils.statusHash(this.status) ^ 1000003) * 1000003;
        long j = this.nextRequestWaitMillis;
        return statusHash ^ ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        int i = this.status;
        long j = this.nextRequestWaitMillis;
        StringBuilder sb = new StringBuilder("BackendResponse{status=");
        sb.append(Util.statusName(i));
        sb.append(", nextRequestWaitMillis=");
        sb.append(j);
        sb.append("}");
        return sb.toString();
    }
}
