package com.ralbetec.android.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 执行 shell 命令。
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    /**
     * 在后台线程执行，结果在主线程回调。
     */
    public static void execCmdAsync(final String command, final boolean isRooted,
                                    final Utils.Callback<CommandResult> callback) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<CommandResult>() {
            @Override
            public CommandResult doInBackground() {
                return execCmd(command, isRooted);
            }

            @Override
            public void onSuccess(CommandResult result) {
                if (callback != null) {
                    callback.onCall(result);
                }
            }
        });
    }

    private static CommandResult execCmd(String command, boolean isRooted) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRooted ? "su" : "sh");
            try (DataOutputStream os = new DataOutputStream(process.getOutputStream())) {
                os.write(command.getBytes(StandardCharsets.UTF_8));
                os.writeBytes("\nexit\n");
                os.flush();
            }
            final java.io.InputStream errStream = process.getErrorStream();
            FutureTask<String> errTask = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return read(errStream);
                }
            });
            new Thread(errTask).start();
            String success = read(process.getInputStream());
            String error = errTask.get();
            int result = process.waitFor();
            return new CommandResult(result, success, error);
        } catch (Exception e) {
            return new CommandResult(-1, "", e.toString());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String read(java.io.InputStream in) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        return sb.toString();
    }

    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
