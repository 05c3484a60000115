/*
 * Computes one short hash for each signing certificate of the app's own package. It wraps a
 * Context to reach the package manager and package name. A failed package lookup or digest lookup
 * is logged and yields an empty list.
 */
package com.rallator.majhieshalateacher.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gives the app hashes that SMS retrieval matches in a verification message: for each signing
 * certificate, the first 9 bytes of SHA-256("package certificate") in Base64, 11 characters.
 */
public class AppSignatureHashHelper extends ContextWrapper {

    public AppSignatureHashHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            // A null signatures array skips the loop and returns an empty list.
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                for (Signature signature : signatures) {
                    // Hash input: the package name, one space, then the certificate as a hex
                    // string.
                    String app = getPackageName() + " " + signature.toCharsString();
                    // digest() resets the MessageDigest, so one instance serves every certificate;
                    // the 32-byte result is cut to its first 9.
                    byte[] hash = Arrays.copyOf(digest.digest(app.getBytes(StandardCharsets.UTF_8)), 9);
                    // 9 bytes are 72 bits, which Base64 writes as exactly 12 characters, so the
                    // substring keeps 11.
                    hashes.add(Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11));
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e("AppSignatureHashHelper", "No app hash", e);
        }
        return hashes;
    }
}
