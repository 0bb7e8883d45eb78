package example.cardhost;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.oplus.app.OPlusAccessControlManager;
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto;
import com.oplus.ums.card.configuration.cloud.CloudCardConfigServer;
import com.oplus.ums.card.configuration.data.entity.NewCardGroupVO;
import com.oplus.ums.card.configuration.data.entity.NewCardVO;
import com.oplus.ums.card.configuration.proxy.HostEnvProxy;

import standin.StatisticsAppProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The host's request loop. One request a line:
 * <pre>
 * call AUTHORITY METHOD [ARG|-] [EXTRA...]     a provider call
 * query URI                                      a provider query
 * as PACKAGE call ... | as PACKAGE message ...   the call or message comes from the app PACKAGE
 * notify URI | observe URI                       notifies a change of URI as another app does | prints each change seen there
 * broadcast ACTION [EXTRA...]                    a broadcast
 * message ARG1 ARG2 [EXTRA...]                   a message to the card-request service
 * env bootWizardFinished | env mainSwitch true|false | env setEnv N    a HostEnvProxy setter
 * cloud TYPE PACKAGE COMPONENT [CATEGORY [PLATFORM [URL]]]   the cloud server's stand-in lists this card from now on
 * seedling add SERVICE_ID [EXTRA...] | seedling remove SERVICE_ID    the statistics app's seedling cards
 * access enabled true|false | access hide|unhide PACKAGE [USER]      the device's app hiding
 * widget PACKAGE CLASS                           installs an app widget of the app PACKAGE
 * wait MS                                        runs the main looper for MS milliseconds
 * </pre>
 * Provider calls and queries come from a binder thread, as from another app.
 * EXTRA is key=value (a string) or key:type=value with type int, long, bool, strings or ints (lists comma-separated),
 * bytes (UTF-8 of the text), jsons (a JSON array: a list of its items' texts), action (a UI host's CardActionProto:
 * CARD_TYPE,CARD_ID,HOST_ID,ACTION[,PARAM=VALUE...]), component (PACKAGE/CLASS) or widget (an installed app widget's
 * PACKAGE/CLASS). A request has no spaces within a word.
 * The main looper is run after each request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPrivateConstants.class, ShadowProviderQueryPackageManager.class})
public class HostSession {
    private static final long REPLY_WAIT_MS = 20000;
    /** The cloud card-config server's stand-in; up before the module reads its address. */
    private static CloudCardConfigServer cloudServer;
    private final List<NewCardVO> cloudCards = new ArrayList<>();
    private final ExecutorService binderThread = Executors.newSingleThreadExecutor();
    private final PrintStream out = System.out;
    private final HostEnvProxy hostEnv = new HostEnvProxy();
    private Messenger cardReqService;
    /** The app the current request comes from (as PACKAGE); null: the host itself. */
    private String caller;

    @BeforeClass
    public static void startCloudServer() {
        cloudServer = new CloudCardConfigServer();
        cloudServer.start();
    }

    @Test
    public void run() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        HostProcess.start(RuntimeEnvironment.getApplication());
        out.println("started " + RuntimeEnvironment.getApplication().getPackageName());
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                handle(line.split("\\s+"));
            } catch (RuntimeException | RemoteException e) {
                out.println("error: " + e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private void handle(String[] words) throws RemoteException {
        Application app = RuntimeEnvironment.getApplication();
        switch (words[0]) {
            case "call": {
                String arg = words.length > 3 && !"-".equals(words[3]) ? words[3] : null;
                Bundle extras = extras(words, 4);
                ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(words[1]);
                if (client != null) {
                    // the caller that the provider's shell reports: the app of "as", else the host itself
                    Shadow.<ShadowContentProvider>extract(client.getLocalContentProvider()).setCallingPackage(caller);
                    client.close();
                }
                print(onBinderThread(() -> app.getContentResolver().call(Uri.parse("content://" + words[1]), words[2], arg,
                        extras)));
                break;
            }
            case "as":
                caller = words[1];
                try {
                    handle(Arrays.copyOfRange(words, 2, words.length));
                } finally {
                    caller = null;
                }
                break;
            case "notify":
                onBinderThread(() -> {
                    app.getContentResolver().notifyChange(Uri.parse(words[1]), null);
                    return null;
                });
                out.println("notified");
                break;
            case "observe":
                app.getContentResolver().registerContentObserver(Uri.parse(words[1]), true,
                        new ContentObserver(new Handler(Looper.getMainLooper())) {
                            @Override
                            public void onChange(boolean selfChange, Uri uri) {
                                out.println("  changed " + uri);
                            }
                        });
                out.println("observing");
                break;
            case "widget": {
                AppWidgetProviderInfo info = new AppWidgetProviderInfo();
                info.provider = new ComponentName(words[1], words[2]);
                info.providerInfo = Shadows.shadowOf(app.getPackageManager()).addReceiverIfNotPresent(info.provider);
                Shadows.shadowOf(app.getPackageManager()).addIntentFilterForReceiver(info.provider,
                        new IntentFilter(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
                ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
                widgets.addInstalledProvider(info);
                widgets.addInstalledProvidersForProfile(Process.myUserHandle(), info);
                // the system announces the app, holding the permission that the module asks of senders
                Shadows.shadowOf(app).grantPermissions("oppo.permission.OPPO_COMPONENT_SAFE");
                app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + words[1])));
                out.println("installed");
                break;
            }
            case "query":
                print(onBinderThread(() -> app.getContentResolver().query(Uri.parse(words[1]), null, null, null, null)));
                break;
            case "broadcast": {
                Intent intent = new Intent(words[1]);
                intent.putExtras(extras(words, 2));
                app.sendBroadcast(intent);
                out.println("sent");
                break;
            }
            case "message":
                sendMessage(Integer.parseInt(words[1]), Integer.parseInt(words[2]), extras(words, 3));
                break;
            case "env":
                env(words);
                break;
            case "cloud":
                cloudCards.add(CloudCardsKt.cloudCard(Integer.parseInt(words[1]), words[2], words[3],
                        words.length > 4 ? Integer.parseInt(words[4]) : 2, words.length > 5 ? Integer.parseInt(words[5]) : 0,
                        words.length > 6 ? words[6] : null));
                cloudServer.setCardGroups(Collections.singletonList(new NewCardGroupVO(1, "group", "", cloudCards)));
                out.println("listed");
                break;
            case "seedling":
                out.println(onBinderThread(() -> app.getContentResolver().call(Uri.parse("content://" + StatisticsAppProvider.AUTHORITY),
                        words[1] + "SeedlingCard", words[2], extras(words, 3))) != null ? "done" : "no such card");
                break;
            case "access":
                if ("enabled".equals(words[1])) {
                    OPlusAccessControlManager.getInstance().setHideEnabled(Boolean.parseBoolean(words[2]));
                } else {
                    OPlusAccessControlManager.getInstance().setAppHidden(words[2],
                            words.length > 3 ? Integer.parseInt(words[3]) : 0, "hide".equals(words[1]));
                }
                out.println("done");
                break;
            case "wait":
                runMainLooper(Long.parseLong(words[1]));
                out.println("done");
                break;
            default:
                out.println("unknown request: " + words[0]);
        }
    }

    private void env(String[] words) {
        switch (words[1]) {
            case "bootWizardFinished":
                hostEnv.setBootWizardFinished();
                break;
            case "mainSwitch":
                hostEnv.setAppMainSwitch(Boolean.parseBoolean(words[2]));
                break;
            case "setEnv":
                hostEnv.setEnv(Integer.parseInt(words[2]));
                break;
            default:
                out.println("unknown setter: " + words[1]);
                return;
        }
        out.println("done");
    }

    /** Runs a call as another app's call arrives: on a binder thread, while the main looper runs. */
    private <T> T onBinderThread(Callable<T> task) {
        Future<T> future = binderThread.submit(task);
        while (!future.isDone()) {
            runMainLooper(10);
        }
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
    }

    private static void runMainLooper(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(Math.min(10, ms));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Binds the card-request service once, sends the message with a replyTo and prints the reply. */
    private void sendMessage(int arg1, int arg2, Bundle data) throws RemoteException {
        if (cardReqService == null) {
            Shells.CardReqService service = Robolectric.buildService(Shells.CardReqService.class).create().get();
            cardReqService = new Messenger(new OtherProcess(service.onBind(new Intent())));
        }
        final Message[] reply = new Message[1];
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            reply[0] = Message.obtain(msg);
            return true;
        }));
        Message message = Message.obtain(null, 0, arg1, arg2);
        message.setData(data);
        message.replyTo = new Messenger(new OtherProcess(replyTo.getBinder()));
        try {
            ShadowBinder.setCallingUid(caller == null ? Process.myUid()
                    : RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(caller, 0).uid);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("no such app: " + caller);
        }
        cardReqService.send(message);
        ShadowBinder.setCallingUid(Process.myUid());
        long end = System.currentTimeMillis() + REPLY_WAIT_MS;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (reply[0] == null) {
            out.println("no reply");
        } else {
            out.println("reply what=" + reply[0].what + " arg1=" + reply[0].arg1 + " arg2=" + reply[0].arg2);
            print(reply[0].getData());
        }
    }

    /** A binder seen from another app: calls go through a parcel, as across processes. */
    private static final class OtherProcess extends Binder {
        private final IBinder target;

        OtherProcess(IBinder target) {
            this.target = target;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return target.transact(code, data, reply, flags);
        }
    }

    static Bundle extras(String[] words, int from) {
        Bundle bundle = new Bundle();
        for (int i = from; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            if (eq <= 0) {
                throw new IllegalArgumentException("extra is not key=value: " + words[i]);
            }
            String key = words[i].substring(0, eq);
            String value = words[i].substring(eq + 1);
            String type = "string";
            int colon = key.indexOf(':');
            if (colon > 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "int":
                    bundle.putInt(key, Integer.parseInt(value));
                    break;
                case "long":
                    bundle.putLong(key, Long.parseLong(value));
                    break;
                case "bool":
                    bundle.putBoolean(key, Boolean.parseBoolean(value));
                    break;
                case "strings":
                    bundle.putStringArrayList(key, new ArrayList<>(Arrays.asList(value.split(","))));
                    break;
                case "bytes":
                    bundle.putByteArray(key, value.getBytes(StandardCharsets.UTF_8));
                    break;
                case "jsons": {
                    ArrayList<String> items = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(value);
                        for (int j = 0; j < array.length(); j++) {
                            items.add(array.get(j).toString());
                        }
                    } catch (JSONException e) {
                        throw new IllegalArgumentException("not a JSON array: " + value);
                    }
                    bundle.putStringArrayList(key, items);
                    break;
                }
                case "action": {
                    String[] parts = value.split(",");
                    CardActionProto.Builder action = CardActionProto.newBuilder().setCardType(Integer.parseInt(parts[0]))
                            .setCardId(Integer.parseInt(parts[1])).setHostId(Integer.parseInt(parts[2]))
                            .setAction(Integer.parseInt(parts[3]));
                    for (int j = 4; j < parts.length; j++) {
                        int is = parts[j].indexOf('=');
                        action.putParam(parts[j].substring(0, is), parts[j].substring(is + 1));
                    }
                    bundle.putByteArray(key, action.build().toByteArray());
                    break;
                }
                case "component":
                    bundle.putParcelable(key, ComponentName.unflattenFromString(value));
                    break;
                case "widget":
                    for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())
                            .getInstalledProviders()) {
                        if (info.provider.equals(ComponentName.unflattenFromString(value))) {
                            bundle.putParcelable(key, info);
                        }
                    }
                    break;
                case "ints": {
                    ArrayList<Integer> ints = new ArrayList<>();
                    for (String v : value.split(",")) {
                        ints.add(Integer.parseInt(v));
                    }
                    bundle.putIntegerArrayList(key, ints);
                    break;
                }
                default:
                    bundle.putString(key, value);
            }
        }
        return bundle;
    }

    private void print(Bundle bundle) {
        if (bundle == null) {
            out.println("null");
            return;
        }
        for (String key : new TreeSet<>(bundle.keySet())) {
            out.println("  " + key + "=" + text(bundle.get(key)));
        }
    }

    private void print(Cursor cursor) {
        if (cursor == null) {
            out.println("null");
            return;
        }
        try {
            out.println("  " + String.join(" | ", cursor.getColumnNames()));
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<blob>" : cursor.getString(i));
                }
                out.println("  " + String.join(" | ", row));
            }
        } finally {
            cursor.close();
        }
    }

    private static String text(Object value) {
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        if (value instanceof byte[]) {
            // protobuf bytes show their texts; other bytes as dots
            return new String((byte[]) value, StandardCharsets.UTF_8).replaceAll("[\\p{Cntrl}\\uFFFD]", ".");
        }
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.toString((long[]) value);
        }
        return String.valueOf(value);
    }
}
