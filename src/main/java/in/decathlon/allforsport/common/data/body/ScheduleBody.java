/*
 * Immutable pair of a class pack id and a date, both fixed by the constructor and exposed only
 * through getters.
 */
package in.decathlon.allforsport.common.data.body;

public final class ScheduleBody {
    private final String classpack_id,date;

    public ScheduleBody(String classpack_id, String date) {
        this.classpack_id = classpack_id;
        this.date = date;
    }

    public final String getClasspack_id() {
        return classpack_id;
    }

    public final String getDate() {
        return date;
    }
}
