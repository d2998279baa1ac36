/*
 * Checked sign-in exception; resolverInfo stays null until it is assigned.
 */
package authflow;

import com.google.firebase.auth.zze;

// A sign-in failure that the user can resolve with the info in resolverInfo.
public class AuthFlowException extends Exception {
    public zze resolverInfo;

    public AuthFlowException(String message) {
        super(message);
    }
}
