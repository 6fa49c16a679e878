// Replacement for the Firebase Realtime Database's DatabaseError: only a type here, as the in-process tree
// refuses no read.
package com.google.firebase.database;

public class DatabaseError {
}
