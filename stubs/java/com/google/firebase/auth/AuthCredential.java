// Stand-in for Firebase Auth's AuthCredential (Firebase Auth is not served by any registry here).
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
