package push;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push server of the maker's push SDK (com.weltetia.jdpush), which can't be had: a plain TCP
 * server on port 2002 of this machine (the manifest's JDPUSH_PORT; JDPUSH_HOST push.example points here through
 * stubs/server/hosts). It speaks the SDK's frames: int16 length (4 + body bytes), int16 command, UTF-8 JSON body.
 * <p>
 * It answers 2000 with a new device token (2001), 2002 with the login reply (2003; the connection then counts as
 * the token's long connection), 0 with 1, 2012/2014 by binding/unbinding the pin (CLIENTID) to the token
 * (2013/2015), 2016 with 2017, and takes the 2019 receipts. Its own command: a 2018 frame sent TO the server,
 * {"TO":"pin or token","MSG":"{title, content, extras}","MSGSEQ":"optional, to send a message again"}, pushes a
 * 2018 message to the long connection of that token or of each token bound to that pin, waits for the receipts
 * and answers 2018 {"STATUS","MSGSEQ","SENT","RECEIPTED"}. State lives in memory.
 * <p>
 * Settings: push.port (default 2002). Run {@link #main} to serve until stopped, or with
 * {@code send <pin|token> <title> <content> [noticeBelongType] [MSGSEQ]} to push a message; {@link #start()}
 * serves from a test or the start command, on threads of the caller's process.
 */
public final class PushServer {

    private static final int STATUS_OK = 0;
    private static final int STATUS_BAD_PARAMS = 3;
    private static final long RECEIPT_WAIT = 5000;

    /** Long connections by device token, with the APPID each logged in with. */
    private final Map<String, Connection> online = new HashMap<>();
    /** The bound pin of each token. */
    private final Map<String, String> pins = new HashMap<>();
    /** "token MSGSEQ" of each receipt taken and not yet reported. */
    private final Set<String> receipts = new HashSet<>();
    private int lastSeq;

    /** One client's socket; frames are written whole, one at a time. */
    private static final class Connection {
        final Socket socket;
        int appId;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(int command, String body) throws IOException {
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            out.write(ByteBuffer.allocate(4 + bytes.length).putShort((short) (4 + bytes.length)).putShort((short) command).put(bytes).array());
            out.flush();
        }
    }

    private static int port() {
        return Integer.getInteger("push.port", 2002);
    }

    /** Makes sure a push server serves on this machine: when nothing listens on the port yet, serves on daemon threads of this process. */
    public static synchronized void start() throws IOException {
        if (!serving()) {
            new PushServer().listen();
        }
    }

    private static boolean serving() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port()), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length >= 3 && args[0].equals("send")) {
            System.out.println(send(args[1], args[2], args.length > 3 ? args[3] : "", args.length > 4 ? args[4] : "1", args.length > 5 ? args[5] : null));
            return;
        }
        new PushServer().listen();
        System.out.println("push server on port " + port());
        Thread.currentThread().join();
    }

    /**
     * Pushes a message to a pin or a token through the server's own command; returns its answer,
     * {"STATUS","MSGSEQ","SENT","RECEIPTED"}. A null msgSeq lets the server give a new one.
     */
    public static String send(String to, String title, String content, String noticeBelongType, String msgSeq) throws IOException {
        JsonObject extras = new JsonObject();
        extras.addProperty("noticeBelongType", noticeBelongType);
        JsonObject msg = new JsonObject();
        msg.addProperty("title", title);
        msg.addProperty("content", content);
        msg.addProperty("extras", extras.toString());
        JsonObject request = new JsonObject();
        request.addProperty("TO", to);
        request.addProperty("MSG", msg.toString());
        request.addProperty("MSGSEQ", msgSeq);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port()), 5000);
            socket.setSoTimeout((int) RECEIPT_WAIT * 2);
            Connection connection = new Connection(socket);
            connection.write(2018, request.toString());
            return read(new DataInputStream(socket.getInputStream()))[1];
        }
    }

    private void listen() throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()));
        daemon(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    daemon(() -> serve(new Connection(socket)));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "push-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Reads one frame: {command, body} (body null when the frame has none). */
    private static String[] read(DataInputStream in) throws IOException {
        int length = in.readShort();
        int command = in.readShort();
        byte[] body = new byte[Math.max(0, length - 4)];
        in.readFully(body);
        return new String[]{String.valueOf(command), body.length == 0 ? null : new String(body, StandardCharsets.UTF_8)};
    }

    /** Answers the frames of one connection until the client closes it. */
    private void serve(Connection connection) {
        String token = null;
        try (Socket socket = connection.socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                String[] frame = read(in);
                JsonObject body = frame[1] == null ? new JsonObject() : JsonParser.parseString(frame[1]).getAsJsonObject();
                String devToken = text(body, "DEVTOKEN");
                switch (Integer.parseInt(frame[0])) {
                    case 0:
                        connection.write(1, null);
                        break;
                    case 2000:
                        JsonObject made = new JsonObject();
                        made.addProperty("STATUS", STATUS_OK);
                        made.addProperty("DEVTOKEN", UUID.randomUUID().toString().replace("-", ""));
                        connection.write(2001, made.toString());
                        break;
                    case 2002:
                        if (devToken.isEmpty()) {
                            connection.write(2003, status(STATUS_BAD_PARAMS));
                            break;
                        }
                        connection.appId = body.has("APPID") ? body.get("APPID").getAsInt() : 0;
                        token = devToken;
                        synchronized (this) {
                            online.put(token, connection);
                        }
                        connection.write(2003, status(STATUS_OK));
                        break;
                    case 2012:
                    case 2014:
                        String pin = text(body, "CLIENTID");
                        boolean bind = frame[0].equals("2012");
                        if (devToken.isEmpty() || pin.isEmpty()) {
                            connection.write(bind ? 2013 : 2015, status(STATUS_BAD_PARAMS));
                            break;
                        }
                        synchronized (this) {
                            if (bind) {
                                pins.put(devToken, pin);
                            } else {
                                pins.remove(devToken, pin);
                            }
                        }
                        connection.write(bind ? 2013 : 2015, status(STATUS_OK));
                        break;
                    case 2016:
                        connection.write(2017, status(text(body, "MSGSEQ").isEmpty() ? STATUS_BAD_PARAMS : STATUS_OK));
                        break;
                    case 2019:
                        synchronized (this) {
                            receipts.add(token + " " + text(body, "MSGSEQ"));
                            notifyAll();
                        }
                        break;
                    case 2018:
                        connection.write(2018, deliver(text(body, "TO"), text(body, "MSG"), text(body, "MSGSEQ")));
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client closed the connection (or sent what is no frame): it is no longer online
        } finally {
            synchronized (this) {
                if (token != null && online.get(token) == connection) {
                    online.remove(token);
                }
            }
        }
    }

    /** Pushes MSG to the online tokens that are `to` or bound to the pin `to`; waits for their receipts. */
    private String deliver(String to, String msg, String msgSeq) {
        if (to.isEmpty() || msg.isEmpty()) {
            return status(STATUS_BAD_PARAMS);
        }
        Map<String, Connection> targets = new HashMap<>();
        synchronized (this) {
            for (Map.Entry<String, Connection> entry : online.entrySet()) {
                if (entry.getKey().equals(to) || to.equals(pins.get(entry.getKey()))) {
                    targets.put(entry.getKey(), entry.getValue());
                }
            }
            if (msgSeq.isEmpty()) {
                msgSeq = "m" + ++lastSeq;
            }
        }
        int sent = 0;
        for (Map.Entry<String, Connection> target : targets.entrySet()) {
            JsonObject push = new JsonObject();
            push.addProperty("APPID", target.getValue().appId);
            push.addProperty("SETID", 1);
            push.addProperty("DEVTOKEN", target.getKey());
            push.addProperty("MSGSEQ", msgSeq);
            push.addProperty("ECHO", "");
            push.addProperty("MSGTYPE", 1);
            push.addProperty("SERIAL_NO", sent + 1);
            push.addProperty("MSG", msg);
            try {
                target.getValue().write(2018, push.toString());
                sent++;
            } catch (IOException e) {
                // gone meanwhile: not sent
            }
        }
        int receipted = 0;
        long end = System.currentTimeMillis() + RECEIPT_WAIT;
        synchronized (this) {
            for (String token : targets.keySet()) {
                try {
                    for (long left; !receipts.contains(token + " " + msgSeq) && (left = end - System.currentTimeMillis()) > 0; ) {
                        wait(left);
                    }
                } catch (InterruptedException e) {
                    break;
                }
                if (receipts.remove(token + " " + msgSeq)) {
                    receipted++;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("STATUS", STATUS_OK);
        answer.addProperty("MSGSEQ", msgSeq);
        answer.addProperty("SENT", sent);
        answer.addProperty("RECEIPTED", receipted);
        return answer.toString();
    }

    private static String status(int status) {
        return "{\"STATUS\":" + status + "}";
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
