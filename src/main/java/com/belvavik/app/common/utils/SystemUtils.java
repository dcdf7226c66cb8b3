/*
 * Gathers small device queries: network state from ConnectivityManager, addresses from
 * NetworkInterface, build fields, an MD5 helper, the clipboard, and probes that test the camera
 * and microphone by actually opening them. Apart from the debounce time, nothing keeps state, and
 * the probes release what they open before they return.
 */
package com.belvavik.app.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * Device, network and clipboard helpers.
 */
public class SystemUtils {

    /**
     * Shared by every caller of isFastAction; it starts at 0, so the first call always passes.
     */
    private static long lastActionTime;

    /**
     * True when more than interval ms passed since the last accepted action; that action time
     * is then recorded. Keeps double taps from acting twice.
     */
    public static synchronized boolean isFastAction(int interval) {
        long now = System.currentTimeMillis();
        // With interval 500, an action accepted at 1000 ms makes a call at 1300 return false and
        // keep 1000; a call at 1600 passes and records 1600.
        if (now - lastActionTime > interval) {
            lastActionTime = now;
            return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only TYPE_WIFI counts; a connected mobile or ethernet network returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The first non-loopback IPv4 address, or "" when there is none.
     */
    public static String getIpv4Address() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Interfaces are taken in enumeration order and the first address that passes
                    // the test wins; any failure while enumerating is logged and gives "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("SystemUtils", e.getMessage());
        }
        return "";
    }

    public static String getIp() {
        return getIpv4Address();
    }

    /**
     * The wlan0 hardware address, or 02:00:00:00:00:00 when it can't be read.
     */
    public static String getMac() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X prints a byte as unsigned, so -1 becomes "FF"; a colon goes before
                    // every byte except the first.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtils.e("SystemUtils", e.getMessage());
        }
        // Returned when wlan0 is absent, has no address, or reading it throws.
        return "02:00:00:00:00:00";
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getBuildLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String stringToMD5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with zeros because BigInteger drops leading zero bytes; MD5 is a required
            // algorithm on the platform, so the catch only wraps a case that does not occur.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Whether the camera can be opened (below Android M this is the permission test).
     */
    @SuppressWarnings("deprecation")
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            // Without a back-facing camera, open returns null; the exception that follows is
            // caught and reported as false.
            camera = Camera.open();
            // Writing back the parameters just read exercises the device, and any exception there
            // counts as unusable.
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // Released in finally so the probe never holds the camera, whatever the outcome.
                camera.release();
            }
        }
    }

    public static boolean isCameraAvailable() {
        return cameraIsCanUse();
    }

    /**
     * Whether recording can start (below Android M this is the permission test).
     */
    public static boolean canRecordAudio(Context context) {
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
            // Success is judged by the state right after startRecording; any exception while
            // creating or starting the recorder gives false.
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                // Released in finally so the microphone is freed on every path.
                record.release();
            }
        }
    }
}
