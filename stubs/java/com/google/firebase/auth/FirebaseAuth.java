// Stand-in for Firebase Auth (Firebase Auth is not served by any registry here): a plain phone sign-in.
// A credential signs in when its code is the one PhoneAuthProvider logged for its verification id; the
// user's uid is the first 28 hex digits of the SHA-256 of the phone number, so it is stable per number.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String phoneNumber = PhoneAuthProvider.getInstance().phoneFor(phone.verificationId, phone.getSmsCode());
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseException("The SMS verification code is invalid."));
        }
        currentUser = new FirebaseUser(uidFor(phoneNumber));
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }

    private static String uidFor(String phoneNumber) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(phoneNumber.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash)).substring(0, 28);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
