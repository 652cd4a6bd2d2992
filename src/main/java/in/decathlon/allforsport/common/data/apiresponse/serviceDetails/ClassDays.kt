/*
 * One day with its start and end times as strings.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.serviceDetails

import com.google.gson.annotations.SerializedName

/**
 * Gson reads startTime from start_time or open_time and endTime from end_time or close_time, but
 * writes only start_time and end_time.
 */
data class ClassDays(
    @SerializedName("day") val day: String,
    @SerializedName(value = "start_time", alternate = ["open_time"]) val startTime: String,
    @SerializedName(value = "end_time", alternate = ["close_time"]) val endTime: String
)
