/*
 * Immutable holder for whether a service is online and its integer service type, read through two
 * getters.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

public final class ServiceStatus {
    private final boolean online;
    private final int serviceType;

    public ServiceStatus(boolean online, int serviceType) {
        this.online = online;
        this.serviceType = serviceType;
    }


    public final int getServiceType() {
        return serviceType;
    }


    public final boolean isOnline() {
        return online;
    }
}
