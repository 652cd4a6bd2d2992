/*
 * One ticket slot, the person it is booked for, and its participants.
 */
package `in`.decathlon.allforsport.common.data.body

data class TicketSlot(val booked_for: String, val participants: ArrayList<Participant>, val ticket_slot_id: String)
