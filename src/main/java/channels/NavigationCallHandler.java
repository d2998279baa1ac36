/*
 * Answers navigation method calls with an empty success or with not-implemented.
 */
package channels;

import messaging.MethodCall;
import messaging.MethodChannel;

// Answers the calls the Flutter framework sends on "flutter/navigation".
public final class NavigationCallHandler implements MethodChannel.MethodCallHandler {
    public NavigationCallHandler(Object owner, int kind) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            // These three succeed with a null result; any other name is not implemented, and a
            // null method name makes the switch throw NullPointerException.
            case "selectSingleEntryHistory", "selectMultiEntryHistory", "routeInformationUpdated" -> result.success(null);
            default -> result.notImplemented();
        }
    }
}
