/* Stand-in for the Google Play services link of the served firebase-messaging SDK, which can't run here: registers the
   SDK's FirebaseMessaging with a transport (GmsRpc) and an installation id that CloudStandIn answers, so that getToken
   and subscribeToTopic work. Found by FirebaseApp through the ComponentDiscoveryService meta-data of the manifest. */
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.events.Subscriber;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.util.Collections;
import java.util.List;

/**
 * Provides FirebaseMessaging to FirebaseApp, talking to {@link CloudStandIn}.
 */
public class CloudStandInRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseMessaging.class)
                .add(Dependency.required(FirebaseApp.class))
                .add(Dependency.required(Subscriber.class))
                .factory(container -> {
                    FirebaseApp app = container.get(FirebaseApp.class);
                    Context context = app.getApplicationContext();
                    Installations installations = new Installations(context);
                    Metadata metadata = new StandInMetadata(context);
                    return new FirebaseMessaging(app, null, installations, null, container.get(Subscriber.class), metadata,
                            new StandInRpc(app, metadata, installations), FcmExecutors.newTaskExecutor(), FcmExecutors.newInitExecutor());
                })
                .build());
    }

    /** Tells the SDK that the Google Play services link (here the stand-in) is present. */
    private static class StandInMetadata extends Metadata {
        StandInMetadata(Context context) {
            super(context);
        }

        @Override
        boolean isGmscorePresent() {
            return true;
        }
    }

    /** The installation id, kept by the cloud stand-in. */
    private static class Installations implements FirebaseInstallationsApi {
        private final Context mContext;

        Installations(Context context) {
            mContext = context;
        }

        @Override
        public Task<String> getId() {
            return Tasks.forResult(CloudStandIn.getInstallationId(mContext));
        }

        @Override
        public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
            return Tasks.forException(new UnsupportedOperationException("no installation tokens here"));
        }

        @Override
        public Task<Void> delete() {
            return Tasks.forResult(null);
        }

        @Override
        public FidListenerHandle registerFidListener(FidListener listener) {
            return () -> { };
        }
    }

    /** The SDK's requests to Google Play services, answered by the cloud stand-in. */
    private static class StandInRpc extends GmsRpc {
        private final Context mContext;

        StandInRpc(FirebaseApp app, Metadata metadata, FirebaseInstallationsApi installations) {
            super(app, metadata, () -> null, () -> null, installations);
            mContext = app.getApplicationContext();
        }

        @Override
        Task<String> getToken(String installationId) {
            return Tasks.forResult(CloudStandIn.getToken(mContext));
        }

        @Override
        Task<?> deleteToken(String installationId) {
            CloudStandIn.deleteToken(mContext);
            return Tasks.forResult(null);
        }

        @Override
        Task<?> subscribeToTopic(String token, String installationId, String topic) {
            CloudStandIn.subscribe(mContext, topic);
            return Tasks.forResult(null);
        }

        @Override
        Task<?> unsubscribeFromTopic(String token, String installationId, String topic) {
            CloudStandIn.unsubscribe(mContext, topic);
            return Tasks.forResult(null);
        }
    }
}
