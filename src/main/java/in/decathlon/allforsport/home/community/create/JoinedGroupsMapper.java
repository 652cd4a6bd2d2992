/*
 * Converts a joined-groups response into a Single holding GroupItems; it serves as the flatMap
 * step when the create screen loads its groups.
 */
package in.decathlon.allforsport.home.community.create;

import io.reactivex.Single;

import in.decathlon.allforsport.common.data.apiresponse.tribe.Group;

import java.util.ArrayList;

final class JoinedGroupsMapper<T, R> implements io.reactivex.functions.Function<ArrayList<Group>, Single<ArrayList<GroupItem>>> {
    public static final JoinedGroupsMapper INSTANCE = new JoinedGroupsMapper<>();

    JoinedGroupsMapper() {
    }

    @Override
    public final Single<ArrayList<GroupItem>> apply(ArrayList<Group> joinedGroup) {
        ArrayList<GroupItem> groupItems = new ArrayList<>();
        for (Group group : joinedGroup) {
            String id = group.getId();
            String name = group.getName();
            groupItems.add(new GroupItem(id, name));
        }
        return Single.just(groupItems);
    }
}
