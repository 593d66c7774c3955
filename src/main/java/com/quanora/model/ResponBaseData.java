/*
 * Common base of the parsed replies. Gson fills the inherited Code and Message fields, and the
 * fields are protected so subclasses can read them directly.
 */
package com.quanora.model;

public class ResponBaseData {
    protected int Code;
    protected String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public String toString() {
        return "ResponBaseData [Code=" + Code + ", Message=" + Message + "]";
    }
}
