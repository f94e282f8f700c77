// Stand-in for the game server: a plain TCP server on this machine with no game logic. It accepts
// one client, reads its four cipher seeds, sends the frames listed in a text file and prints each
// frame the client sends.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;
import java.util.List;
import unnamed.PacketType;
import unnamed.StreamCipher;

public final class GameServer {
    /** Arguments: the frame file, then the port (default 40001). */
    public static void main(String[] args) throws IOException {
        List<String> frames = Files.readAllLines(Path.of(args[0]));
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 40001;
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            System.out.println("game server stand-in on port " + server.getLocalPort());
            try (Socket socket = server.accept()) {
                serve(socket, frames, System.out);
            }
        }
    }

    /**
     * Reads the seeds, sends the frames on a thread of their own and prints the client's frames
     * until it disconnects. A frame line is "OPCODE PAYLOAD [PAUSE]": opcode and payload in hex
     * ("-" for none), and the milliseconds to wait before sending it; blank and # lines are skipped.
     */
    public static void serve(Socket socket, List<String> frames, PrintStream out) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        int[] seeds = new int[4];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = in.readInt();
        }
        StreamCipher clientCipher = new StreamCipher(seeds);
        int[] serverSeeds = new int[4];
        for (int i = 0; i < seeds.length; i++) {
            serverSeeds[i] = seeds[i] + 50;
        }
        StreamCipher serverCipher = new StreamCipher(serverSeeds);
        DataOutputStream output = new DataOutputStream(socket.getOutputStream());
        Thread sender = new Thread(() -> send(frames, serverCipher, output, out), "frame-sender");
        sender.setDaemon(true);
        sender.start();
        int first;
        while ((first = in.read()) >= 0) {
            int opcode = first - clientCipher.nextKey((byte) 0) & 0xff;
            int size = PacketType.outgoingSize(opcode);
            byte[] payload = new byte[size < 0 ? in.readUnsignedByte() : size];
            in.readFully(payload);
            out.println("client frame " + hex(new byte[] {(byte) opcode}) + " " + hex(payload));
        }
    }

    static void send(List<String> frames, StreamCipher cipher, DataOutputStream output, PrintStream out) {
        try {
            for (String line : frames) {
                String[] parts = line.trim().split("\\s+");
                if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                    continue;
                }
                if (parts.length > 2) {
                    Thread.sleep(Long.parseLong(parts[2]));
                }
                byte[] payload = parts.length > 1 && !parts[1].equals("-") ? HexFormat.of().parseHex(parts[1]) : new byte[0];
                output.writeByte(Integer.parseInt(parts[0], 16) + cipher.nextKey((byte) 0));
                output.writeShort(payload.length);
                output.write(payload);
                output.flush();
            }
        } catch (IOException | InterruptedException e) {
            out.println("sending frames stopped: " + e);
        }
    }

    static String hex(byte[] data) {
        return data.length == 0 ? "-" : HexFormat.of().formatHex(data);
    }
}
