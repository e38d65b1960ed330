/*
 * An ObjectInputStream that rewrites class descriptors while reading. Any descriptor whose class
 * name starts with a fixed package prefix is replaced by the local PackageDownloadInfo descriptor,
 * so such stored objects are rebuilt as that class.
 */
package com.ralbetec.jalnoren.base.download;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ObjNotFoundInputStream extends ObjectInputStream {
    public ObjNotFoundInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected ObjectStreamClass readClassDescriptor()
            throws IOException, ClassNotFoundException {
        ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
        String className = resultClassDescriptor.getName();
        // Empty or non-matching names keep the descriptor read from the stream.
        if (!TextUtils.isEmpty(className) && className.startsWith("com.jalnoren.download.b")) {
            // 旧的类描述替换为当前 PackageDownloadInfo 的描述符
            resultClassDescriptor = ObjectStreamClass.lookup(PackageDownloadInfo.class);
        }
        return resultClassDescriptor;
    }

}
