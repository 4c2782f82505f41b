/*
 * Downloads a URL to a file on a Swing background thread while a popup shows a progress bar, then
 * closes that popup two seconds after the work ends. The constructor builds the bar and adds a
 * listener that copies the worker's progress into it. doInBackground streams the body in 1024-byte
 * chunks and reports a percentage, and done schedules the dialog cleanup. A static block first
 * fills the shared integer table, then takes one string from this class's source file name and
 * decrypts it; that string is the property name the listener waits for.
 */
package eu.garvibex.fabio.utils;

import com.github.manolo8.garvibex.gui.utils.Popups;

import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

public class DownloadUtil extends SwingWorker<Void, Void> {
    private final String downloadUrl;
    private final String pathDownload;
    private final String fileName;
    private final JProgressBar progressBar;

    public DownloadUtil(String downloadUrl, String pathDownload, String fileName) {
        super();
        this.downloadUrl = downloadUrl;
        this.pathDownload = pathDownload;
        this.fileName = fileName;
        JPanel loadingPanel = new JPanel();
        this.progressBar = new JProgressBar();
        // intConstants[0] is 1, so the percentage text is painted on the bar.
        this.progressBar.setStringPainted(intConstants[0] != 0);
        loadingPanel.add(this.progressBar);
        this.addPropertyChangeListener(event -> {
            // The property name is a hidden string: while it is absent, no event matches
            if (event.getPropertyName().equalsIgnoreCase(decodedStrings[intConstants[1]])) {
                this.progressBar.setValue(this.getProgress());
            }
        });
        // Shows the popup without blocking; done later closes a dialog whose title equals this
        // exact text, so the two strings must stay the same.
        Popups.showMessageAsync("Schifo: downloading " + this.fileName, new Object[]{loadingPanel}, intConstants[2]);
    }

    static {
        // The integer table must be filled first, since both string steps index into it; the three
        // static arrays are declared without initializers, so the values set here are not reset
        // afterwards.
        DownloadUtil.initIntConstants();
        try {
            DownloadUtil.splitEncodedStrings();
            DownloadUtil.initDecodedStrings();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure this leaves a one-entry array whose entry is null, so the listener
            // still has index 0 to read.
            DownloadUtil.decodedStrings = new String[DownloadUtil.intConstants[0]];
        }
    }

    private static int[] intConstants;
    private static String[] decodedStrings;
    private static String[] encodedStrings;

    private static void initIntConstants() {
        intConstants = new int[5];
        DownloadUtil.intConstants[0] = 1;
        // (0x39 ^ 0x2D) is 20, shifted right by 6 gives 0, and & 1 keeps 0; this 0 serves as array
        // index, buffer offset and starting byte count.
        DownloadUtil.intConstants[1] = (
            0x39 ^ 0x2D
        ) >>> (
            0x2C ^ 0x2A
        ) & intConstants[0];
        // -1 is the end-of-stream result of read, 1024 is the buffer size, and 1 << 1 is 2, the
        // decrypt mode passed to Cipher.init.
        DownloadUtil.intConstants[2] = -1;
        DownloadUtil.intConstants[3] = 1024;
        DownloadUtil.intConstants[4] = 1 << intConstants[0];
    }

    @Override
    protected void done() {
        // Runs once the worker finishes, even if the download failed; the 2000 ms delay leaves the
        // finished bar on screen before the dialog goes away.
        Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            private static int[] intConstants;

            static {
                initIntConstants();
            }

            private static void initIntConstants() {
                intConstants = new int[1];
                intConstants[0] = 0;
            }

            @Override
            public void run() {
                // the only task of this timer: let its thread end after it
                timer.cancel();
                Window[] windows = JDialog.getWindows();
                int n = windows.length;
                for (int i = intConstants[0]; i < n; ++i) {
                    Window window = windows[i];
                    if (window instanceof JDialog && ((JDialog)window).getTitle().equals("Schifo: downloading " + DownloadUtil.this.fileName)) {
                        // intConstants[0] in this task is 0, so the dialog is hidden before
                        // dispose frees it.
                        window.setVisible(intConstants[0] != 0);
                        window.dispose();
                    }
                    // (1 << 30) ^ 250 is positive, so its negation is below zero and the loop goes
                    // on to the next window.
                    if (-((113 ^ 0x70) << (14 ^ 0x10) ^ 148 + 5 - " ".length() + 98) < 0) continue;
                    return;
                }
            }
        }, 2000L);
    }

    @Override
    protected Void doInBackground() throws IOException {
        try {
            URL url = new URL(this.downloadUrl);
            // This first connection only supplies the content length; the bytes come from a second
            // connection opened by openStream.
            URLConnection connection = url.openConnection();
            connection.connect();
            int fileSize = connection.getContentLength();
            try (BufferedInputStream inputStream = new BufferedInputStream(url.openStream());
                 FileOutputStream outputStream = new FileOutputStream(this.pathDownload);){
                byte[] buffer = new byte[intConstants[3]];
                long downloadedBytes = intConstants[1];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer, intConstants[1], intConstants[3])) != intConstants[2]) {
                    downloadedBytes += bytesRead;
                    outputStream.write(buffer, intConstants[1], bytesRead);
                    // the content length is -1 when the server does not report it
                    if (fileSize > 0) {
                        // The product is computed as a long so large files do not overflow; for
                        // example 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int progress = (int)(downloadedBytes * 100L / fileSize);
                        this.setProgress(progress);
                    }
                    // (84 << 1) ^ 208 is 120, above zero, so reading continues until end of
                    // stream.
                    if (((0x88 ^ 0xDC) << " ".length() ^ 82 + 122 - 40 + 44) > 0) continue;
                    return null;
                }
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // get() then reports the failure
            throw ex;
        }
        return null;
    }

    private static void initDecodedStrings() {
        DownloadUtil.decodedStrings = new String[intConstants[0]];
        // Entry 1 of the split name is the key for the ciphertext in entry 0; the split array is
        // dropped once it has been used.
        DownloadUtil.decodedStrings[intConstants[1]] = DownloadUtil.decryptString(encodedStrings[intConstants[1]], encodedStrings[intConstants[0]]);
        encodedStrings = null;
    }

    // Blowfish-decrypts a Base64 string with the MD5 digest of the given key
    private static String decryptString(String encoded, String key) {
        try {
            // MD5 yields a 16-byte key for Blowfish.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Returning null leaves the listener matching no event.
            return null;
        }
    }

    // the encrypted string and its key are stored in the source file name of this class
    private static void splitEncodedStrings() {
        // Element 0 of a new stack trace is this method's own frame, so its file name is this
        // class's source file name.
        String sourceFileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        // Keeps the text after the first ä and before the last ü and splits it at each ö. A
        // missing ü makes substring throw, and fewer than two parts make the next step throw; both
        // end in the static block's fallback.
        encodedStrings = sourceFileName.substring(sourceFileName.indexOf("ä") + intConstants[0], sourceFileName.lastIndexOf("ü")).split("ö");
    }
}
