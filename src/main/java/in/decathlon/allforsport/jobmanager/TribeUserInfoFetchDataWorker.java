/*
 * Background job that refreshes the locally stored tribe user profile. createWork chains four
 * stages: fetch the remote user, pair it with the local user info, copy remote fields into that
 * info and into preferences before saving it to the database, then possibly register the push
 * token and report success. All stages run inside one Single, so an error at any stage, including
 * a null profile or counts, ends the chain and no success is reported. The repository is shared
 * state: preferences written in the third stage are read back later in that stage and in the
 * fourth.
 */
package in.decathlon.allforsport.jobmanager;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import in.decathlon.allforsport.common.data.apiresponse.tribe.AddDeviceToken;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Profile;
import in.decathlon.allforsport.common.data.apiresponse.tribe.ProfileCounts;
import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.data.apiresponse.tribe.UserGroup;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.preferences.AppPreferences;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TribeUserInfoFetchDataWorker extends RxWorker {
    /**
     * Supplies the remote user, the local info, the preferences and the save operations used by
     * every stage.
     */
    private final TribeRepository repository;

    public TribeUserInfoFetchDataWorker(Context ctx, WorkerParameters params, TribeRepository repository) {
        super(ctx, params);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public Single<ListenableWorker.Result> createWork() {
        final TribeRepository tribeRepository = this.repository;
        // Each flatMap waits for the previous Single to emit, so the stages run strictly in
        // sequence.
        Single<ListenableWorker.Result> result = tribeRepository.getTribeUser().flatMap(new Function<User, Single<? extends Pair<? extends User, ? extends UserInfo>>>() {
            @Override
            public final Single<? extends Pair<User, UserInfo>> apply(User it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The fetched user is zipped with the local info; the pairer puts the user first
                // and the info second, which the next stage relies on.
                return Single.zip(Single.just(it), TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).getLocalUserInfo(), UserAndInfoPairer.INSTANCE);
            }
        }).flatMap(new Function<Pair<? extends User, ? extends UserInfo>, Single<? extends Integer>>() {
            @Override
            public final Single<? extends Integer> apply(Pair<? extends User, ? extends UserInfo> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AppPreferences preferences = TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).getPreferences();
                Intrinsics.checkNotNullExpressionValue(preferences, "repository.appPreferences");
                preferences.setHuddleUserId(it.getFirst().getId());
                ArrayList<UserGroup> groups = it.getFirst().getGroups();
                // The group count is only rewritten when the response has a group list; with a
                // null list the count stored earlier stays and is what the info receives below.
                // For example, three groups store 3, while a missing list keeps the old value.
                if (groups != null) {
                    AppPreferences preferences2 = TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).getPreferences();
                    Intrinsics.checkNotNullExpressionValue(preferences2, "repository.appPreferences");
                    preferences2.setGroupCount(groups.size());
                }
                TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).setNewUser(false);
                TribeRepository repository = TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this);
                final UserInfo info = it.getSecond();
                // This save receives the info before any remote fields are copied into it; the
                // database save at the end of the stage receives the updated object.
                repository.saveUserInfo(info);
                User user = it.getFirst();
                Profile profile = user.getProfile();
                // Each null check on the profile or its counts throws inside the stage, which
                // turns the Single into an error.
                Intrinsics.checkNotNullExpressionValue(profile, "response.profile");
                info.setProfilePicURL(profile.getPicture());
                Profile profile2 = user.getProfile();
                Intrinsics.checkNotNullExpressionValue(profile2, "response.profile");
                ProfileCounts counts = profile2.getCounts();
                Intrinsics.checkNotNullExpressionValue(counts, "response.profile.counts");
                info.setFollowersCount(counts.getFollowers());
                Profile profile3 = user.getProfile();
                Intrinsics.checkNotNullExpressionValue(profile3, "response.profile");
                ProfileCounts counts2 = profile3.getCounts();
                Intrinsics.checkNotNullExpressionValue(counts2, "response.profile.counts");
                info.setFollowingCount(counts2.getFollowings());
                Profile profile4 = user.getProfile();
                Intrinsics.checkNotNullExpressionValue(profile4, "response.profile");
                info.setVerified(profile4.isVerified());
                Profile profile5 = user.getProfile();
                Intrinsics.checkNotNullExpressionValue(profile5, "response.profile");
                info.setReputation(profile5.getScore());
                AppPreferences preferences3 = TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).getPreferences();
                Intrinsics.checkNotNullExpressionValue(preferences3, "repository.appPreferences");
                // Read back from preferences rather than from the response, so it holds the count
                // written above or the older stored value.
                info.setGroupsCount(preferences3.getGroupCount());
                info.setRole(user.getRole());
                // The integer emitted by the database save only triggers the next stage; its value
                // is ignored there.
                return TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).saveUserInfoToDb(info);
            }
        }).map(new Function<Integer, Unit>() {
            // Runs after the database save and decides whether to send the stored push token to
            // the repository.
            public final void registerDeviceTokenIfNeeded(Integer it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AppPreferences preferences = TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).getPreferences();
                Intrinsics.checkNotNullExpressionValue(preferences, "repository.appPreferences");
                String currentHuddleUserId = preferences.getCurrentHuddleUserId();
                Intrinsics.checkNotNullExpressionValue(currentHuddleUserId, "repository.appPreferences.currentHuddleUserId");
                // Registration needs three things in turn: a non-empty current user id, a
                // non-empty stored token, and a true value from the notification-disabled flag; if
                // any one fails, the method returns without a call.
                if (currentHuddleUserId.length() > 0) {
                    AppPreferences preferences2 = TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).getPreferences();
                    Intrinsics.checkNotNullExpressionValue(preferences2, "repository.appPreferences");
                    String fcmToken = preferences2.getFcmToken();
                    Intrinsics.checkNotNullExpressionValue(fcmToken, "repository.appPreferences.fcmToken");
                    if (fcmToken.length() > 0) {
                        AppPreferences preferences3 = TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).getPreferences();
                        Intrinsics.checkNotNullExpressionValue(preferences3, "repository.appPreferences");
                        Boolean notificationDisabled = preferences3.getTribeNotificationDisabled();
                        Intrinsics.checkNotNullExpressionValue(notificationDisabled, "repository.appPreference\u2026tribeNotificationDisabled");
                        if (notificationDisabled) {
                            AppPreferences preferences4 = TribeUserInfoFetchDataWorker.getRepository(TribeUserInfoFetchDataWorker.this).getPreferences();
                            Intrinsics.checkNotNullExpressionValue(preferences4, "repository.appPreferences");
                            String token = preferences4.getFcmToken();
                            Intrinsics.checkNotNullExpressionValue(token, "repository.appPreferences.fcmToken");
                            // Only the token is supplied. The other AddDeviceToken fields get the
                            // constructor's defaults, "android".
                            tribeRepository.registerDeviceToken(new AddDeviceToken(token));
                        }
                    }
                }
            }

            // Adapts the void helper to the map operator by returning Unit, which the success
            // mapper then turns into a result.
            @Override
            public Unit apply(Integer num) {
                registerDeviceTokenIfNeeded(num);
                return Unit.INSTANCE;
            }
        }).map(ResultSuccessMapper.INSTANCE);
        // The chain is only built here; it runs when WorkManager subscribes to the returned
        // Single.
        Intrinsics.checkNotNullExpressionValue(result, "repository.tribeUserInfo\u2026t.success()\n            }");
        return result;
    }

    /**
     * Static accessor that lets the anonymous stage classes reach the private repository field of
     * their enclosing worker.
     */
    public static final TribeRepository getRepository(TribeUserInfoFetchDataWorker tribeUserInfoFetchDataWorker) {
        return tribeUserInfoFetchDataWorker.repository;
    }
}
