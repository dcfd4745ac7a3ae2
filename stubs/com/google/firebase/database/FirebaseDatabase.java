/*
 * Stand-in for the Firebase Realtime Database client and its server in one (the real client is not
 * served). The tree is the JSON file, in the shape of a Realtime Database export, that the system
 * property "firebase.database.file" names; with no such setting the tree is empty.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
