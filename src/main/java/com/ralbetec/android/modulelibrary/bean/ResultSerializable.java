/*
 * Generic holder of a module name, a message and a typed result; toString renders all three,
 * printing null for any unset field.
 */
package com.ralbetec.android.modulelibrary.bean;

public class ResultSerializable<T>
{

    private String moduleName;
    private String message;
    private T resultInfo;

    @Override
    public String toString()
    {
        return "ResultSerializable{" +
                "moduleName='" + moduleName + '\'' +
                ", message='" + message + '\'' +
                ", resultInfo=" + resultInfo +
                '}';
    }
}
