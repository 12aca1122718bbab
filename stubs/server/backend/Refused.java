package backend;

/**
 * Stands in for the app's backend: an action's refusal, answered as {"error": code, "msg": message}
 * with HTTP 200 (-400 no session, -1 any other failure).
 */
final class Refused extends RuntimeException {
    final int code;

    Refused(int code, String message) {
        super(message);
        this.code = code;
    }
}
