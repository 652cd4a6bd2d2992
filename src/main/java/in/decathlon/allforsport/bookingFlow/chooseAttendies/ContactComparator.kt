/*
 * Orders phone contacts by delegating to Contact's own compareTo, for sorting loaded lists.
 */
package `in`.decathlon.allforsport.bookingFlow.chooseAttendies

import `in`.decathlon.allforsport.core.contacts.Contact
import java.util.Comparator

internal object ContactComparator : Comparator<Contact> {
    override fun compare(lhs: Contact, rhs: Contact): Int = lhs.compareTo(rhs)
}
