// Stand-in for Firebase Auth's AuthResult (Firebase Auth is not served by any registry here).
package com.google.firebase.auth;

public interface AuthResult {
}
