package in.decathlon.allforsport.core.analytics;

import java.util.HashMap;

/**
 * It holds name of analytics event and parameter bundle.
 */
public abstract class AnalyticsEvent {
    public final String name;
    /**
     * The map is stored as passed in, so changes the caller makes to it later show up in this
     * event.
     */
    public HashMap<String,Object> params;

    public AnalyticsEvent(String name, HashMap<String,Object> params)
    {
        this.name = name;
        this.params = params;
    }

}
