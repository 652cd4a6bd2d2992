package in.decathlon.allforsport.common.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One generic id from the platform (a gender, level, organization or status), cached in table
 * GenericData. The type tells the four lists apart, so the same id may appear once per type.
 */
@Entity(tableName = "GenericData", primaryKeys = {"id", "type"})
public class GenericData {
    @NonNull
    private String id;
    private String name;
    @NonNull
    private String type;

    public GenericData(@NonNull String id, String name, @NonNull String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public String getType() {
        return type;
    }
}
