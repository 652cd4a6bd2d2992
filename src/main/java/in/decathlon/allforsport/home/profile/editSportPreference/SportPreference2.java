/*
 * One chosen sport, with id, name and image URL fixed and non-null from construction, plus a level
 * that is set later.
 */
package in.decathlon.allforsport.home.profile.editSportPreference;

import kotlin.jvm.internal.Intrinsics;

public final class SportPreference2
{
    private final String sportId;
    private final String sportName;
    /**
     * Left null by the constructor and set from outside. The save handler joins these values with
     * slashes for analytics.
     */
    public String level;
    private final String sportUrl;

    public SportPreference2(String sportId, String sportName, String sportUrl)
    {
        Intrinsics.checkNotNullParameter(sportId, "sportID");
        Intrinsics.checkNotNullParameter(sportName, "sportName");
        Intrinsics.checkNotNullParameter(sportUrl, "sportUrl");

        this.sportId = sportId;
        this.sportName = sportName;
        this.sportUrl = sportUrl;
    }

    public final String getSportId() {
        return sportId;
    }

    public final String getSportName() {
        return sportName;
    }

    public final String getSportUrl() {
        return sportUrl;
    }
}
