/*
 * Pairs an integer code with an optional message, which stays null when only the code is given.
 */
package app.holder;

public final class CodeMessage {

    public int code;

    public String message;

    public CodeMessage(int _code) {
        this.code = _code;
    }

    public CodeMessage(int _code, String msg) {
        this.code = _code;
        this.message = msg;
    }
}
