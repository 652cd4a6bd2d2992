/*
 * Room entity with a generated key and four contact strings. Room reads and fills the private
 * fields through these getters and setters.
 */
package in.decathlon.allforsport.common.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A family member of the user, table FamilyMember. The app only ever clears this table.
 */
@Entity(tableName = "FamilyMember")
public class FamilyMemberInfo {
    /**
     * Because of autoGenerate, a row inserted with id 0 gets the next key from SQLite. Room then
     * fills that key through setId when it reads the row back.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String email;

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
