/* Stand-in for the npLog library's SendMailUtil (npLog.nopointer.mail), written from the caller
 * (AboutActivity: send(logDir, to, subject, fileName, callback)). The mail server is outside this
 * project, so the mail is written, not sent: a text file named after fileName in the outbox folder
 * (app files dir/npLog/outbox) holding To, Subject and the list of attached files (every file in
 * logDir). Runs on a background thread; the callback gets whether the mail was written. */
package npLog.nopointer.mail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SendMailUtil {

    public interface SendMailCallback {
        void onSend(boolean isSuccess);
    }

    public static void send(final String fileDir, final String toAddress, final String subject,
                            final String fileName, final SendMailCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = writeToOutbox(fileDir, toAddress, subject, fileName);
                if (callback != null) {
                    callback.onSend(ok);
                }
            }
        }, "SendMailUtil").start();
    }

    /** The outbox folder: a sibling "outbox" of the log folder's parent (files dir/npLog/outbox). */
    public static File getOutboxDir(String fileDir) {
        return new File(new File(fileDir).getParentFile(), "outbox");
    }

    private static boolean writeToOutbox(String fileDir, String to, String subject, String fileName) {
        if (fileDir == null) {
            return false;
        }
        File outbox = getOutboxDir(fileDir);
        if (!outbox.isDirectory() && !outbox.mkdirs()) {
            return false;
        }
        StringBuilder mail = new StringBuilder();
        mail.append("To: ").append(to).append('\n');
        mail.append("Subject: ").append(subject).append('\n');
        mail.append("Name: ").append(fileName).append('\n');
        mail.append("Attachments:\n");
        File[] files = new File(fileDir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile()) {
                    mail.append(f.getAbsolutePath()).append('\n');
                }
            }
        }
        String safeName = String.valueOf(fileName).replaceAll("[^A-Za-z0-9._-]", "_");
        try (OutputStream out = new FileOutputStream(new File(outbox, safeName + ".txt"))) {
            out.write(mail.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
