/*
 * Holds the display data and timing of one bookable slot, and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, with the
 * schedule-details list written as a count followed by its strings. The nested creator reads the
 * fields back in exactly that order and then calls the main constructor. The mask-taking
 * constructor fills in an empty list and empty strings for the last three parameters before
 * delegating, so the main constructor's null checks apply on every path. After construction, only
 * schedule and subSchedule can be changed.
 */
package in.decathlon.allforsport.bookingFlow;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class BookingSlot implements android.os.Parcelable {

	private final int slotType;
	private final String id;
	private final String imageUrl;
	private final String name;
	private String schedule;
	private String subSchedule;
	private final String location;
	private final long startTime;
	private long endTime;
	private java.util.ArrayList<String> scheduleDetails;
	private String discountCode;
	private String extraInfo;
	/**
	 * Android finds this static field by name when it rebuilds a BookingSlot from a Parcel.
	 */
	public static final android.os.Parcelable.Creator CREATOR = (android.os.Parcelable.Creator)(new BookingSlot.BookingSlotCreator());

	@Override
	public int describeContents() {
		// Zero means the written data holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeInt(this.slotType);
		parcel.writeString(this.id);
		parcel.writeString(this.imageUrl);
		parcel.writeString(this.name);
		parcel.writeString(this.schedule);
		parcel.writeString(this.subSchedule);
		parcel.writeString(this.location);
		parcel.writeLong(this.startTime);
		parcel.writeLong(this.endTime);
		Collection details = (Collection)this.scheduleDetails;
		// The size goes before the entries so the reader knows how many strings to read back. For
		// example, two details produce the int 2 followed by two strings.
		parcel.writeInt(details.size());

		for (String detail : (Collection<String>) details) {
			parcel.writeString(detail);
		}

		// These two fields are not null-checked by the main constructor, so either may be written
		// as null.
		parcel.writeString(this.discountCode);
		parcel.writeString(this.extraInfo);
	}

	public final int getSlotType() {
		return this.slotType;
	}

	public final String getId() {
		return this.id;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final String getName() {
		return this.name;
	}

	public final String getSchedule() {
		return this.schedule;
	}

	public final void setSchedule(String schedule) {
		// The setter rejects null, so schedule keeps the non-null state the constructor enforces.
		Intrinsics.checkNotNullParameter(schedule, "<set-?>");
		this.schedule = schedule;
	}

	public final String getSubSchedule() {
		return this.subSchedule;
	}

	public final void setSubSchedule(String subSchedule) {
		Intrinsics.checkNotNullParameter(subSchedule, "<set-?>");
		this.subSchedule = subSchedule;
	}

	public final String getLocation() {
		return this.location;
	}

	public final long getStartTime() {
		return this.startTime;
	}

	public final long getEndTime() {
		return this.endTime;
	}

	public final String getDiscountCode() {
		return this.discountCode;
	}

	public final String getExtraInfo() {
		return this.extraInfo;
	}

	public BookingSlot(int slotType, String id, String imageUrl, String name, String schedule, String subSchedule, String location, long startTime, long endTime, java.util.ArrayList<String> scheduleDetails, String discountCode, String extraInfo) {
		super();
		// The strings checked here, and scheduleDetails, must not be null; discountCode and
		// extraInfo are allowed to be null.
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(imageUrl, "imageURL");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(schedule, "schedule");
		Intrinsics.checkNotNullParameter(subSchedule, "subSchedule");
		Intrinsics.checkNotNullParameter(location, "location");
		Intrinsics.checkNotNullParameter(scheduleDetails, "scheduleDetails");
		this.slotType = slotType;
		this.id = id;
		this.imageUrl = imageUrl;
		this.name = name;
		this.schedule = schedule;
		this.subSchedule = subSchedule;
		this.location = location;
		this.startTime = startTime;
		this.endTime = endTime;
		this.scheduleDetails = scheduleDetails;
		this.discountCode = discountCode;
		this.extraInfo = extraInfo;
	}

	// Substitutes defaults for the parameters whose bits are set in defaultsMask.
	public BookingSlot(int slotType, String id, String imageUrl, String name, String schedule, String subSchedule, String location, long startTime, long endTime, java.util.ArrayList scheduleDetails, String discountCode, String extraInfo, int defaultsMask, DefaultConstructorMarker marker) {
		// Only the bits 512, 1024 and 2048 are tested. For example, a mask of 1536 replaces
		// scheduleDetails with a new empty list and discountCode with an empty string, while
		// extraInfo keeps the value passed in.
		this(slotType, id, imageUrl, name, schedule, subSchedule, location, startTime, endTime,
				(defaultsMask & 512) != 0 ? new java.util.ArrayList() : scheduleDetails,
				(defaultsMask & 1024) != 0 ? "" : discountCode,
				(defaultsMask & 2048) != 0 ? "" : extraInfo);
	}

	public static final class BookingSlotCreator implements android.os.Parcelable.Creator {

		@Override
		public final Object createFromParcel(android.os.Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "in");
			int slotType = parcel.readInt();
			// A null string read here for id or any other checked field makes the main
			// constructor's null check fail.
			String id = parcel.readString();
			String imageUrl = parcel.readString();
			String name = parcel.readString();
			String schedule = parcel.readString();
			String subSchedule = parcel.readString();
			String location = parcel.readString();
			long startTime = parcel.readLong();
			long endTime = parcel.readLong();
			int remaining = parcel.readInt();
			// A count of zero gives an empty list. A negative count makes the ArrayList
			// constructor throw before the loop starts.
			java.util.ArrayList<String> scheduleDetails = new java.util.ArrayList<>(remaining);

			while (remaining != 0) {
				scheduleDetails.add(parcel.readString());
				--remaining;
			}

			String discountCode = parcel.readString();
			String extraInfo = parcel.readString();
			return new BookingSlot(slotType, id, imageUrl, name, schedule, subSchedule, location, startTime, endTime, scheduleDetails, discountCode, extraInfo);
		}

		@Override
		public final Object[] newArray(int size) {
			// The array holds only nulls until the platform fills it in.
			return new BookingSlot[size];
		}
	}
}
