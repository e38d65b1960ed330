package com.ralbetec.android.log.klog;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * 把 XML 文本缩进后输出，前面带上调用位置
 */
final class XmlLog {

    private XmlLog() {
    }

    static void printXml(String tag, String xml, String headString) {
        String message = xml;
        if (xml != null) {
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                StringWriter writer = new StringWriter();
                transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
                message = writer.toString();
            } catch (Exception e) {
                message = xml;
            }
        }
        BaseLog.print(Log.DEBUG, tag, headString + KLog.LINE_SEPARATOR + message);
    }
}
