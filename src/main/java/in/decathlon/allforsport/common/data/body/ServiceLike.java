/*
 * Immutable like flag, serialized by Gson as is_liked; the constructor fixes it for the object's
 * whole life.
 */
package in.decathlon.allforsport.common.data.body;

import com.google.gson.annotations.SerializedName;

public final  class ServiceLike {
    @SerializedName("is_liked")
    private final boolean isLike;

    public ServiceLike(boolean isLike) {
        this.isLike = isLike;
    }

    public final boolean isLike() {
        return isLike;
    }
}
