package com.ralbetec.android.video.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLDecoder;

class VideoEncryptionDataSource extends BaseDataSource {

    private Uri uri;
    private boolean opened;
    private long bytesRemaining;
    private long readPosition = 0;
    private File file;

    public VideoEncryptionDataSource() {
        // Passing false tells BaseDataSource that transfers from this source are not network
        // transfers.
        super(false);
    }

    /**
     * Header size is the marker's bytes plus the 16-byte key; content offsets count from the byte
     * after it.
     */
    public static int getHeaderLength() {
        return "jalnoren_video_encryption".getBytes().length + 16;
    }

    public static byte[] readEncryptionKey(File file) {

        // Returns null for a missing file, a header that differs from the marker, or an IO error;
        // otherwise it returns the 16 bytes that follow the marker.
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);

            byte[] header = new byte["jalnoren_video_encryption".getBytes().length];
            int readSize = fis.read(header);
            byte[] identifier = "jalnoren_video_encryption".getBytes();
            for (int i = 0; i < identifier.length; i++) {
                if (header[i] != identifier[i]) {
                    return null;
                }
            }
            byte[] data = new byte[16];
            fis.read(data);

            return data;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    private static File getLocalFile(Uri uri) {
        try {
            String url = uri.toString();
            if (url.startsWith("http://127.0.0.1")) {//本地地址
                String[] arr = url.split("/");
                String key = arr[arr.length - 1];
                try {
                    key = URLDecoder.decode(key, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (key.startsWith("file://")) {
                    File file = new File(key.replaceFirst("file://", ""));
                    if (file.exists()) {//不存在不解密
                        return file;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSource.FileDataSourceException {

        try {
            uri = dataSpec.uri;

            // Called before the file is resolved, so listeners see the open attempt even when it
            // then fails.
            transferInitializing(dataSpec);

            file = getLocalFile(dataSpec.uri);
            if (file == null) {
                throw new FileNotFoundException(String.valueOf(dataSpec.uri));
            }
            // A file of header length plus 1000 bytes opened at position 300 leaves 700; a
            // position past the content gives a negative value and an EOFException.
            bytesRemaining = file.length() - getHeaderLength() - dataSpec.position;//负数表示文件有问题
            if (bytesRemaining < 0) {
                throw new EOFException();
            }
        } catch (IOException e) {
            throw new FileDataSource.FileDataSourceException(e);
        }

        opened = true;
        // Position within the decoded content, not counting the header.
        readPosition = dataSpec.position;

        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
        file = null;

        if (opened) {
            opened = false;
            transferEnded();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {

        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }

        FileInputStream fs = null;
        int ret = 0;
        try {
            // The key is read again from the file on every call, so no key state is kept between
            // reads.
            byte[] key = readEncryptionKey(file);
            if (key == null) {
                return -1;
            }
            // 解密：按当前读取位置轮转密钥
            if (readPosition != 0) {
                // Rotating keeps the key aligned with absolute content offsets, so byte n is XORed
                // with key[n % 16]; at readPosition 20, flag is 4 and temp[0] uses key[4].
                int flag = (int) (readPosition % key.length);
                byte[] arr = new byte[key.length];
                for (int i = 0; i < arr.length; i++) {
                    arr[i] = key[(i + flag) % key.length];
                }
                key = arr;
            }

            fs = new FileInputStream(file);

            // Moves past the header and all content already consumed.
            fs.skip(readPosition + getHeaderLength());
            byte[] temp = new byte[readLength];
            ret = fs.read(temp, 0, readLength);

            for (int i = 0; i < temp.length; i++) {
                temp[i] = (byte) (temp[i] ^ key[i % key.length]);
            }

            for (int i = 0; i < readLength; i++) {
                buffer[i + offset] = temp[i];
            }

            // Only a positive count advances the position and the remaining length; -1 at end of
            // file is returned unchanged.
            if (ret > 0) {
                readPosition += ret;
                bytesRemaining -= ret;
                bytesTransferred(ret);
            }
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }
}
