/*
 * Feed entry for a service. Type, service name and user name are fixed at construction and alone
 * decide equals, hashCode and toString. The count, nested service list and active flag stay
 * mutable. The base item receives the user name as its id and the service name as its title.
 */
package in.decathlon.allforsport.home.homeFeed.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ServicesHomeFeedItem extends BaseHomeFeedItem {
    private final int serviceType;

    private final String serviceName;

    private final String userName;

    private int serviceCount;

    /**
     * Separate from the base children list; setServices does not change what getChildren returns.
     */
    private ArrayList<BaseHomeFeedItem> services;

    private boolean active;

    public final int getServiceType() {
        return this.serviceType;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final int getServiceCount() {
        return this.serviceCount;
    }

    public final void setServiceCount(int value) {
        this.serviceCount = value;
    }

    public final ArrayList<BaseHomeFeedItem> getServices() {
        return this.services;
    }

    public final void setServices(ArrayList<BaseHomeFeedItem> value) {
        this.services = value;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean value) {
        this.active = value;
    }

    public String toString() {
        return "ServicesHomeFeed(type=" + this.serviceType + ", serviceName=" + this.serviceName + ", userName=" + this.userName + ")";
    }

    /**
     * Type first, then the two names, each step multiplied by 31. With type 1, service name "a"
     * (hash 97) and user name "b" (hash 98) the result is (1*31+97)*31+98 = 4066.
     */
    public int hashCode() {
        int result = this.serviceType;
        result = result * 31;
        String value = this.serviceName;
        result = result + (value != null ? value.hashCode() : 0);
        result = result * 31;
        value = this.userName;
        result += (value != null ? value.hashCode() : 0);
        return result;
    }

    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof ServicesHomeFeedItem) {
                ServicesHomeFeedItem other = (ServicesHomeFeedItem)obj;
                if(this.serviceType == other.serviceType && Intrinsics.areEqual(this.serviceName, other.serviceName) && Intrinsics.areEqual(this.userName, other.userName)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public ServicesHomeFeedItem(int serviceType, String serviceName, String userName) {
        // The argument order differs from this constructor's parameters: the base id is userName
        // and the base title is serviceName, so getId returns the user name.
        super(serviceType, userName, serviceName);
        // Both names must be non-null. The checks run after super has stored them, yet a null
        // still throws before the constructor returns.
        Intrinsics.checkParameterIsNotNull(serviceName, "serviceName");
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.userName = userName;
    }

}
