/*
 * Gson request body carrying a service type and a service id under the JSON keys service_type and
 * service_id. The id is checked for null at construction. Equality requires both fields to match,
 * and hashCode is 31 times the type plus the id hash, so type 2 with an id hash of 5 gives 67.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionAnswerRequest {
  @SerializedName("service_type")
  private int serviceType;
  @SerializedName("service_id")
  private String serviceId;

  public QuestionAnswerRequest(int serviceType, String service_id) {
    Intrinsics.checkParameterIsNotNull(service_id, "service_id");
    this.serviceType = serviceType;
    this.serviceId = service_id;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof QuestionAnswerRequest) {
        QuestionAnswerRequest other = (QuestionAnswerRequest) o;
        if (this.serviceType == other.serviceType && Intrinsics
            .areEqual(this.serviceId, other.serviceId)) {
          return true;
        }

        return false;
      }

      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = this.serviceType * 31;
    String id = this.serviceId;
    return result + (id != null ? id.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "QuestionAnswerRequest(service_type=" + this.serviceType + ", service_id=" + this.serviceId + ")";
  }

}
