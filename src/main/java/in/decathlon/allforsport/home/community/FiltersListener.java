/*
 * Callback for a chosen feed filter, with a static helper that fills in default arguments before
 * it calls filtersSelected.
 */
package in.decathlon.allforsport.home.community;

public interface FiltersListener {
    public static final class FiltersDefaults {
      // Bits in mask select the default for each argument.
      public static void filtersSelectedWithDefaults(
          FiltersListener listener, String type, String groupId, String feedOrFilter, int mask, Object superCall) {
        // A non-null superCall throws. Otherwise, for example, mask 5 sets type to "" and
        // feedOrFilter to "Feed" and keeps the passed groupId.
        if (superCall != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: filtersSelected");
        } else {
          if ((mask & 1) != 0) {
            type = "";
          }

          if ((mask & 2) != 0) {
            groupId = "";
          }

          if ((mask & 4) != 0) {
            feedOrFilter = "Feed";
          }

          listener.filtersSelected(type, groupId, feedOrFilter);
        }
      }
    }

    void filtersSelected(String type, String groupId, String feedOrFilter);
}
