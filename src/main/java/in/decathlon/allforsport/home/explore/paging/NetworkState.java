/*
 * Immutable load status posted to LiveData by the data source: a LoadState, an optional message
 * and the number of items loaded. Instances come from the shared runningState and successState
 * values or from the Factory held in Companion. equals and hashCode compare all three fields, so
 * states built from equal values are equal.
 */
package in.decathlon.allforsport.home.explore.paging;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkState {
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);
    /**
     * Mask 6 sets both default bits, so these two shared values carry a null message and dataSize
     * 0, whatever is passed.
     */
    public static NetworkState runningState = new NetworkState(LoadState.RUNNING, (String) null, 0, 6, (DefaultConstructorMarker) null);
    public static NetworkState successState = new NetworkState(LoadState.SUCCESS, (String) null, 0, 6, (DefaultConstructorMarker) null);

    private final int dataSize;
    private final String message;
    private final LoadState status;

    /**
     * The only constructor that assigns fields; the other two delegate here.
     */
    private NetworkState(LoadState loadState, String str, int i) {
        this.status = loadState;
        this.message = str;
        this.dataSize = i;
    }

    public final int getDataSize() {
        return this.dataSize;
    }

    public final String getMessage() {
        return this.message;
    }

    public final LoadState getStatus() {
        return this.status;
    }

    public NetworkState(LoadState loadState, String str, int i, DefaultConstructorMarker marker) {
        this(loadState, str, i);
    }

    // Bit 2 of defaultMask leaves the message null, bit 4 leaves the data size 0
    NetworkState(LoadState loadState, String str, int i, int defaultMask, DefaultConstructorMarker marker) {
        this(loadState, (defaultMask & 2) != 0 ? null : str, (defaultMask & 4) != 0 ? 0 : i);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Mask 4 keeps the message and forces dataSize to 0.
         */
        public final NetworkState failed(String str) {
            return new NetworkState(LoadState.FAILED, str, 0, 4, (DefaultConstructorMarker) null);
        }

        /**
         * Keeps the count and message as passed. The data source passes the converted item count
         * and an empty string.
         */
        public final NetworkState success(int i, String str) {
            return new NetworkState(LoadState.SUCCESS, str, i, (DefaultConstructorMarker) null);
        }

        public final NetworkState running(int i, String str) {
            return new NetworkState(LoadState.RUNNING, str, i, (DefaultConstructorMarker) null);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Identity returns true first. Otherwise status, message (null-aware) and dataSize must all
     * match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NetworkState) {
                NetworkState networkState = (NetworkState) obj;
                if (Intrinsics.areEqual((Object) this.status, (Object) networkState.status) && Intrinsics.areEqual((Object) this.message, (Object) networkState.message) && this.dataSize == networkState.dataSize) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i = 0;
        LoadState loadState = this.status;
        // Combines the fields with multiplier 31, counting a null status or message as 0.
        int hashCode = (loadState != null ? loadState.hashCode() : 0) * 31;
        String str = this.message;
        if (str != null) {
            i = str.hashCode();
        }
        return ((hashCode + i) * 31) + this.dataSize;
    }

    public String toString() {
        return "NetworkState(status=" + this.status + ", msg=" + this.message + ", dataSize=" + this.dataSize + ")";
    }
}
