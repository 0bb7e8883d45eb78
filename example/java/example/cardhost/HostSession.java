package example.cardhost;

import android.app.Application;
import android.content.Intent;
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
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.oplus.ums.card.configuration.cloud.CloudCardConfigServer;
import com.oplus.ums.card.configuration.data.entity.NewCardGroupVO;
import com.oplus.ums.card.configuration.data.entity.NewCardVO;
import com.oplus.ums.card.configuration.proxy.HostEnvProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
 * broadcast ACTION [EXTRA...]                    a broadcast
 * message ARG1 ARG2 [EXTRA...]                   a message to the card-request service
 * env bootWizardFinished | env mainSwitch true|false | env setEnv N    a HostEnvProxy setter
 * cloud TYPE PACKAGE COMPONENT                   the cloud server's stand-in lists this card from now on
 * wait MS                                        runs the main looper for MS milliseconds
 * </pre>
 * Provider calls and queries come from a binder thread, as from another app.
 * EXTRA is key=value (a string) or key:type=value with type int, long, bool, strings or ints (lists comma-separated).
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
                print(onBinderThread(() -> app.getContentResolver().call(Uri.parse("content://" + words[1]), words[2], arg,
                        extras)));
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
                cloudCards.add(CloudCardsKt.cloudCard(Integer.parseInt(words[1]), words[2], words[3]));
                cloudServer.setCardGroups(Collections.singletonList(new NewCardGroupVO(1, "group", "", cloudCards)));
                out.println("listed");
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
        cardReqService.send(message);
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
            return new String((byte[]) value, StandardCharsets.UTF_8);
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
