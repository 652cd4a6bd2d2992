/*
 * Carries the details of one booking as a value object: service, dates and times, amounts,
 * attendee names, online details, and slot lists for class days, coaching, facilities and events.
 * The constructor null-checks most reference arguments and stores every argument as given, and the
 * getters hand back those same references, so the lists stay shared with whoever built or reads
 * the object. equals, hashCode and toString all cover the same 25 fields, so two instances built
 * from equal values compare equal and hash alike.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BookingHistoryDetailData {
    private final String imageUrl;
    private final String serviceName;
    private final int serviceType;
    /**
     * Dates and times are stored as text exactly as passed in; nothing in this class parses or
     * validates them.
     */
    private final String startDate;
    private final String startTime;
    private final String endDate;
    private final String endTime;
    private final String bookingId;
    /**
     * Money values are text too, so no arithmetic or rounding happens in this class.
     */
    private final String totalAmountPaid;
    private final String location;
    private final ArrayList<String> attendeesList;
    private final boolean isOnline;
    /**
     * onlineServiceMessage, onlineLink and ticketName are not null-checked by the constructor, so
     * they may hold null.
     */
    private final String onlineServiceMessage;
    private final String onlineLink;
    @NonNull
    private final ArrayList<ClassDaySchedule> classDays;
    @NonNull
    private final ArrayList<CoachingSlotData> coachingSlotData;
    @NonNull
    private final String coachingDays;
    private final String ticketName;
    @NonNull
    private final ArrayList<FacilitySlotData> facilitySlotData;
    @NonNull
    private final String bookedOn;
    @NonNull
    private final String basePrice;
    @NonNull
    private final String taxes;
    @NonNull
    private final String serviceId;
    private final boolean bookingStatus;
    /**
     * The constructor does not null-check this list, unlike the other lists, so it can be null;
     * equals, hashCode and toString all handle that case.
     */
    private final ArrayList<EventSlotData> eventSlots;


   /**
    * Arguments are positional in field order, with many String parameters side by side. Swapping
    * two of them, such as startDate and endDate, still compiles and stores the values in the wrong
    * fields, so callers must keep this exact order.
    */
   public BookingHistoryDetailData(@NonNull String imageUrl, @NonNull String serviceName,
                                   int serviceType, @NonNull String startDate, @NonNull String startTime,
                                   @NonNull String endDate, @NonNull String endTime,
                                   @NonNull String bookingId, @NonNull String totalAmountPaid,
                                   @NonNull String location, @NonNull ArrayList<String> attendeesList,
                                   boolean isOnline, String onlineServiceMessage, String onlineLink,
                                   @NonNull ArrayList<ClassDaySchedule> classDays,
                                   @NonNull ArrayList<CoachingSlotData> coachingSlotData, @NonNull String coachingDays,
                                   String ticketName, @NonNull ArrayList<FacilitySlotData> facilitySlotData,
                                   @NonNull String bookedOn, @NonNull String basePrice, @NonNull String taxes,
                                   @NonNull String serviceId, boolean bookingStatus,
                                   @NonNull ArrayList<EventSlotData> eventSlots){
      // Each check throws at once, naming the parameter, if null is passed; the NonNull
      // annotations alone enforce nothing at runtime.
      Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
      Intrinsics.checkNotNullParameter(serviceName, "serviceName");
      Intrinsics.checkNotNullParameter(startDate, "startDate");
      Intrinsics.checkNotNullParameter(startTime, "startTime");
      Intrinsics.checkNotNullParameter(endDate, "endDate");
      Intrinsics.checkNotNullParameter(endTime, "endTime");
      Intrinsics.checkNotNullParameter(bookingId, "bookingId");
      Intrinsics.checkNotNullParameter(totalAmountPaid, "totalAmountPaid");
      Intrinsics.checkNotNullParameter(location, "location");
      Intrinsics.checkNotNullParameter(attendeesList, "attendeesList");
      Intrinsics.checkNotNullParameter(classDays, "classDays");
      Intrinsics.checkNotNullParameter(coachingSlotData, "coachingSlotData");
      Intrinsics.checkNotNullParameter(coachingDays, "coachingDays");
      Intrinsics.checkNotNullParameter(facilitySlotData, "facilitySlotData");
      Intrinsics.checkNotNullParameter(bookedOn, "bookedOn");
      Intrinsics.checkNotNullParameter(basePrice, "basePrice");
      Intrinsics.checkNotNullParameter(taxes, "taxes");
      Intrinsics.checkNotNullParameter(serviceId, "serviceId");
      // Every field is final and set exactly once here, so the order of these assignments does not
      // matter.
      this.imageUrl = imageUrl;
      this.serviceName = serviceName;
      this.serviceType = serviceType;
      this.startDate = startDate;
      this.startTime = startTime;
      this.endDate = endDate;
      this.endTime = endTime;
      this.bookingId = bookingId;
      this.totalAmountPaid = totalAmountPaid;
      this.location = location;
      this.attendeesList = attendeesList;
      this.isOnline = isOnline;
      this.onlineServiceMessage = onlineServiceMessage;
      this.onlineLink = onlineLink;
      this.classDays = classDays;
      this.coachingSlotData = coachingSlotData;
      this.coachingDays = coachingDays;
      this.ticketName = ticketName;
      this.facilitySlotData = facilitySlotData;
      this.bookedOn = bookedOn;
      this.basePrice = basePrice;
      this.taxes = taxes;
      this.serviceId = serviceId;
      this.eventSlots = eventSlots;
      this.bookingStatus = bookingStatus;
   }

   public final String getImageUrl() {
      return this.imageUrl;
   }

   public final String getServiceName() {
      return this.serviceName;
   }

   public final int getServiceType() {
      return this.serviceType;
   }

   public final String getStartDate() {
      return this.startDate;
   }

   public final String getStartTime() {
      return this.startTime;
   }

   public final String getEndDate() {
      return this.endDate;
   }

   public final String getEndTime() {
      return this.endTime;
   }

   public final String getBookingId() {
      return this.bookingId;
   }

   public final String getTotalAmountPaid() {
      return this.totalAmountPaid;
   }

   public final String getLocation() {
      return this.location;
   }

   /**
    * Returns the stored list itself. Adding or removing names through it changes this object's
    * equals and hashCode, so an instance already used as a key could no longer be found in a
    * HashSet or HashMap.
    */
   public final ArrayList<String> getAttendeesList() {
      return this.attendeesList;
   }

   public final boolean isOnline() {
      return this.isOnline;
   }

   public final String getOnlineServiceMessage() {
      return this.onlineServiceMessage;
   }

   public final String getOnlineLink() {
      return this.onlineLink;
   }

   @NonNull
   public final ArrayList<ClassDaySchedule> getClassDays() {
      return this.classDays;
   }

   @NonNull
   public final ArrayList<CoachingSlotData> getCoachingSlotData() {
      return this.coachingSlotData;
   }

   @NonNull
   public final String getCoachingDays() {
      return this.coachingDays;
   }

   public final String getTicketName() {
      return this.ticketName;
   }

   @NonNull
   public final ArrayList<FacilitySlotData> getFacilitySlotData() {
      return this.facilitySlotData;
   }

   @NonNull
   public final String getBookedOn() {
      return this.bookedOn;
   }

   @NonNull
   public final String getBasePrice() {
      return this.basePrice;
   }

   @NonNull
   public final String getTaxes() {
      return this.taxes;
   }

   @NonNull
   public final String getServiceId() {
      // getEventId returns this same field, so the two getters always agree.
      return this.serviceId;
   }

   /** The dated slots of an event booking (its tickets' start and end). */
   public final ArrayList<EventSlotData> getEventSlots() {
      return this.eventSlots;
   }

   /** The service to book again: the booked service's id. */
   public final String getEventId() {
      return this.serviceId;
   }

   public final boolean isBookingStatus() {
      return this.bookingStatus;
   }


    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once; null or any other type fails instanceof and
        // returns false. Intrinsics.areEqual counts two nulls as equal and otherwise calls equals
        // on this object's value, so nullable fields compare without throwing.
        if (this != o) {
            if (o instanceof BookingHistoryDetailData) {
                // The cast cannot fail, because the instanceof test has already passed.
                BookingHistoryDetailData other = (BookingHistoryDetailData) o;
                // All 25 fields take part. Lists match only with the same elements in the same
                // order, so reordered attendees or slots make two bookings unequal. A field added
                // to the class has to be added here, in hashCode and in toString.
                if (Intrinsics.areEqual(this.imageUrl, other.imageUrl) && Intrinsics.areEqual(this.serviceName, other.serviceName) && this.serviceType == other.serviceType && Intrinsics.areEqual(this.startDate, other.startDate) && Intrinsics.areEqual(this.startTime, other.startTime) && Intrinsics.areEqual(this.endDate, other.endDate) && Intrinsics.areEqual(this.endTime, other.endTime) && Intrinsics.areEqual(this.bookingId, other.bookingId) && Intrinsics.areEqual(this.totalAmountPaid, other.totalAmountPaid) && Intrinsics.areEqual(this.location, other.location) && Intrinsics.areEqual(this.attendeesList, other.attendeesList) && this.isOnline == other.isOnline && Intrinsics.areEqual(this.onlineServiceMessage, other.onlineServiceMessage) && Intrinsics.areEqual(this.onlineLink, other.onlineLink) && Intrinsics.areEqual(this.classDays, other.classDays) && Intrinsics.areEqual(this.coachingSlotData, other.coachingSlotData) && Intrinsics.areEqual(this.coachingDays, other.coachingDays) && Intrinsics.areEqual(this.ticketName, other.ticketName) && Intrinsics.areEqual(this.facilitySlotData, other.facilitySlotData) && Intrinsics.areEqual(this.bookedOn, other.bookedOn) && Intrinsics.areEqual(this.basePrice, other.basePrice) && Intrinsics.areEqual(this.taxes, other.taxes) && Intrinsics.areEqual(this.serviceId, other.serviceId) && this.bookingStatus == other.bookingStatus && Intrinsics.areEqual(this.eventSlots, other.eventSlots)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
       // A 31-multiplier fold in field order; a null field counts as 0 and a boolean as 1 or 0.
       // Overflow wraps around in int arithmetic and the result stays consistent with equals.
       // Example of two steps: a running result of 2 and a serviceId hash of 5 give
       // 2*31+5=67, then bookingStatus true gives 67*31+1=2078.
       int result = imageUrl != null ? imageUrl.hashCode() : 0;
       result = result * 31 + (serviceName != null ? serviceName.hashCode() : 0);
       // serviceType is an int, so it is added as it is: a serviceType of 3 adds 3 to result*31.
       result = result * 31 + serviceType;
       result = result * 31 + (startDate != null ? startDate.hashCode() : 0);
       result = result * 31 + (startTime != null ? startTime.hashCode() : 0);
       result = result * 31 + (endDate != null ? endDate.hashCode() : 0);
       result = result * 31 + (endTime != null ? endTime.hashCode() : 0);
       result = result * 31 + (bookingId != null ? bookingId.hashCode() : 0);
       result = result * 31 + (totalAmountPaid != null ? totalAmountPaid.hashCode() : 0);
       result = result * 31 + (location != null ? location.hashCode() : 0);
       // List hashes are built from their elements, so changing a list's contents changes this
       // value.
       result = result * 31 + (attendeesList != null ? attendeesList.hashCode() : 0);
       result = result * 31 + (isOnline ? 1 : 0);
       result = result * 31 + (onlineServiceMessage != null ? onlineServiceMessage.hashCode() : 0);
       result = result * 31 + (onlineLink != null ? onlineLink.hashCode() : 0);
       result = result * 31 + (classDays != null ? classDays.hashCode() : 0);
       result = result * 31 + (coachingSlotData != null ? coachingSlotData.hashCode() : 0);
       result = result * 31 + (coachingDays != null ? coachingDays.hashCode() : 0);
       result = result * 31 + (ticketName != null ? ticketName.hashCode() : 0);
       result = result * 31 + (facilitySlotData != null ? facilitySlotData.hashCode() : 0);
       result = result * 31 + (bookedOn != null ? bookedOn.hashCode() : 0);
       result = result * 31 + (basePrice != null ? basePrice.hashCode() : 0);
       result = result * 31 + (taxes != null ? taxes.hashCode() : 0);
       result = result * 31 + (serviceId != null ? serviceId.hashCode() : 0);
       result = result * 31 + (bookingStatus ? 1 : 0);
       result = result * 31 + (eventSlots != null ? eventSlots.hashCode() : 0);
       // Two equal instances always get the same value; unequal ones may also share a value, since
       // 25 fields are folded into 32 bits.
       return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field as name=value in field order, with lists printed through their own
        // toString and nulls as "null". The char literals ',' and ')' are appended as text, since
        // the left side is already a String.
        return "BookingHistoryDetailData(imageUrl=" + imageUrl + ", serviceName=" + serviceName+ ", serviceType=" + serviceType
                + ", startDate=" + startDate + ", startTime=" + startTime + ", endDate=" + endDate
                + ", endTime=" + endTime + ", bookingId=" + bookingId
                + ", totalAmountPaid=" + totalAmountPaid + ", location=" + location +
                ", attendeesList=" + attendeesList +", isOnline=" + isOnline + ',' +
                " onlineServiceMessage=" + onlineServiceMessage + ", onlineLink=" + onlineLink +
                ", classDays=" + classDays + ", coachingSlotData=" + coachingSlotData +
                ", coachingDays=" + coachingDays +
                ", ticketName=" + ticketName + ", facilitySlotData=" + facilitySlotData +
                ", bookedOn=" + bookedOn + ", basePrice=" + basePrice + ", taxes=" + taxes +
                ", serviceId=" + serviceId + ", bookingStatus=" + bookingStatus +
                ", eventSlots=" + eventSlots + ')';
    }
}
