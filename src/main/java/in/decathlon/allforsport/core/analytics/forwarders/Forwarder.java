/*
 * Empty generic base of the forwarders, parameterised by event and profile type.
 */
package in.decathlon.allforsport.core.analytics.forwarders;

public abstract class Forwarder<E, P> {
}
