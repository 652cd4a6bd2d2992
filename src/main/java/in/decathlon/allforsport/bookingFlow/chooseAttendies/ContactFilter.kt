/*
 * Keeps only contacts whose visibility equals 1; all others are dropped before sorting.
 */
package `in`.decathlon.allforsport.bookingFlow.chooseAttendies

import `in`.decathlon.allforsport.core.contacts.Contact
import io.reactivex.functions.Predicate

internal object ContactFilter : Predicate<Contact> {
    override fun test(contact: Contact): Boolean = contact.getVisibility() == 1
}
