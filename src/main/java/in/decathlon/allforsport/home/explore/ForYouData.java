/*
 * Holds one entry's service image, date, name, type id, numeric type and online flag as a value
 * object: the fields are set only by the constructor and read through getters, and equals,
 * hashCode and toString all cover the same six fields, so two instances built from equal arguments
 * compare equal and hash alike.
 */
package in.decathlon.allforsport.home.explore;

import java.util.Objects;

public final class ForYouData {

    private boolean online;

    private String serviceDate;

    private String serviceImage;

    private String serviceName;

    private String serviceTypeId;

    private int serviceType;

    /**
     * The argument order differs from the field order, with image before date, so passing the two
     * strings swapped still compiles and stores each in the other's field.
     */
    public ForYouData(String serviceImage, String serviceDate, String serviceName,
                      String serviceTypeId, int serviceType, boolean online) {
        this.serviceImage = serviceImage;
        this.serviceDate = serviceDate;
        this.serviceName = serviceName;
        this.serviceTypeId = serviceTypeId;
        this.serviceType = serviceType;
        this.online = online;
    }

    public final boolean isOnline() {
        return online;
    }


    public final String getServiceDate() {
        return serviceDate;
    }

    public final String getServiceImage() {
        return serviceImage;
    }

    public final String getServiceName() {
        return serviceName;
    }

    public final int getServiceType() {
        return serviceType;
    }

    public final String getServiceTypeId() {
        return serviceTypeId;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; otherwise any object that is not a ForYouData,
        // null included, is unequal, and the string fields are compared null-safely through
        // Objects.equals.
        if (this != o) {
            if (o instanceof ForYouData) {
                ForYouData other = (ForYouData) o;
                if (Objects.equals(serviceImage, other.serviceImage)
                        && Objects.equals(serviceDate, other.serviceDate)
                        && Objects.equals(serviceName, other.serviceName)
                        && Objects.equals(serviceTypeId, other.serviceTypeId)
                        && serviceType == other.serviceType
                        && online == other.online) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fields fold in with multiplier 31, a null string counting as 0 and online as 1 or 0;
        // with all four strings null, serviceType 2 and online true, the steps give 0, 0, 0, 0,
        // then 2, then 2*31+1 = 63.
        int result = serviceImage != null ? serviceImage.hashCode() : 0;
        result = result * 31 + (serviceDate != null ? serviceDate.hashCode() : 0);
        result = result * 31 + (serviceName != null ? serviceName.hashCode() : 0);
        result = result * 31 + (serviceTypeId != null ? serviceTypeId.hashCode() : 0);
        result = result * 31 + serviceType;
        result = result * 31 + (online ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ForYouData(serviceImage=" + serviceImage + ", serviceDate=" + serviceDate + ", serviceName=" + serviceName
                + ", serviceTypeId=" + serviceTypeId + ", serviceType=" + serviceType + ", online=" + online + ")";
    }
}
