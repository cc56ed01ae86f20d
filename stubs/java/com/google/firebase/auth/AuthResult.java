// Stand-in for Firebase Authentication (com.google.firebase.auth): the result of a sign-in (the code reads the user
// from FirebaseAuth.getCurrentUser instead).
package com.google.firebase.auth;

public interface AuthResult {
}
