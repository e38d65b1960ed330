/*
 * Lets a user edit three distance-check parameters and shows device details beside them. onCreate
 * loads the saved DistanceBean JSON from the "distance_parameters" store into the inputs, falling
 * back to 120, 80 and 23, then fills the info text. The confirm button parses the inputs, stores a
 * new bean under "distancebean" and closes the screen. Device details come from Build,
 * TelephonyManager, ActivityManager, files under /proc and /sys, and a GLSurfaceView renderer.
 * That renderer's surface callback appends the GPU strings later, on the UI thread.
 */
package com.ralbetec.jalnoren.base.distance;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.android.util.SPUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

public class DistanceSettingActivity extends AppCompatActivity {
    /**
     * One number serves as both x and y of the preview point.
     */
    private AppCompatEditText pointInput;
    private AppCompatEditText faceSizeInput;
    private AppCompatEditText intervalInput;
    private TextView infoView;
    private GLSurfaceView glView;
    /**
     * Set in onCreate to the "distance_parameters" store. Reading and saving both use the key
     * "distancebean".
     */
    private SPUtil prefs;

    /**
     * Shows only the x coordinate of the preview point, matching saveSettings, which copies one
     * value into both axes.
     */
    private void fillInputs(DistanceBean distanceBean) {
        pointInput.setText(String.valueOf(distanceBean.getPreviewPoint().x));
        faceSizeInput.setText(String.valueOf(distanceBean.getMinFaceSize()));
        intervalInput.setText(String.valueOf(distanceBean.getCheckInterval()));
    }

    /**
     * All three fields are parsed as int, so an empty or non-numeric field leaves the settings
     * unsaved. One point value becomes both coordinates, e.g. 120 gives Point(120,
     * 120). Saving also closes the screen.
     */
    private void saveSettings(View view) {
        int point;
        int faceSize;
        int interval;
        try {
            point = Integer.parseInt(pointInput.getText().toString());
            faceSize = Integer.parseInt(faceSizeInput.getText().toString());
            interval = Integer.parseInt(intervalInput.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        DistanceBean distance = new DistanceBean()
                .setPreviewPoint(new Point(point, point))
                .setMinFaceSize(faceSize)
                .setCheckInterval(interval);
        // Uses the same key that onCreate reads, so the next launch shows these values.
        prefs.set("distancebean", GsonUtils.toJson(distance));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.common_distance_setting);
        pointInput = findViewById(R.id.tv_point_right);
        faceSizeInput = findViewById(R.id.tv_face_size_right);
        intervalInput = findViewById(R.id.tv_check_interval_right);
        infoView = findViewById(R.id.tv_phone_properties);
        glView = findViewById(R.id.surfaceview);
        Button sureButton = findViewById(R.id.btn_sure);

        prefs = SPUtil.getInstance("distance_parameters");
        // The empty-string default stands for nothing saved yet. TextUtils.isEmpty also treats
        // null as empty.
        String jsonString = prefs.get("distancebean", "");
        if (TextUtils.isEmpty(jsonString)) {
            // These defaults are only shown. They reach storage only if the user confirms.
            DistanceBean defaultDistance = new DistanceBean()
                    .setPreviewPoint(new Point(120, 120))
                    .setMinFaceSize(80)
                    .setCheckInterval(23);
            fillInputs(defaultDistance);
        } else {
            DistanceBean distance = GsonUtils.fromJson(jsonString, DistanceBean.class);
            fillInputs(distance);
        }
        // Besides filling the text, this configures the GL view and starts its renderer.
        getPhoneInfo();

        sureButton.setOnClickListener(v -> saveSettings(v));
    }

    /**
     * 可用内存
     */
    private String getAvailableMemory() {
        // MemoryInfo.availMem is a byte count, and Formatter turns it into a readable size string.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(getBaseContext(), mi.availMem);
    }

    /**
     * CPU最大频率
     */
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            // Runs cat as a child process to read the maximum-frequency file of cpu0 only.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            // For output shorter than 24 bytes, one read fills the start of the zeroed buffer and
            // the rest stays as zero chars. The final trim removes those along with the newline.
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the result becomes "N/A", so the method returns "N/AHz".
            result = "N/A";
        }
        return result.trim() + "Hz";
    }

    /**
     * CPU最小频率
     */
    public static String getMinCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            // Same process-and-buffer steps as getMaxCpuFreq, but reading the minimum-frequency
            // file of cpu0.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = "N/A";
        }
        return result.trim() + "Hz";
    }

    /**
     * CPU当前频率
     */
    public static String getCurCpuFreq() {
        String result = "N/A";
        // Reads the file directly instead of starting a process, and uses only the first line.
        // Try-with-resources closes both readers.
        try (FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            result = text.trim() + "Hz";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays "N/A" with no Hz suffix when the file can't be opened or read.
        return result;
    }

    /**
     * 获取总内存
     */
    private String getTotalMemory() {
        long size = 0;
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        try {
            FileReader fr = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            // The first line of /proc/meminfo is taken as the total, for example "MemTotal:
            // 3794292 kB", which splits on whitespace into three fields.
            firstLine = localBufferedReader.readLine();
            String[] fields = firstLine.split("\\s+");
            for (String num : fields) {
                // Logs each field, using the whole first line as the log tag.
                Log.i(firstLine, num + "\t");
            }
            // fields[1] is in kB, so multiplying by 1024L gives bytes: 3794292 becomes 3885355008.
            // The long literal keeps that product from overflowing int.
            size = Integer.valueOf(fields[1]) * 1024L;
            localBufferedReader.close();
        } catch (IOException ignored) {
        }

        // If reading fails, size stays 0 and the formatted result shows zero bytes.
        return Formatter.formatFileSize(getBaseContext(), size);
    }

    /**
     * Resolves to "CpuInfo", the inner class's simple name.
     */
    private static final String TAG = CpuInfo.class.getSimpleName();

    private static void readCpuInfo(CpuInfo cpuInfo) {
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line = null;
            for (; ; ) {
                line = in.readLine();
                if (line == null) {
                    break;
                } else {
                    // Lower-cases the whole line, then splits only at the first colon followed by
                    // whitespace. "CPU part\t: 0xd05" gives the key "cpu part\t" and the value
                    // "0xd05". Matching uses startsWith because keys keep their trailing tabs, and
                    // values end up lower-case too.
                    String[] param = line.toLowerCase().split(":\\s+", 2);
                    if (param[0].startsWith("model name")) {
                        cpuInfo.setModelName(param[1]);
                    } else if (param[0].startsWith("cpu part")) {
                        cpuInfo.setCpuPart(param[1]);
                    } else if (param[0].startsWith("hardware")) {
                        cpuInfo.setHardware(param[1]);
                    } else if (param[0].startsWith("bogomips")) {
                        cpuInfo.setBogoMips(param[1]);
                    } else if (param[0].startsWith("features")) {
                        cpuInfo.setFeatures(param[1]);
                    } else if (param[0].startsWith("cpu implementer")) {
                        cpuInfo.setImplementer(param[1]);
                    } else if (param[0].startsWith("cpu architecture")) {
                        cpuInfo.setArchitecture(param[1]);
                    } else if (param[0].startsWith("cpu variant")) {
                        cpuInfo.setVariant(param[1]);
                    }
                }
            }
        } catch (IOException e) {
            // An I/O error is only logged, and any values already passed to cpuInfo stay as they
            // were.
            Log.i(TAG, e.toString());
        }

    }

    /**
     * Receives the fields that readCpuInfo parses. getPhoneInfo then turns it into JSON with
     * GsonUtils for display.
     */
    public class CpuInfo {

        public void setModelName(String name) {
        }

        public void setCpuPart(String part) {
        }

        public void setHardware(String hard) {
        }

        public void setBogoMips(String mips) {
        }

        public void setFeatures(String features) {
        }

        public void setImplementer(String name) {
        }

        public void setArchitecture(String architecture) {
        }

        public void setVariant(String variant) {
        }

        public CpuInfo() {
            new JSONObject();
        }
    }

    private void appendGpuInfo(GpuInfo gpuInfo) {
        // Touches the TextView, so it must run on the UI thread. showGpuInfo arranges that for
        // calls coming from the GL thread.
        infoView.append("GPU 渲染器: " + gpuInfo.renderer + "\n");
        infoView.append("GPU 供应商: " + gpuInfo.vendor + "\n");
        infoView.append("GPU 版本: " + gpuInfo.version + "\n");
        infoView.append("GPU  扩展名: " + gpuInfo.extensions + "\n");
    }

    private void showGpuInfo(GpuInfo gpuInfo) {
        // Renderer callbacks run on GLSurfaceView's own thread, so the append is posted to the UI
        // thread.
        runOnUiThread(() -> appendGpuInfo(gpuInfo));
    }

    /**
     * 获取手机信息
     */
    public void getPhoneInfo() {
        // Builds the info text in a fixed order: device and SIM lines, then memory, then CPU. The
        // GPU lines are added later by the renderer.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        String brand = Build.BRAND;//品牌
        String model = Build.MODEL;//型号
        String version = Build.VERSION.RELEASE;//系统版本
        String imei = "";
        String imsi = "";
        // Any exception here, such as a SecurityException when phone-state access is not granted,
        // leaves IMEI and IMSI as empty strings.
        try {
            imei = tm.getDeviceId();
            imsi = tm.getSubscriberId();
        } catch (Exception e) {

        }

        String operator = tm.getSimOperatorName();//运营商

        GpuInfo gpuInfo = new GpuInfo();
        // Requests an OpenGL ES 1 context with 8-bit RGBA and no depth or stencil buffer, which
        // suits the GL10 queries in GpuInfo. Both calls must come before setRenderer, which starts
        // the render thread.
        glView.setEGLContextClientVersion(1);
        glView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        glView.setRenderer(gpuInfo);

        // setText replaces any earlier text, so it must come before the appends. The GPU lines
        // arrive last, once the renderer's surface is created.
        infoView.setText("品牌: " + brand + "\n型号: " + model + "\n版本: Android "
                + version + "\nIMEI: " + imei + "\nIMSI: " + imsi
                + "\n运营商: " + operator + "\n");
        infoView.append("总内存: " + getTotalMemory() + "\n");
        infoView.append("当前可用内存: " + getAvailableMemory() + "\n");
        infoView.append("CPU名字: " + CPUUtil.readFirstCpuInfoValue() + "\n");
        infoView.append("CPU最大频率: " + getMaxCpuFreq() + "\n");
        infoView.append("CPU最小频率: " + getMinCpuFreq() + "\n");
        infoView.append("CPU当前频率: " + getCurCpuFreq() + "\n");
        // Filled by readCpuInfo and then serialized by GsonUtils for the last synchronous line.
        CpuInfo cpuInfo = new CpuInfo();
        readCpuInfo(cpuInfo);
        infoView.append("CPU当前信息: " + GsonUtils.toJson(cpuInfo) + "\n");
    }

    /**
     * Renderer used only to read GPU strings. onSurfaceCreated queries them on the GL thread and
     * hands this object to showGpuInfo.
     */
    public class GpuInfo implements GLSurfaceView.Renderer {
        public String renderer;
        public String vendor;
        public String version;
        public String extensions;
        /**
         * onSurfaceCreated runs again whenever the EGL context is recreated, for example after a
         * pause and resume. This flag keeps the GPU lines from being appended more than once.
         */
        private boolean shown;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // 获取GPU渲染器  GPU 供应商  GPU 版本  GPU  扩展名
            renderer = gl.glGetString(GL10.GL_RENDERER);
            vendor = gl.glGetString(GL10.GL_VENDOR);
            version = gl.glGetString(GL10.GL_VERSION);
            extensions = gl.glGetString(GL10.GL_EXTENSIONS);
            Log.d("distance_debug", "onSurfaceCreated = " + renderer);
            if (!shown) {
                shown = true;
                showGpuInfo(this);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }
    }
}
